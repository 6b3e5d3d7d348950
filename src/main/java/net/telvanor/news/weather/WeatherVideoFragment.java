/*
 * Shows a weather video card: a thumbnail with play controls that opens VideoPlayerActivity, plus
 * a medium-rectangle ad. A WeatherVideoViewModel does the loading, and its result is observed on
 * the main thread through RxJava. The result shows or hides the play controls; after a success the
 * fragment binds the view model to the layout and observes the content URL that drives the ad. The
 * property name, ads config and any loaded video survive recreation through saved state. A load
 * still running is dropped in onStop and restarted in onStart.
 */
package net.telvanor.news.weather;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rensara.android.kgbt.R;
import com.google.android.gms.ads.AdSize;
import com.zaltevio.android.video.VideoPlayerModel;

import ads.AdListener;
import ads.AdManager;
import ads.AdRequest;
import ads.AdViewHolder;
import app.databinding.WeatherCastBinding;
import app.property.AdUtils;
import app.ui.LoaderFragment;
import logging.Logger;
import net.telvanor.news.NewsApplication;
import net.telvanor.news.activity.VideoPlayerActivity;
import net.telvanor.news.api.model.Ads;
import net.telvanor.news.api.model.AnalyticsInfo;
import net.telvanor.news.api.model.Property;
import net.telvanor.news.api.model.Video;

public class WeatherVideoFragment
        extends LoaderFragment {

    public static final String TAG = WeatherVideoFragment.class.getSimpleName();

    private WeatherVideoViewModel viewModel;
    private WeatherCastBinding binding;
    /**
     * Ad settings read from the arguments or from saved state; AdUtils turns them into the ad
     * unit.
     */
    private Ads ads;

    /**
     * Set when a load starts and cleared only by disposeVideoRequest, so it stays non-null after a
     * load has finished.
     */
    private io.reactivex.observers.DisposableObserver<Video> videoSubscription;

    public static WeatherVideoFragment newInstance(String propertyName, Ads ads) {
        final WeatherVideoFragment fragment = new WeatherVideoFragment();
        Bundle args = new Bundle();
        args.putString("extra_property_name", propertyName);
        args.putParcelable("ads", ads);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String propertyName = null;
        Video video = null;
        // After recreation, all three values come from saved state, including a video that already
        // loaded. On first creation only the name and the ads come from the arguments, so the
        // video stays null and onActivityCreated loads it.
        if (savedInstanceState != null) {
            propertyName = savedInstanceState.getString("extra_property_name");
            video = savedInstanceState.getParcelable("view_model");
            ads = savedInstanceState.getParcelable("ads");
        } else if (getArguments() != null) {
            propertyName = getArguments().getString("extra_property_name");
            ads = getArguments().getParcelable("ads");
        }

        // The category is fixed at "Weather" and feeds the ad category tag.
        viewModel = new WeatherVideoViewModel(NewsApplication.getInjector(requireContext()), propertyName, "Weather", video);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = WeatherCastBinding.inflate(inflater, container, false);
        binding.conditionIcon.setOnClickListener(this::onPlayClick);
        // Each Property from the cached-property LiveData goes to the view model, which recomputes
        // weatherContentUrl. Once bindViewData has run, that can start a new ad load.
        viewModel.getPropertyLiveData()
                .observe(this, this::onPropertyChanged);
        return binding.getRoot();
    }

    private void onPlayClick(View view) {
        openVideoPlayer();
    }

    private void onPropertyChanged(Property property) {
        viewModel.setProperty(property);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A video restored from saved state is bound at once, without a new load.
        if (viewModel.getVideo() == null) {
            loadVideo();
        } else {
            bindViewData();
        }
    }

    private void loadVideo() {
        disposeVideoRequest();

        // onVideoLoaded stores the video, shows the icon, overlay and play label, then binds.
        // onError hides those same three views.
        videoSubscription = new io.reactivex.observers.DisposableObserver<Video>() {
            @Override
            public void onNext(Video data) {

                onVideoLoaded(data);
            }

            public void onVideoLoaded(Video data) {
                viewModel.setVideo(data);
                binding.conditionIcon.setVisibility(View.VISIBLE);
                binding.playOverlay.setVisibility(View.VISIBLE);
                binding.getRoot().findViewById(R.id.weather_cast_play_label).setVisibility(View.VISIBLE);
                bindViewData();
            }

            @Override
            public void onError(Throwable e) {
                Logger.error(TAG, "Error Retrieving weather video", e);
                binding.conditionIcon.setVisibility(View.GONE);
                binding.playOverlay.setVisibility(View.GONE);
                binding.getRoot().findViewById(R.id.weather_cast_play_label).setVisibility(View.GONE);
            }

            @Override
            public void onComplete() {

            }
        };

        // loadObservable is inherited from LoaderFragment and takes a loader id. observeOn moves
        // results to the main thread before the observer touches any views.
        loadObservable(viewModel.loadVideo().toObservable(), R.id.loader_weather_video)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(videoSubscription);
    }

    /**
     * Binding the view model lets the layout read from it. An ad is then requested each time
     * weatherContentUrl emits, including a null URL when content URLs are disabled.
     */
    private void bindViewData() {
        binding.setWeatherData(viewModel);
        viewModel.weatherContentUrl.observe(this, this::loadAd);
    }

    /**
     * Same flow as the radar screen's ad, with the category tag taken from the view model and the
     * ad unit from the ads config. On success the container is shown before its old ad view is
     * replaced.
     */
    private void loadAd(String adUrl) {
        final AdRequest request = new AdRequest.Builder(AdSize.MEDIUM_RECTANGLE, new AdListener.Callback() {
            @Override
            public void onAdLoaded(AdViewHolder adViewHolder) {
                binding.dfpAdView.setVisibility(View.VISIBLE);
                binding.dfpAdView.removeAllViews();
                binding.dfpAdView.addView(adViewHolder.getView());
            }

            @Override
            public void onAdFailed(String s) {
                Logger.warn(TAG, "Weathercast dfp ad not loaded: " + s);
                binding.dfpAdView.setVisibility(View.GONE);
            }
        })
                .setCategoryTag(viewModel.getCategoryTag())
                .setAdUnit(AdUtils.getAdUnit(ads))
                .setContentUrl(adUrl)
                .build();

        AdManager.getInstance().load(request);
    }

    /**
     * Disposing stops delivery to the observer, and clearing the field lets onStart tell that no
     * load is in flight.
     */
    private void disposeVideoRequest() {
        if (videoSubscription != null) {
            videoSubscription.dispose();
            videoSubscription = null;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The property name is read again from the arguments, not from a field, and is null when
        // there are no arguments.
        outState.putString("extra_property_name", getArguments() != null ? getArguments().getString("extra_property_name") : null);
        outState.putParcelable("view_model", viewModel.getVideo());
        outState.putParcelable("ads", ads);

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Restart a load that was dropped on stop before the video arrived.
        if (videoSubscription == null && viewModel.getVideo() == null && binding != null) {
            loadVideo();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // An unfinished load is dropped on stop and is restarted in onStart.
        disposeVideoRequest();
    }

    private void openVideoPlayer() {
        // Does nothing until a video has loaded. The player model and the analytics info travel to
        // the player as intent extras.
        if (viewModel.getVideo() != null) {
            final Intent intent = new Intent(requireContext(), VideoPlayerActivity.class);

            final VideoPlayerModel model = viewModel.buildPlayerModel();
            intent.putExtra("model", model);

            final AnalyticsInfo info = viewModel.buildAnalyticsInfo();
            intent.putExtra("extra_analytics_info", info);

            startActivity(intent);
        }
    }
}
