/*
 * Shows one gallery page: an ad slot, a GIF, a video still or a zoomable still image, chosen by
 * the item's type and media type. The item, ad unit and content URL come from the arguments built
 * by newInstance or from saved state, and the same three keys are written back on save.
 * onCreateView picks the layout and onActivityCreated fills it, loading a banner through AdManager
 * or an image through Glide. Taps, double taps and zoom changes go to an ImageTapListener and
 * video clicks to a VideoClickListener, both taken in onAttach from the parent fragment or else
 * the activity.
 */
package com.zaltevio.android.ui.gallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.google.android.gms.ads.AdSize;
import com.zaltevio.android.ui.view.SinclairSubsamplingScaleImageView;

import ads.BannerAdLoader;
import ads.AdManager;
import ads.BannerAdRequest;
import ads.BannerAd;
import gallery.R;
import images.ImageUrls;
import logging.Logger;

public class GalleryItemFragment extends Fragment {
    private static final String TAG = GalleryItemFragment.class.getSimpleName();

    private GalleryItem item;
    private View rootView;
    private ImageTapListener tapListener;
    /**
     * Scale taken at each first-finger down; handleScaleChange compares against it to tell whether
     * the gesture changed the zoom.
     */
    private float startScale;
    private String adUnit;
    private String contentUrl;
    /**
     * Set only for the image layout, not for ad, GIF or video pages.
     */
    private SinclairSubsamplingScaleImageView scaleImageView;
    private GalleryPagerAdapter.VideoClickListener videoClickListener;

    /**
     * These keys must match the ones read in onCreate and written in onSaveInstanceState.
     */
    public static GalleryItemFragment newInstance(GalleryItem item, String adUnitPath, String contentUrl) {
        GalleryItemFragment fragment = new GalleryItemFragment();
        Bundle arguments = new Bundle();
        arguments.putParcelable("view_model", item);
        arguments.putString("extra_dfp_ad_unit", adUnitPath);
        arguments.putString("content_url", contentUrl);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The parent fragment, when there is one, takes the listener role instead of the context.
        Fragment parentFragment = getParentFragment();
        final Object parent = parentFragment != null ? parentFragment : context;

        // The same object must implement both interfaces; a failing cast is rethrown with the
        // parent's class name.
        try {
            tapListener = (ImageTapListener) parent;
            videoClickListener = (GalleryPagerAdapter.VideoClickListener) parent;
        } catch (ClassCastException e) {
            throw new ClassCastException(parent.getClass().getSimpleName() + " must implement ImageTapListener and VideoClickListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state takes precedence over the arguments.
        if (savedInstanceState != null) {
            item = savedInstanceState.getParcelable("view_model");
            adUnit = savedInstanceState.getString("extra_dfp_ad_unit");
            contentUrl = savedInstanceState.getString("content_url");
        } else if (getArguments() != null) {
            item = getArguments().getParcelable("view_model");
            adUnit = getArguments().getString("extra_dfp_ad_unit");
            contentUrl = getArguments().getString("content_url");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layoutResId = R.layout.gallery_item_image;
        // The ad item type is checked first, so an ad item gets the ad layout whatever its media
        // type. Media types other than GIF and video get the image layout.
        if (item.getItemType() == GalleryItem.ITEM_TYPE_AD) {
            layoutResId = R.layout.gallery_item_ad;
        }  else if (item.getMediaType() == GalleryItem.MEDIA_TYPE_VIDEO) {
            layoutResId = R.layout.gallery_item_video;
        } else if (item.getMediaType() == GalleryItem.MEDIA_TYPE_GIF) {
            layoutResId = R.layout.gallery_item_gif;
        }
        rootView = inflater.inflate(layoutResId, container, false);
        return rootView;
    }

    /**
     * Each media type is cast to its class (external, GIF, video); a rendition image returns null
     * because its URL is built from a rendition later.
     */
    private String getImageUrl() {
        String imageUrl = null;
        int mediaType = item.getMediaType();
        if (mediaType == GalleryItem.MEDIA_TYPE_EXTERNAL) {
            // Each cast relies on the media type matching the item's class; a mismatch throws
            // ClassCastException.
            imageUrl = ((GalleryExternalImage) item).getImageUrl();
        } else if (mediaType == GalleryItem.MEDIA_TYPE_GIF) {
            // Only the GIF URL goes through ImageUrls.buildUrl; external and video URLs are used
            // as stored.
            imageUrl = ImageUrls.buildUrl(((GalleryGifImage) item).getGifUrl());
        } else if (mediaType == GalleryItem.MEDIA_TYPE_VIDEO) {
            imageUrl = ((GalleryVideo) item).getThumbnailUrl();
        }

        return imageUrl;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (item.getItemType() == GalleryItem.ITEM_TYPE_AD) {
            GalleryAdItem adItem = (GalleryAdItem) item;
            BannerAdRequest adRequest = new BannerAdRequest.Builder(AdSize.MEDIUM_RECTANGLE,
                    new BannerAdLoader.Listener() {
            @Override
            public void onAdLoaded(BannerAd adView) {
                // The ad layout's root must be a FrameLayout for this cast; its contents are
                // replaced by the banner view.
                FrameLayout frameLayout = (FrameLayout) rootView;
                // The callback can arrive after the fragment has left its activity; isAdded skips
                // the view swap then.
                if (isAdded()) {
                    frameLayout.removeAllViews();
                    frameLayout.addView(adView.getView());
                }
            }

                    @Override
                    public void onAdFailed(String error) {
                        // A failure is only logged, and the slot keeps its layout contents.
                        Logger.debug(TAG, "DFP Ad Failed to Load: " + error);
                    }
            })
                    .setAdUnit(adUnit)
                    .setPageType("gallery")
                    .setPosition(adItem.getNumber())
                    .setContentUrl(contentUrl)
                    .build();

            AdManager.getInstance().load(adRequest);
        } else {
            final String imageUrl = getImageUrl();
            if (item.getMediaType() == GalleryItem.MEDIA_TYPE_GIF) {
                final ImageView gifView = rootView.findViewById(R.id.gallery_viewer_image);
                gifView.setOnClickListener(this::onImageTap);

                Glide.with(getContext())
                        .load(imageUrl)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(gifView);
            } else if (item.getMediaType() == GalleryItem.MEDIA_TYPE_VIDEO) {
                final ImageView videoStillView = rootView.findViewById(R.id.gallery_viewer_image);
                // Tapping the still passes the item, cast to GalleryVideo, to videoClickListener.
                videoStillView.setOnClickListener(this::onVideoClick);

                Glide.with(getContext())
                        .load(imageUrl)
                        .into(videoStillView);
            } else {
                scaleImageView = rootView.findViewById(R.id.gallery_viewer_scaling_image);
                scaleImageView.setDoubleTapZoomStyle(SubsamplingScaleImageView.ZOOM_FOCUS_CENTER);

                String url = imageUrl;
                // getImageUrl gave no URL for rendition images; it is built here from the base
                // URL, image id and the rendition the scale view reports.
                if (item.getMediaType() == GalleryItem.MEDIA_TYPE_RENDITION) {
                    GalleryRenditionImage renditionItem = (GalleryRenditionImage)item;
                    url = ImageUrls.buildRenditionUrl(renditionItem.getBaseUrl(), renditionItem.getImageId(), scaleImageView.getImageRendition());
                    Logger.debug(TAG, "Rendition Image URL: " + url);
                }
                // asBitmap with a SimpleTarget hands the decoded bitmap to the scale view, which
                // takes an ImageSource rather than being filled like an ImageView.
                Glide.with(getContext())
                        .load(url)
                        .asBitmap()
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                scaleImageView.setImage(ImageSource.bitmap(resource));
                            }
                        });

                // The touch listener passes every event to this detector, so taps and double taps
                // are seen alongside pinch tracking.
                GestureDetector gestureDetector = new GestureDetector(getContext(), new TapGestureListener(scaleImageView));
                scaleImageView.setOnTouchListener(new PinchTouchListener(gestureDetector, scaleImageView));
            }
        }
    }

    private class TapGestureListener extends GestureDetector.SimpleOnGestureListener {

        private SubsamplingScaleImageView imageView;

        TapGestureListener(SubsamplingScaleImageView subsamplingScaleImageView) {
            imageView = subsamplingScaleImageView;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // Single taps on an ad item are only logged; other items report to tapListener.
            if (item.getItemType() == GalleryItem.ITEM_TYPE_AD) {
                Logger.debug(TAG, "Ad was clicked");
            } else {
                tapListener.onImageTapped();
            }
            return false;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // Only rendition and external images report double taps: at minimum scale true, at
            // maximum scale false, and any scale in between true.
            if (item.getMediaType() == GalleryItem.MEDIA_TYPE_RENDITION || item.getMediaType() == GalleryItem.MEDIA_TYPE_EXTERNAL) {
                float maxZoom = imageView.getMaxScale();
                if (isScaleEqual(imageView.getScale(), imageView.getMinScale())) {
                    tapListener.onDoubleTapped(true);
                } else if (isScaleEqual(imageView.getScale(), maxZoom)) {
                    tapListener.onDoubleTapped(false);
                } else {
                    // While in zoom transition from min to any other value.
                    tapListener.onDoubleTapped(true);
                }
            }

            return false;
        }
    }

    /**
     * Every event goes to the gesture detector first. Rendition images skip pinch tracking. The
     * listener always returns false so the view keeps handling zoom itself.
     */
    private class PinchTouchListener implements View.OnTouchListener {
        int pointerCount = 0, pressCount = 0;
        private GestureDetector gestureDetector;
        private SubsamplingScaleImageView imageView;

        PinchTouchListener(GestureDetector detector, SubsamplingScaleImageView imageView) {
            gestureDetector = detector;
            this.imageView = imageView;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event)
        {
            gestureDetector.onTouchEvent(event);
            if (item.getMediaType() == GalleryItem.MEDIA_TYPE_RENDITION) {
                return false;
            }

            // Masking off the pointer index bits lets POINTER_DOWN and POINTER_UP match whichever
            // finger index they carry.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    pressCount++;
                    startScale = imageView.getScale();
                    break;

                case MotionEvent.ACTION_POINTER_DOWN:
                    // Each extra finger raises pointerCount, so with balanced events the check
                    // passes and onZoomed fires whenever a second or later finger touches.
                    pointerCount++;
                    Logger.verbose(TAG, "Pointer Count: " + pointerCount);
                    if (pointerCount >= 1) {
                        tapListener.onZoomed();
                    }
                    break;

                case MotionEvent.ACTION_UP:
                    // Lifting the last finger compares the final scale with the one taken at
                    // ACTION_DOWN.
                    pressCount--;

                    handleScaleChange(imageView);
                    break;

                case MotionEvent.ACTION_POINTER_UP:
                    pointerCount--;
                    // When the last extra finger lifts, the zoom state is reported as whether the
                    // scale differs from the minimum.
                    if (pointerCount == 0) {
                        float scale = imageView.getScale();
                        boolean isZoomed = !isScaleEqual(imageView.getMinScale(), scale);
                        tapListener.onZoomChanged(isZoomed);
                    }

                    break;

                case MotionEvent.ACTION_MOVE:
                    // Every move with a changed scale reports again, so listeners can get many
                    // calls in one gesture.
                    handleScaleChange(imageView);
                    break;
            }
            return false;
        }
    }

    private void onImageTap(View view) {
        tapListener.onImageTapped();
    }

    private void onVideoClick(View view) {
        videoClickListener.onVideoClick((GalleryVideo) item);
    }

    /**
     * Example: 1.0 and 1.0005 differ by 0.0005 < 0.001 and count as equal; 1.0 and 1.002 do not.
     */
    private boolean isScaleEqual(float first, float second) {
        return Math.abs(second - first) < 0.001f;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Same keys as newInstance, so onCreate reads either source the same way.
        outState.putParcelable("view_model", item);

        outState.putString("extra_dfp_ad_unit", adUnit);
        outState.putString("content_url", contentUrl);
    }

    @Override
    public void onPause() {
        super.onPause();

        if (rootView != null) {
            rootView.postInvalidate();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Tap and zoom callbacks read tapListener and item, so they must not run after this point.
        rootView = null;
        tapListener = null;
        item = null;
    }

    /**
     * Example with minimum 1.0: a gesture started at 1.0 that reaches 1.5 calls onZoomed; one
     * started at 1.5 that ends at 1.0 calls onZoomChanged(false); a scale within 0.001 of
     * startScale reports nothing.
     */
    private void handleScaleChange(SubsamplingScaleImageView imageView) {
        float scale = imageView.getScale();
        if (!isScaleEqual(startScale, scale)) {
            if (isScaleEqual(imageView.getMinScale(), scale)) {
                tapListener.onZoomChanged(false);
            } else {
                tapListener.onZoomed();
            }
        }
    }

    public interface ImageTapListener {
        void onImageTapped();
        void onDoubleTapped(boolean isZoomedIn);
        void onZoomed();
        void onZoomChanged(boolean isZoomedIn);
    }
}
