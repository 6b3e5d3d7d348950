/*
 * Shows one story's detail screen. It inflates one app bar layout into the main binding, chosen by
 * the teaser's story type and by whether a hero image exists. Models arrive as arguments on first
 * creation and come back from saved state after that. onActivityCreated passes them to the view
 * model, then shows the given story or fetches it, and onResume restarts a fetch that onStop
 * cancelled. Once a story is present, setupStoryContent observes the paywall state, requests a
 * medium rectangle ad and fills the gallery list. The app bar offset listener is attached when
 * Glide reports the hero image ready. As the bar collapses, it swaps the large headline for the
 * toolbar headline and scales the hero image. The host activity must implement both listener
 * interfaces.
 */
package net.telvanor.news.story;

import android.content.Context;
import android.content.Intent;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;

import ads.AdListener;
import ads.AdManager;
import ads.AdRequest;
import ads.AdViewHolder;

import adunits.IconLoader;

import animation.CollapseAnimation;
import animation.ExpandAnimation;

import app.databinding.StoryDetailsBinding;
import app.databinding.StoryDetailsLandscapeBinding;
import app.databinding.StoryDetailsPhoneBinding;
import app.databinding.StoryDetailsTabletBinding;

import androidx.core.content.ContextCompat;

import com.rensara.android.kgbt.R;
import com.google.android.gms.ads.AdSize;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.zaltevio.android.ui.gallery.GalleryVideo;
import com.zaltevio.android.ui.gallery.GalleryViewerModel;

import app.decoration.SpacingItemDecoration;

import errors.StoryErrorListener;

import com.bumptech.glide.request.RequestListener;

import app.ui.BaseLoaderFragment;

import logging.Logger;

import net.telvanor.news.NewsApplication;
import net.telvanor.news.activity.GalleryViewerActivity;
import net.telvanor.news.activity.VideoPlayerActivity;
import net.telvanor.news.api.model.Ads;
import net.telvanor.news.api.model.FacadeStory;
import net.telvanor.news.authentication.AuthenticationModel;
import net.telvanor.news.authentication.LoginDialog;
import net.telvanor.news.subscriptions.PaywallDialogFragment;
import net.telvanor.news.subscriptions.PaywallModel;

import io.reactivex.observers.DisposableObserver;

import com.bumptech.glide.request.target.Target;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;

import mainthread.MainThreadScheduler;

/**
 * Displays the selected story's details.
 */
public class StoryDetailsFragment
        extends BaseLoaderFragment<StoryDetailViewModel> {

    public static final String TAG = StoryDetailsFragment.class.getSimpleName();
    private boolean isCompactLayout = false; // is toolbar compact layout
    private boolean hasGallery = false; // does this story use a gallery
    // when layout has collapsible app bar layout
    // we don't have anything to collapse on text
    // with no image layout
    // and when there's no image
    // set this to false.
    private boolean supportsCollapsing = true;
    /**
     * Set once the hero image has loaded and the offset listener was attached; onResume reads it
     * to reattach the listener that onStop removes.
     */
    private boolean offsetListenerAdded;
    /**
     * Written by the offset listener while a hero image is loaded; onDestroyView reads it to
     * choose between hiding the app bar and making it transparent.
     */
    private boolean isCollapsed;
    private String dfpAdUnit;
    private GalleryAdapter galleryAdapter;
    private NextStoryClickListener listener;
    private StoryErrorListener errorListener;
    /**
     * Read without a null check in onCreateView, loadStory and the offset listener, so it must
     * come from the arguments or from saved state.
     */
    private StoryTeaserViewModel teaserModel;
    private StoryTeaserDecoratedFooterViewModel decoratedFooterModel;

    /**
     * Null until passed in, restored or fetched; a null story in onActivityCreated, or in onResume
     * with no fetch running, triggers loadStory.
     */
    private FacadeStory story;

    /**
     * Cleared only by cancelStoryRequest, so it stays non-null after a fetch completes; onResume
     * restarts a fetch only when both this and story are null.
     */
    private DisposableObserver<FacadeStory> storyObserver;
    /**
     * Binding of whichever app bar stub onCreateView inflated; the getters at the bottom read
     * views from it by its concrete type.
     */
    private ViewDataBinding includedBinding;
    private StoryDetailsBinding binding;
    /**
     * Original headline margins, captured in onActivityCreated so the offset listener can rebuild
     * the layout params with only the left margin changed.
     */
    private int leftMargin;
    private int rightMargin;
    private int bottomMargin;
    /**
     * Filled on the first global layout pass and used only to size the app bar.
     */
    private int floatingButtonTop;
    private int floatingButtonHeight;

    private Ads ads;

    /**
     * The story goes under the deep link key, which onCreate reads only on first creation;
     * relatedTeaser must be non-null because onCreateView reads its story type.
     */
    public static StoryDetailsFragment newInstance(StoryTeaserViewModel relatedTeaser,
                                                   FacadeStory story,
                                                   StoryTeaserDecoratedFooterViewModel decoratedTeaserViewModel,
                                                   String dfpAdUnit, Ads ads) {
        StoryDetailsFragment fragment = new StoryDetailsFragment();
        Bundle bundle = new Bundle();

        bundle.putParcelable("view_model", relatedTeaser);
        bundle.putParcelable("decorated_next_teaser_view_model", decoratedTeaserViewModel);
        bundle.putString("extra_dfp_ad_unit", dfpAdUnit);
        bundle.putParcelable("deep_link_nav_model", story);
        bundle.putParcelable("ads", ads);

        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            // the activity or fragment is restarting, and will have a model
            // due to the state being saved.
            // extract the model
            teaserModel = savedInstanceState.getParcelable("view_model");
            decoratedFooterModel = savedInstanceState.getParcelable("decorated_next_teaser_view_model");
            // Saved state keeps the story under its own key, so a story fetched after creation
            // also survives recreation.
            story = savedInstanceState.getParcelable("story_model");
            dfpAdUnit = savedInstanceState.getString("extra_dfp_ad_unit");
            ads = savedInstanceState.getParcelable("ads");
        }
        else if (getArguments() != null) {
            // the activity or fragment is starting for the first time,
            // and will have a model set as an argument when the fragment is created.
            teaserModel = getArguments().getParcelable("view_model");
            decoratedFooterModel = getArguments().getParcelable("decorated_next_teaser_view_model");
            dfpAdUnit = getArguments().getString("extra_dfp_ad_unit");
            story = getArguments().getParcelable("deep_link_nav_model");
            ads = getArguments().getParcelable("ads");

            // Only a passed-in story is tracked here; a fetched story is tracked in trackStoryView
            // instead.
            if (story != null) {
                NewsApplication.from(requireContext())
                        .trackEvent("Article", "View", story.getTitle());
            }
        }

        // Glide reports the hero image load to requestListener, and that listener is what attaches
        // the app bar offset listener.
        if (teaserModel != null) {
            teaserModel.setImageLoader(requestListener);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // try to set the activity as the next story click listener
        // and the error listener
        try {
            // Both casts must succeed; a context that implements only one of the interfaces still
            // ends in the rethrown exception.
            listener = (NextStoryClickListener) context;
            errorListener = (StoryErrorListener) context;
        }
        catch (ClassCastException e) {
            throw new ClassCastException(getContext().toString() +
                    " must implement NextStoryClickListener and StoryErrorListener.");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = StoryDetailsBinding.inflate(inflater, container, false);
        binding.setClickHandler(this);

        // Types 1 and 4 take the compact layout. Types 2, 3 and 5 set up the horizontal gallery
        // list, then fall through into default. There, 5 also takes the compact layout, and the
        // others choose the hero or no-hero app bar by hasHeroImage. For example, type 2 with a
        // hero image gets the story stub, with hasGallery true and collapsing still on.
        switch (teaserModel.getStoryType()) {
            case 1:
            case 4: // compact toolbar layout
                binding.appBarVideoStub.getViewStub().inflate();
                includedBinding = binding.appBarVideoStub.getBinding();
                isCompactLayout = true;
                break;
            case 2:
            case 3:
            case 5: // this is a gallery
                hasGallery = true;

                // configure the gallery list
                LinearLayoutManager linearLayout = new LinearLayoutManager(requireContext());
                linearLayout.setOrientation(LinearLayoutManager.HORIZONTAL);
                binding.relatedList.setNestedScrollingEnabled(false);
                binding.relatedList.setLayoutManager(linearLayout);
                binding.relatedList.addItemDecoration(new SpacingItemDecoration(requireContext(), 0));
            default:
                if (teaserModel.getStoryType() == 5) { // no image layout
                    binding.appBarVideoStub.getViewStub().inflate();
                    includedBinding = binding.appBarVideoStub.getBinding();
                    isCompactLayout = true;
                    binding.headlineView.setVisibility(View.VISIBLE);

                    // The headline in the main binding was just made visible, so the included one,
                    // if present, is hidden to avoid showing it twice.
                    if (getHeadlineView() != null) {
                        getHeadlineView().setVisibility(View.GONE);
                    }
                }
                else if (teaserModel.hasHeroImage()) {
                    // load the story details content with the hero image
                    binding.appBarStoryStub.getViewStub().inflate();
                    includedBinding = binding.appBarStoryStub.getBinding();
                }
                else {
                    // no hero image available
                    supportsCollapsing = false;
                    binding.appBarNoHeroStub.getViewStub().inflate();
                    includedBinding = binding.appBarNoHeroStub.getBinding();
                }
                break;
        }

        // Only the three handled included bindings supply a toolbar; otherwise the action bar the
        // activity already has, if any, is configured below.
        if (getToolbar() != null) {
            ((AppCompatActivity) requireActivity()).setSupportActionBar(getToolbar());
        }

        ActionBar actionBar = ((AppCompatActivity) requireActivity()).getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }

        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initialize viewModel with variables
        viewModel.setDfpAdUnit(dfpAdUnit);
        viewModel.setStory(story);
        viewModel.setAds(ads);
        viewModel.init();

        // set page view model
        includedBinding.setVariable(6, teaserModel);
        // set the click handler
        includedBinding.setVariable(3, this);

        // set decorated view model
        // bound here because this view model is held by the fragment itself,
        // and needs to be set again when the fragment is recreated.
        bindFooter(decoratedFooterModel);

        if (story == null) {
            // no story was passed in; load it
            loadStory();
        }
        else {
            setupStoryContent();
        }

        // Only non-compact layouts that support collapsing need the stored margins and the app bar
        // sized to the floating button.
        if (!isCompactLayout && supportsCollapsing) {
            if (getHeadlineView() != null) {
                // store the headline's original margins
                CollapsingToolbarLayout.LayoutParams layoutParams = (CollapsingToolbarLayout.LayoutParams) getHeadlineView().getLayoutParams();
                leftMargin = layoutParams.leftMargin;
                rightMargin = layoutParams.rightMargin;
                bottomMargin = layoutParams.bottomMargin;
            }

            // get the actual top and height of the floating button once laid out
            binding.floatingButton
                    .getViewTreeObserver()
                    .addOnGlobalLayoutListener(new ViewTreeObserver.
                            OnGlobalLayoutListener() {
                        @SuppressWarnings("deprecation")
                        @Override
                        public void onGlobalLayout() {
                            // Store dimensions
                            floatingButtonTop = binding.floatingButton.getTop();
                            floatingButtonHeight = binding.floatingButton.getHeight();

                            // size the app bar down to the middle of the floating button
                            if (getAppBar() != null) {
                                // Example: a button with top 600 and height 80 gives an app bar
                                // 640 pixels tall, ending at the button's middle.
                                CoordinatorLayout.LayoutParams appBarLayoutParams = new
                                        CoordinatorLayout.LayoutParams(
                                        CoordinatorLayout.LayoutParams.MATCH_PARENT,
                                        (floatingButtonTop + (floatingButtonHeight / 2)));
                                getAppBar().setLayoutParams(appBarLayoutParams);
                            }

                            // we need to remove the listener after we use it or else
                            // this will set on every layout change
                            if (binding.floatingButton.getViewTreeObserver().isAlive()) {
                                binding.floatingButton.getViewTreeObserver().
                                        removeOnGlobalLayoutListener(this);
                            }
                        }
                    });
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // add the offset listener
        if (getAppBar() != null && (!isCompactLayout && !supportsCollapsing || offsetListenerAdded)) {
            // add it for layouts without collapsing support,
            // or again if it was added before the fragment stopped
            getAppBar().addOnOffsetChangedListener(offsetListener);
        }

        viewModel.observeUser();

        // restart a story fetch that was cancelled when the fragment stopped
        if (story == null && storyObserver == null) {
            loadStory();
        }
    }

    /**
     * Disposing stops delivery to the old observer; nulling it lets onResume see that no fetch is
     * running.
     */
    private void cancelStoryRequest() {
        if (storyObserver != null) {
            storyObserver.dispose();
            storyObserver = null;
        }
    }

    private void loadStory() {
        // Any running fetch is cancelled first, so only the newest observer receives a story.
        cancelStoryRequest();
        storyObserver = new DisposableObserver<FacadeStory>() {
            @Override
            public void onNext(FacadeStory s) {
                story = s;
                // Tracking and content setup run only for a non-null story.
                if (story != null) {
                    trackStoryView();
                    setupStoryContent();
                }
            }

            @Override
            public void onError(Throwable e) {
                Logger.e(TAG, "Error in Story Observer", e);
                // The indefinite snackbar's retry action hides the error and calls loadStory
                // again, which replaces this observer.
                errorListener.showError(R.id.story_details_container,
                        getString(R.string.err_snackbar_msg_something_went_wrong),
                        Snackbar.LENGTH_INDEFINITE,
                        getString(R.string.err_snackbar_action_try_again),
                        view -> {
                            // retry loading the story
                            errorListener.hideError();
                            loadStory();
                        }, true);
            }

            @Override
            public void onComplete() {
            }
        };

        // loadObservable ties the request to the story loader view, and results are observed on
        // the main thread because the observer updates views.
        loadObservable(viewModel
                        .fetchStory(teaserModel.getStoryUuid(),
                                teaserModel.getQueryParams()).toObservable(),
                R.id.loader_story_details)
                .observeOn(MainThreadScheduler.get())
                .subscribe(storyObserver);
    }

    private void trackStoryView() {
        // Fetched stories report a page view as well as the article event; a passed-in story gets
        // only the event, from onCreate.
        NewsApplication.from(requireContext()).trackPageView(viewModel.getPageName());
        NewsApplication.from(requireContext()).trackEvent("Article", "View", story.getTitle());
    }

    private void setupStoryContent() {
        // Each call registers another paywall state observer, with the fragment as lifecycle
        // owner.
        viewModel.getPaywallState().observe(this,
                model -> handleAccessModel(model));

        Logger.d(TAG, "a9 banner uuid: " + (IconLoader.getBannerUuid(ads) != null ?
                IconLoader.getBannerUuid(ads) : "no uuid"));
        Logger.d(TAG, "a9 medRect uuid: " + (IconLoader.getMedRectUuid(ads) != null ?
                IconLoader.getMedRectUuid(ads) : "no uuid"));

        // retrieve ads for this view controller and display them in the banner view
        AdManager.getInstance().load(new AdRequest.Builder(AdSize
                .MEDIUM_RECTANGLE, new AdListener.Callback() {
            // Old views are removed before the new ad is added, so the frame holds one ad at a
            // time.
            @Override
            public void onAdLoaded(AdViewHolder adView) {
                binding.bannerAdFrame.removeAllViews();
                binding.executePendingBindings();

                binding.bannerAdFrame.addView(adView.getView());

            }

            // A failed ad leaves the frame as it was.
            @Override
            public void onAdFailed(String errorMessage) {
            }
        })
                .setAdUnit(dfpAdUnit)
                .setUuid(IconLoader.getMedRectUuid(ads))
                .setContentUrl(viewModel.getQualifiedPathIfEnabled()).build());

        if (hasGallery) {
            // The adapter outlives view recreation until onDetach drops it, and it is attached to
            // the current list and refilled on every setup.
            if (galleryAdapter == null) {
                galleryAdapter = new GalleryAdapter(requireContext(), (position -> {
                    openGallery(position);
                }));
            }
            binding.relatedList.setAdapter(galleryAdapter);
            // setItems accepts null, so a story without media leaves the gallery empty.
            galleryAdapter.setItems(viewModel.getMedia());
        }

        // show story content
        binding.setStoryData(viewModel);
    }

    /**
     * An authentication model opens the login dialog, and a paywall model opens the paywall, which
     * is marked dismissible only when the view model allows it. Null dismisses a paywall already
     * shown under its tag. Any other model is ignored.
     */
    private void handleAccessModel(AccessModel model) {
        if (model instanceof AuthenticationModel) {
            LoginDialog.Companion.newInstance((AuthenticationModel) model)
                    .show(getChildFragmentManager(), "dialog_login");
        }
        else if (model instanceof PaywallModel) {
            PaywallDialogFragment paywallDialog =
                    PaywallDialogFragment.Companion.newInstance(viewModel.getQualifiedPath(), (PaywallModel) model);

            if (viewModel.isPaywallDismissible()) {
                paywallDialog.setDismissType(1);
            }

            paywallDialog.show(getChildFragmentManager(), "dialog_paywall");
        }
        else if (model == null) {
            // dismiss paywall dialog
            PaywallDialogFragment paywallDialog = (PaywallDialogFragment)
                    getChildFragmentManager()
                            .findFragmentByTag("dialog_paywall");

            if (paywallDialog != null) {
                // A style other than 0 is set before dismiss, so closing leaves the story open.
                paywallDialog.setDialogStyle(2);
                paywallDialog.dismiss();
            }
        }
    }

    private void openGallery(int position) {
        NewsApplication.from(requireContext()).trackEvent("Galleries", "View"
                , viewModel.getTitle());

        // The viewer gets the whole media list plus the tapped position, so it can page from that
        // item.
        GalleryViewerModel gvModel = new GalleryViewerModel.Builder(viewModel
                .getMedia())
                .setAdUnit(viewModel.getDfpAdUnit())
                .setPosition(position)
                .setQualifiedPath(viewModel.getQualifiedPathIfEnabled())
                .build();

        Intent intent = new Intent(requireContext(), GalleryViewerActivity.class);
        intent.putExtra("model", gvModel);
        startActivity(intent);
    }

    /**
     * Called from onActivityCreated on every view creation, because a new binding starts without a
     * footer; it also replaces the model that onSaveInstanceState stores.
     */
    void bindFooter(StoryTeaserDecoratedFooterViewModel decoratedFooterModel) {
        // keep a reference to the decorated footer
        this.decoratedFooterModel = decoratedFooterModel;
        // load the decorated footer here
        binding.setFooterViewModel(decoratedFooterModel);
    }

    public void toggleInfo() {
        // The subtitle's visibility acts as the toggle state: GONE leads to an overshooting expand
        // with the filled info icon, anything else to a decelerating collapse with the outlined
        // icon.
        if (binding.subtitleView.getVisibility() == View.GONE) {
            // track expanding
            trackCaptionView();

            ExpandAnimation mAnimationExpand = new ExpandAnimation(binding.subtitleView);
            mAnimationExpand.setInterpolator(new OvershootInterpolator());
            binding.subtitleView.startAnimation(mAnimationExpand);

            if (getInfoButton() != null) {
                getInfoButton().setImageResource(R.drawable.ic_info);
            }
        }
        else {
            CollapseAnimation mAnimationCollapse = new CollapseAnimation(binding.subtitleView);
            mAnimationCollapse.setInterpolator(new DecelerateInterpolator());
            binding.subtitleView.startAnimation(mAnimationCollapse);
            if (getInfoButton() != null) {
                getInfoButton().setImageResource(R.drawable.ic_info_outline);
            }
        }
    }

    private void trackCaptionView() {
        NewsApplication.from(requireContext().getApplicationContext()).trackEvent("Galleries", "caption view", viewModel.getTitle());
    }

    public void openVideo(GalleryVideo video) {
        // Nothing opens unless a video is given and the view model has both a site URL and a
        // title.
        if (video != null && viewModel.hasSiteUrlAndTitle()) {
            Intent intent = new Intent(getContext(), VideoPlayerActivity.class);
            intent.putExtra("model", viewModel.createVideoPlayerModel(video));
            intent.putExtra("extra_analytics_info", viewModel.getAnalyticsInfo());
            startActivity(intent);
        }
    }

    public void openNextStory(StoryTeaserViewModel teaserViewModel) {
        // Null or invalid teasers are ignored; valid ones are tracked, then handed to the
        // activity.
        if (teaserViewModel != null && teaserViewModel.isValid()) {
            NewsApplication.from(requireContext()).trackEvent("Article", "Next", teaserViewModel.getTitle());
            listener.onNextStoryClicked(teaserViewModel);
        }
    }

    public void shareStory() {
        NewsApplication.from(requireContext()).trackEvent("Article", "Share", viewModel.getTitle());

        String text = viewModel.getShareText();

        // create default share intent
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, text);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, viewModel.getTitle()); // this subject is used
        // by email clients
        shareIntent.setType("text/plain");

        // Wrapping the intent in a chooser lets the user pick the receiving app each time.
        requireContext().startActivity(Intent.createChooser(shareIntent,
                requireContext().getString(R.string.story_details_share_story_title)));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Keys match those read in onCreate's saved-state branch, with the story under story_model
        // so that a fetched story is kept.
        outState.putParcelable("view_model", teaserModel);
        outState.putParcelable("decorated_next_teaser_view_model", decoratedFooterModel);
        outState.putParcelable("story_model", story);
        outState.putString("extra_dfp_ad_unit", dfpAdUnit);
        outState.putParcelable("ads", ads);

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // let GC reclaim memory if needed
        galleryAdapter = null;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with the reattach in onResume; cancelling the fetch leaves storyObserver null, so
        // onResume restarts it if no story had arrived.
        if (getAppBar() != null) {
            getAppBar().removeOnOffsetChangedListener(offsetListener);
        }
        cancelStoryRequest();
    }

    @Override
    public void onDestroyView() {
        binding.unbind();
        super.onDestroyView();

        // As the view goes away, a collapsed app bar is hidden; otherwise its background is made
        // transparent.
        if (getAppBar() != null) {
            if (isCollapsed) {
                getAppBar().setVisibility(View.GONE);
            }
            else {
                getAppBar().setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.color_transparent));
            }
        }
    }

    /**
     * Runs on every app bar offset change. verticalOffset is 0 when the bar is fully expanded and
     * falls to minus the total scroll range when it is fully collapsed. Nothing is adjusted until
     * the hero image has a drawable.
     */
    private AppBarLayout.OnOffsetChangedListener offsetListener =
            new AppBarLayout.OnOffsetChangedListener() {
                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                    // CollapsingToolbarLayout provides the collapsing mechanism of our Toolbar
                    // as a parent layout
                    CollapsingToolbarLayout collapsingToolbarLayout = appBarLayout.findViewById(R.id.toolbar_layout);
                    // reference the included toolbar
                    Toolbar toolbar = appBarLayout.findViewById(R.id.toolbar);

                    TextView headlineView;

                    if (teaserModel.getStoryType() == 5) {
                        // the layout without an image keeps its headline in the main binding
                        headlineView = binding.headlineView;
                    }
                    else {
                        // all the other supported view types
                        headlineView = appBarLayout.findViewById(R.id.story_details_headline);
                    }

                    TextView toolbarHeadline = appBarLayout.findViewById(R.id
                            .story_details_toolbar_headline);
                    // this is a reference to either a story or details hero image
                    ImageView heroImage = appBarLayout.findViewById(R.id
                            .story_details_hero_image);

                    // get the height of the action bar
                    int actionBarHeight = toolbar.getHeight();
                    // get the top of the actual toolbar
                    int toolbarTop = toolbar.getTop();

                    // in CollapsingToolbarLayout we use .getScrimVisibleHeightTrigger()
                    final int minHeight = (collapsingToolbarLayout.
                            getScrimVisibleHeightTrigger());

                    // the offset is negative while scrolling up,
                    // add the actionBarHeight to that value.
                    int scrollingOffset =
                            appBarLayout.getTotalScrollRange() + verticalOffset + actionBarHeight;

                    // calculate the visible height by
                    // taking the scrolling offset into account
                    int calculatedHeight = toolbarTop + scrollingOffset + verticalOffset;

                    // Example: with total scroll range 400, toolbar height 56 and toolbar top 24,
                    // offset 0 gives calculatedHeight 24 + 456 = 480. Offset -400 gives 24 + 56 -
                    // 400 = -320, at or below any positive scrim trigger, so isCollapsed becomes
                    // true.
                    if (heroImage != null && heroImage.getDrawable() != null) {
                        // nothing to adjust without a loaded hero image

                        // we can assume that the app bar is collapsed if
                        // the calculated height drops to the scrim trigger
                        isCollapsed = calculatedHeight <= minHeight;

                        // half the headline's line height
                        int headlineViewHeight = headlineView.getLineHeight() / 2;

                        // check if headline view
                        // reaches toolbar center
                        int headlineviewTop = headlineView.getTop() + verticalOffset +
                                headlineViewHeight;
                        // verticalOffset is added to both sides and cancels out. The test is
                        // headline top plus half its line height against toolbar top plus half its
                        // height. For example, toolbar top 24 and height 56 give a centre of 52,
                        // so a headline with line height 40 swaps once its top is 32 or less.
                        int viewTop = toolbarTop + verticalOffset + (actionBarHeight / 2);

                        if (headlineviewTop <= viewTop) {
                            // headline view has scrolled beyond the center
                            // of the toolbar; show the toolbar's headline instead

                            if (!isCompactLayout && supportsCollapsing) {
                                // just make it effectively invisible
                                headlineView.setGravity(Gravity.TOP);
                                // INVISIBLE rather than GONE keeps the headline laid out, so its
                                // top still feeds the comparison above.
                                headlineView.setVisibility(View.INVISIBLE);
                            }

                            toolbarHeadline.setVisibility(View.VISIBLE);
                        }
                        else {
                            // hide the toolbar headline
                            toolbarHeadline.setVisibility(View.INVISIBLE);

                            if (!isCompactLayout && supportsCollapsing) {
                                headlineView.setVisibility(View.VISIBLE);
                                headlineView.setGravity(Gravity.BOTTOM);
                            }
                        }

                        // only collapsing layouts move the headline and the hero image
                        if (!isCompactLayout && supportsCollapsing) {
                            // move the headline's left margin towards the toolbar headline
                            int x = headlineView.getTop() - (headlineView.getTop() +
                                    verticalOffset) + toolbarHeadline.getTop();
                            // x reduces to the toolbar headline's top minus verticalOffset.
                            // Example: headline top 300, toolbar headline left 72 and leftMargin
                            // 16 give acceptableMax 300 / 56 = 5 by integer division. At offset
                            // -200 with toolbar headline top 10, x is 210, so the new left margin
                            // is 210 / 5 + 16 = 58.
                            int acceptableMax = headlineView.getTop() / (toolbarHeadline.getLeft() - leftMargin);
                            int newPadding = x / acceptableMax + leftMargin;

                            CollapsingToolbarLayout.LayoutParams layoutParams =
                                    ((CollapsingToolbarLayout.LayoutParams) headlineView
                                            .getLayoutParams());
                            int oldPadding = layoutParams.leftMargin;
                            layoutParams.setMargins(newPadding, 0, rightMargin, bottomMargin);

                            // The params are set again only when the left margin changed, which
                            // avoids a layout request on every offset callback.
                            if (oldPadding != newPadding) {
                                // set the new layout params
                                headlineView.setLayoutParams(layoutParams);
                            }

                            // scale and translate the hero image
                            // according to the vertical offset
                            Matrix m = new Matrix(heroImage.getImageMatrix());

                            // The intrinsic drawable size and the padded view box decide which
                            // branch of the scale test below applies.
                            int drawableWidth = heroImage.getDrawable().getIntrinsicWidth();
                            int drawableHeight = heroImage.getDrawable().getIntrinsicHeight();
                            int imageWidth = heroImage.getWidth() - heroImage.getPaddingLeft()
                                    - heroImage.getPaddingRight();
                            int imageHeight = heroImage.getHeight() - heroImage.getPaddingTop
                                    () - heroImage.getPaddingBottom();
                            float scale = 0;
                            float dx = 0;
                            float mVerticalOffset = 0;

                            // get the parallax multiplier (from the CollapsingToolbarLayout)
                            float mMultiplier = ((CollapsingToolbarLayout.LayoutParams)
                                    heroImage
                                    .getLayoutParams()).getParallaxMultiplier();

                            // A cross-multiplied aspect test. A drawable relatively wider than the
                            // view is fitted to the shrinking height and centred horizontally,
                            // with a parallax shift of -offset × (1 - multiplier); a taller
                            // drawable is fitted to the width and centred vertically. Example:
                            // 2000x900 in a 1080x600 view at offset -100 with multiplier 0.5 gives
                            // scale 500 / 900 ≈ 0.556, dx ≈ -15.6 and a shift of 50.
                            if (drawableWidth * imageHeight > imageWidth * drawableHeight) {
                                scale = ((float) (imageHeight + verticalOffset)) /
                                        (float) drawableHeight;
                                dx = (imageWidth - scale * drawableWidth) * 0.5f;
                                mVerticalOffset = -verticalOffset * (1.0f - mMultiplier);
                            }
                            else {
                                scale = (float) imageWidth / (float) drawableWidth;
                                mVerticalOffset = (imageHeight - scale * drawableHeight) * 0.5f;
                            }

                            // only apply the matrix when the scaled image
                            // still covers the image view's width
                            if (imageWidth <= Math.round(drawableWidth * scale)) {
                                // In the example, the scaled width of 1111 still covers 1080, so
                                // the matrix is applied, translated by (-16, 50) after rounding.
                                m.setScale(scale, scale);
                                m.postTranslate(Math.round(dx), Math.round(mVerticalOffset));
                                heroImage.setImageMatrix(m);
                            }
                        }
                    }
                }
            };

    /**
     * Both callbacks return false, so Glide still puts the drawable or error into the target
     * itself; only a ready image attaches the offset listener and sets offsetListenerAdded for
     * onResume.
     */
    private RequestListener<String, GlideDrawable> requestListener = new RequestListener<String, GlideDrawable>() {
        @Override
        public boolean onException(Exception e, String url, Target<GlideDrawable> target, boolean
                isFirstResource) {
            return false;
        }

        @Override
        public boolean onResourceReady(GlideDrawable model, String url, Target<GlideDrawable> target,
                                       boolean isFromMemoryCache, boolean isFirstResource) {
            // once we've completed loading the main image
            // use the offset listener to collapse the layout.
            if (getAppBar() == null) {
                return false;
            }

            getAppBar().addOnOffsetChangedListener(offsetListener);
            offsetListenerAdded = true;
            return false;
        }
    };

    /**
     * This getter and the three after it return null for any included binding other than the
     * phone, tablet and landscape ones, and every caller in the fragment checks for that null.
     */
    private AppBarLayout getAppBar() {
        if (includedBinding instanceof StoryDetailsPhoneBinding) {
            return ((StoryDetailsPhoneBinding) includedBinding).appBarLayout;
        }
        else if (includedBinding instanceof StoryDetailsTabletBinding) {
            return ((StoryDetailsTabletBinding) includedBinding).appBarLayout;
        }
        else if (includedBinding instanceof StoryDetailsLandscapeBinding) {
            return ((StoryDetailsLandscapeBinding) includedBinding).appBarLayout;
        }

        return null;
    }

    private Toolbar getToolbar() {
        if (includedBinding instanceof StoryDetailsPhoneBinding) {
            return ((StoryDetailsPhoneBinding) includedBinding).toolbar;
        }
        else if (includedBinding instanceof StoryDetailsTabletBinding) {
            return ((StoryDetailsTabletBinding) includedBinding).toolbar;
        }
        else if (includedBinding instanceof StoryDetailsLandscapeBinding) {
            return ((StoryDetailsLandscapeBinding) includedBinding).toolbar;
        }

        return null;
    }

    private TextView getHeadlineView() {
        if (includedBinding instanceof StoryDetailsPhoneBinding) {
            return ((StoryDetailsPhoneBinding) includedBinding).headlineView;
        }
        else if (includedBinding instanceof StoryDetailsTabletBinding) {
            return ((StoryDetailsTabletBinding) includedBinding).headlineView;
        }
        else if (includedBinding instanceof StoryDetailsLandscapeBinding) {
            return ((StoryDetailsLandscapeBinding) includedBinding).headlineView;
        }

        return null;
    }

    private AppCompatImageView getInfoButton() {
        if (includedBinding instanceof StoryDetailsPhoneBinding) {
            return ((StoryDetailsPhoneBinding) includedBinding).infoButton;
        }
        else if (includedBinding instanceof StoryDetailsTabletBinding) {
            return ((StoryDetailsTabletBinding) includedBinding).infoButton;
        }
        else if (includedBinding instanceof StoryDetailsLandscapeBinding) {
            return ((StoryDetailsLandscapeBinding) includedBinding).infoButton;
        }

        return null;
    }

    /**
     * Implemented by the host activity, as onAttach requires; openNextStory passes it only
     * non-null, valid teasers.
     */
    public interface NextStoryClickListener {
        void onNextStoryClicked(StoryTeaserViewModel teaserViewModel);
    }
}
