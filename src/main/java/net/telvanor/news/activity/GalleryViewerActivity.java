/*
 * Shows the gallery model from the intent in a single tagged fragment and acts as that fragment's
 * listener. onCreate reads the model and finishes at once if it is missing. Otherwise it reuses
 * the fragment the manager kept across recreation, or adds a new one. Selecting a picture is only
 * logged. Selecting a video builds a player model from the video plus the gallery's ad unit and
 * starts VideoPlayerActivity with it under the same "model" key.
 */
package net.telvanor.news.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.rensara.android.kgbt.R;
import com.zaltevio.android.ui.gallery.GalleryItem;
import com.zaltevio.android.ui.gallery.GalleryVideo;
import com.zaltevio.android.ui.gallery.GalleryViewerFragment;
import com.zaltevio.android.ui.gallery.GalleryViewerModel;
import com.zaltevio.android.video.VideoPlayerModel;

import logging.Logger;

/**
 * Full-screen gallery of the GalleryViewerModel in the "model" extra; a video page opens the
 * video player.
 */
public class GalleryViewerActivity extends FragmentActivity implements GalleryViewerFragment.GalleryListener {

    private static final String TAG = GalleryViewerActivity.class.getSimpleName();
    private static final String GALLERY_TAG = "gallery_viewer";

    /**
     * Kept after onCreate so that onVideoSelected can take the gallery's ad unit from it.
     */
    private GalleryViewerModel model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_viewer);

        model = getIntent().getParcelableExtra("model");
        if (model == null) {
            finish();
            return;
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        // After a rotation the manager has already restored the fragment under this tag, so
        // looking it up avoids adding a second gallery. commitNow makes a new fragment present
        // before setListener below.
        GalleryViewerFragment gallery = (GalleryViewerFragment) fragmentManager.findFragmentByTag(GALLERY_TAG);
        if (gallery == null) {
            gallery = GalleryViewerFragment.newInstance(model);
            fragmentManager.beginTransaction()
                    .replace(R.id.gallery_viewer_container, gallery, GALLERY_TAG)
                    .commitNow();
        }
        // Set on every create, for new and restored fragments alike, because the activity instance
        // that was listening before is gone.
        gallery.setListener(this);
    }

    @Override
    public void onItemSelected(GalleryItem item) {
        Logger.debug(TAG, "Gallery item " + item.getNumber() + " selected");
    }

    @Override
    public void onVideoSelected(GalleryVideo video) {
        // The player always starts playing on open, from the start position carried by the
        // selected video.
        VideoPlayerModel videoModel = new VideoPlayerModel.Builder(video.getUrl())
                .setTitle(video.getTitle())
                .setThumbnailUrl(video.getThumbnailUrl())
                .setVideoId(video.getVideoId())
                .setAdUnit(model.getAdUnit())
                .startPosition(video.getStartPosition())
                .setAutoPlay(true)
                .build();
        Intent intent = new Intent(this, VideoPlayerActivity.class);
        intent.putExtra("model", videoModel);
        startActivity(intent);
    }
}
