package ads;

import android.view.ViewGroup;

/**
 * A loaded native (Yahoo Gemini) ad: its images, and the view it records impressions and clicks on.
 */
public interface GeminiAd {
    String getImageUrl();

    String getBackgroundUrl();

    void attachTo(ViewGroup container);
}
