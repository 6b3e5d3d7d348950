/*
 * Shows a livestream teaser as a muted inline video with close and full-screen buttons. bind
 * builds an inline VideoPlayerModel from the teaser and loads it into the player fragment that
 * getPlayerFragment finds in the hosting activity. openFullScreen derives a full-screen, unmuted
 * model with pre-roll ad settings from that inline model and starts VideoPlayerActivity with it.
 * The close button forwards the teaser to a CloseClickListener, and the adapter calls stopPlayback
 * when the row is recycled; both buttons also send analytics events.
 */
package app.feed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.rensara.android.kgbt.R;
import com.zaltevio.android.video.VideoPlayerFragment;
import com.zaltevio.android.video.VideoPlayerModel;

import app.databinding.ItemLivestreamTeaserBinding;

import app.property.AdUtils;
import app.property.AutoplayPrefs;
import app.property.PropertyManager;

import net.telvanor.news.NewsApplication;
import net.telvanor.news.activity.VideoPlayerActivity;
import net.telvanor.news.api.model.FacadeTeaser;
import net.telvanor.news.api.model.FacadeTeaserListItemType;

public class LivestreamTeaserHolder extends TeaserAdapter.BaseViewHolder {

    public static final String TAG = LivestreamTeaserHolder.class.getSimpleName();
    private ItemLivestreamTeaserBinding binding;
    private CloseClickListener clickListener;

    LivestreamTeaserHolder(ItemLivestreamTeaserBinding binding, CloseClickListener closeClickListener) {
        // No item click listener is passed to BaseViewHolder; this row reacts through its close
        // and full-screen buttons.
        super(binding.getRoot());
        this.clickListener = closeClickListener;
        this.binding = binding;
    }

    /**
     * Receives the teaser whose close button was tapped.
     */
    public interface CloseClickListener {
        void onCloseClick(FacadeTeaser teaser);
    }

    void stopPlayback() {
        // Null when the activity holds no fragment with that id, and then nothing is stopped.
        VideoPlayerFragment playerFragment = getPlayerFragment();
        if(playerFragment != null) {
            playerFragment.stop();
        }
    }

    private VideoPlayerFragment getPlayerFragment() {
        Context context = binding.getRoot().getContext();
        // The row's context must be a FragmentActivity. The fragment is looked up by id in that
        // activity, not in the row, so every livestream row in one activity reaches the same
        // fragment.
        return (VideoPlayerFragment) ((FragmentActivity) context).getSupportFragmentManager().findFragmentById(R.id.large_teaser_livestream_player_fragment);
    }


    @Override
    public void bind(FacadeTeaserListItemType listItem) {
        final Context context = binding.getRoot().getContext();

        // Items that are not a FacadeTeaser leave the row unbound.
        if(listItem instanceof FacadeTeaser) {
            final FacadeTeaser teaser = (FacadeTeaser) listItem;
            // Inline play: autoplay follows the user's inline preference, and the stream is muted,
            // has no controls and does not loop.
            final VideoPlayerModel videoPlayerModel = new VideoPlayerModel.Builder(teaser.getVideoUrl()).setTitle(teaser.getTitle())
                    .setThumbnailUrl(teaser.getVideoThumbnailUrl())
                    .setAutoplay(AutoplayPrefs.getInlineAutoplay(binding.getRoot().getContext()))
                    .setInline(true)
                    .setLooping(false)
                    .setShowControls(false)
                    .setFullScreen(false)
                    .setMuted(true)
                    .build();
            // Both analytics events use the label "station Newsfeed".
            final String label = String.format("%s %s", "station", "Newsfeed");

            // Both listeners are replaced on each bind so that they capture the current teaser and
            // model.
            binding.closeButton.setOnClickListener(view -> {
                onCloseClicked(teaser, context, label, view);
            });

            binding.fullScreenButton.setOnClickListener(view -> {
                openFullScreen(context, label, videoPlayerModel, view);
            });

            // Load runs on every bind, so a rebound row switches the fragment to the new teaser's
            // stream.
            getPlayerFragment().load(videoPlayerModel);
        }
    }

    private void onCloseClicked(FacadeTeaser teaser, Context context, String label, View view) {
        // The listener is told first, and the dismiss event is tracked afterwards.
        clickListener.onCloseClick(teaser);
        NewsApplication.from(context).trackEvent("Newsfeed Player", "dismiss", label);
    }

    private static void openFullScreen(Context context, String label, VideoPlayerModel videoPlayerModel, View view) {
        NewsApplication.from(context).trackEvent("Newsfeed Player", "Open", label);
        Intent intent = new Intent(context, VideoPlayerActivity.class);
        // The pre-roll ad unit comes from the app property configuration, and its targeting is
        // derived from that unit.
        String liveNewsAdUnit = PropertyManager.getInstance(context).getProperty().getApp().getLiveNewsPreRollDfpAdUnit();
        String targeting = AdUtils.getAdUnitTargeting(liveNewsAdUnit);

        // The builder starts from the inline model and overrides the playback flags for full
        // screen: controls shown, sound on, no looping, and autoplay taken from the full-screen
        // preference.
        intent.putExtra("model", new VideoPlayerModel.Builder(videoPlayerModel)
                .setPreRollAdUnit(liveNewsAdUnit)
                .setPreRollTargeting(targeting)
                .setInline(false)
                .setFullScreenAutoplay(AutoplayPrefs.getFullScreenAutoplay(context))
                .setLooping(false)
                .setShowControls(true)
                .setFullScreen(true)
                .setMuted(false)
                .build());
        // The model travels in the intent under the extra key "model".
        context.startActivity(intent);
    }
}
