package ads;

import com.google.android.gms.ads.formats.NativeCustomTemplateAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * A loaded native ad: a custom-template ad or a unified native ad.
 */
public interface NativeAdResponse {
    NativeCustomTemplateAd getCustomTemplateAd();

    UnifiedNativeAd getUnifiedNativeAd();
}
