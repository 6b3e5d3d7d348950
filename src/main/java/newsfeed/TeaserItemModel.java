/*
 * Wraps one FacadeTeaser for item views: instance getters pass teaser fields through, and hasTags
 * asks the injected teaserService to match the teaser's tags. Static bind methods fill a TextView,
 * ImageView or image view from plain values. Injection happens in the constructor through the
 * application obtained from the context, so hasTags works only on instances built that way.
 */
package newsfeed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rensara.android.kgbt.R;
import com.zaltevio.android.ui.view.SinclairImageView;

import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import net.telvanor.news.NewsApplication;
import net.telvanor.news.api.model.FacadeTeaser;

import property.RelativeTimeFormatter;
import app.property.SearchComponent;

import images.ImageUrls;

/**
 * Exposes the fields of a teaser and binds them to views.
 */
public class TeaserItemModel {

  @Inject
  SearchComponent teaserService;

  private FacadeTeaser teaser;

  public TeaserItemModel(FacadeTeaser teaser,Context context){
    NewsApplication.from(context).inject(this);
    this.teaser = teaser;
  }
  public String getTitle(){return teaser.getTitle();}

  public Date getPublishDate(){return teaser.getEffectivePublishDate();}

  public String getImagePrefix(){return teaser.getImagePrefix();}

  public String getImageSuffix(){return teaser.getImageSuffix();}

  public boolean isSponsored(){return teaser.isSponsored();}
  public List<String> getTeaserStatus(){return teaser.getTeaserStatus();}

  public boolean isVideoOrGallery(){
    // Any non-zero story type counts here, including types for which bindTypeIcon shows no icon.
    return teaser.getStoryType() != 0;
  }
  public String getTitleText() {return teaser.getTitle();}
  public int getStoryType() {return teaser.getStoryType();}
  public boolean hasTags(){
    return teaserService.matchesTags(teaser.getTags());
  }
  public boolean isLive(){return teaser.getIsLivestreamTeaser();}

  /**
   * Sponsored takes precedence over the timestamp: it shows the label upper-case in the sponsored
   * color. Otherwise a time relative to now is shown; with no timestamp the text is cleared but
   * the color and caps are left as they were, which matters for recycled views.
   */
  public static void bindTimestamp(TextView content, Date timestamp, boolean isSponsored) {
    String text = "";
    if (isSponsored) {
      text = content.getContext().getResources().getString(R.string.small_teaser_text_sponsored);
      content.setTextColor(content.getContext().getResources().getColor(R.color.small_teaser_sponsored_text));
      content.setAllCaps(true);
    } else if (timestamp != null) {
      // The time is measured against the moment of binding, so the text does not change until the
      // view is bound again.
      text = RelativeTimeFormatter.format(content.getContext(), timestamp.getTime(), System.currentTimeMillis());
      content.setTextColor(content.getContext().getResources().getColor(R.color.small_teaser_time));
      content.setAllCaps(false);
    }
    content.setText(text);
  }

  public static void bindTypeIcon(ImageView typeIcon, int storyType) {

    int drawableRes = 0;
    String description = "";
    boolean visible = true;

    // Story types 2, 3 and 5 show the gallery icon, 1 and 4 the video icon.
    switch (storyType) {
      case 2:
        drawableRes = R.drawable.ic_gallery;
        description = typeIcon.getContext().getString(R.string.icon_gallery_description);
        break;
      case 3:
        drawableRes = R.drawable.ic_gallery;
        description = typeIcon.getContext().getString(R.string.icon_gallery_description);
        break;
      case 5:
        drawableRes = R.drawable.ic_gallery;
        description = typeIcon.getContext().getString(R.string.icon_gallery_description);
        break;

      case 1:
        drawableRes = R.drawable.ic_video;
        description = typeIcon.getContext().getString(R.string.icon_video_description);
        break;
      case 4:
        drawableRes = R.drawable.ic_video;
        description = typeIcon.getContext().getString(R.string.icon_video_description);
        break;
      default:
        visible = false;
        break;
    }

    // Types without an icon use GONE, so the icon takes no space in the layout.
    if (visible) {
      typeIcon.setImageResource(drawableRes);
      typeIcon.setContentDescription(description);
      typeIcon.setVisibility(View.VISIBLE);
    } else {
      typeIcon.setVisibility(View.GONE);
    }
  }

  public static void bindImage(SinclairImageView image, String imagePrefix, String imageSuffix) {
    // Both URL parts are required; the rendition is read from the image view itself and the loaded
    // image is centre-cropped. If either part is missing or empty, the default card image is shown
    // instead.
    if (!TextUtils.isEmpty(imagePrefix) && !TextUtils.isEmpty(imageSuffix)) {
      com.bumptech.glide.Glide.with(image.getContext())
              .load(ImageUrls.buildRenditionUrl(
                      imagePrefix,
                      imageSuffix,
                      image.getImageRendition()))
              .centerCrop()
              .into(image);
    } else {
      image.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(image.getContext(), R.drawable.large_card_teaser_default_image));
    }
  }

}
