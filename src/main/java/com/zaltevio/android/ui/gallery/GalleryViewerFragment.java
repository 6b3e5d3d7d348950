/*
 * Shows a swipeable gallery built from a parcelable model, keeps a bottom title panel in step with
 * the selected page, and hides that panel on ad pages. onCreate recovers the model from saved
 * state or from the arguments and wraps it in a view model. onCreateView builds the pager adapter
 * from that view model, which relies on the fragment lifecycle running onCreate first.
 * onPageSelected updates the title and page label and notifies the listener set through
 * setListener, while tap and zoom callbacks slide the panel and switch paging off or on. The panel
 * flags are shared by the animation callbacks and onSaveInstanceState, which writes them back for
 * the next onCreate.
 */
package com.zaltevio.android.ui.gallery;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListenerAdapter;
import androidx.core.view.ViewPropertyAnimatorCompat;
import logging.Logger;
import databinding.GalleryViewerBinding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

public class GalleryViewerFragment extends Fragment implements ViewPager.OnPageChangeListener,
        GalleryItemFragment.ImageTapListener, GalleryPagerAdapter.VideoClickListener {

    public static final String TAG = GalleryViewerFragment.class.getSimpleName();
    private GalleryViewerBinding binding;
    private GalleryViewerViewModel viewModel;
    private GalleryPagerAdapter pagerAdapter;

    /**
     * True only when the model came from the arguments Bundle, so onCreateView maps its selected
     * index through the adapter once; a restored fragment skips that mapping.
     */
    private boolean fromArguments;
    /**
     * Starts true so a new fragment shows the panel; the animations flip it when they start, not
     * when they end, so a tap during an animation reverses direction.
     */
    private boolean bottomPanelShown = true;
    /**
     * True while an ad page has hidden a panel that was visible before reaching it.
     */
    private boolean bottomPanelHiddenByAd;
    private GalleryListener listener;
    /**
     * Reassigned on every show or hide call to the animator of the bottom panel.
     */
    private ViewPropertyAnimatorCompat animator;

    public interface GalleryListener{
        void onItemSelected(GalleryItem item);
        void onVideoSelected(GalleryVideo video);
    }

    public static GalleryViewerFragment newInstance(GalleryViewerModel model) {
        GalleryViewerFragment fragment = new GalleryViewerFragment();

        Bundle arguments = new Bundle();
        // Uses the same "model" key that onCreate reads and onSaveInstanceState writes.
        arguments.putParcelable("model", model);

        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        GalleryViewerModel model = null;
        // Saved state is checked before the arguments because a recreated fragment still has its
        // arguments, and the saved model and panel flags must win; the defaults true and false
        // match a new fragment.
        if (savedInstanceState != null) {
            model = savedInstanceState.getParcelable("model");
            fromArguments = false;
            bottomPanelShown = savedInstanceState.getBoolean("bottom_panel_shown", true);
            bottomPanelHiddenByAd = savedInstanceState.getBoolean("bottom_panel_hid_by_ad", false);
        } else if (getArguments() != null) {
            model = getArguments().getParcelable("model");
            fromArguments = true;
        }

        // Without a model the method returns early and viewModel stays null.
        if (model == null) {
            Logger.error(TAG, "Attempted to user GalleryViewerFragment with a NULL Model");
            return;
        }

        viewModel = new GalleryViewerViewModel(model);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = GalleryViewerBinding.inflate(inflater, container, false);

        // set the panel state
        if (!bottomPanelShown) {
            // GONE is enough here because showPanel sets the starting translation itself before
            // animating.
            binding.bottomPanel.setVisibility(View.GONE);
        }

        // create and setup the pager adapter
        pagerAdapter = new GalleryPagerAdapter(getChildFragmentManager(),
                viewModel.getFirstAdIndex(), viewModel.getAdInterval(), viewModel.getItems(),
                viewModel.getAdUnit(), viewModel.getContentUrl());

        // set the title for the selected position
        binding.titleText.setText(pagerAdapter.getItemTitle(viewModel.getSelectedPosition()));

        // only show a page number if more than 1 item
        if (viewModel.getItems().size() == 1) {
            // With a single item the label stays GONE, even though onPageSelected still sets its
            // text.
            binding.pageNumberText.setVisibility(View.GONE);
        } else {
            binding.pageNumberText.setText(pagerAdapter.getPageLabel(viewModel.getSelectedPosition()));
        }
        binding.viewPager.setAdapter(pagerAdapter);
        binding.viewPager.addOnPageChangeListener(this);

        // when created from arguments, map the selected position through the adapter
        if (fromArguments) {
            // getDisplayPosition converts the model's index into a page position of the adapter,
            // which was built from the first ad index and ad interval as well as the items.
            viewModel.setSelectedPosition(pagerAdapter.getDisplayPosition(viewModel.getSelectedPosition()));
        }

        // set the selected position
        binding.viewPager.setCurrentItem(viewModel.getSelectedPosition(), false);

        return binding.getRoot();
    }

    public void setListener(GalleryListener listener) {
        this.listener = listener;
    }

    private void togglePanel() {
        if (!bottomPanelShown) {
            showPanel();
        } else {
            hidePanel();
        }
    }

    private void showPanel() {
        // set the translation to hide the view before showing
        binding.bottomPanel.setTranslationY(binding.bottomPanel.getHeight());

        // animate it back to 0
        animator = ViewCompat.animate(binding.bottomPanel);
        animator.translationY(0)
                .setDuration(viewModel.getAnimationDuration())
                .setListener(new ViewPropertyAnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(View view) {
                        binding.bottomPanel.setVisibility(View.VISIBLE);
                        bottomPanelShown = true;
                    }

                    @Override
                    public void onAnimationEnd(View view) {
                        // no op
                    }
                })
                .start();
    }

    private void hidePanel() {
        // animate the view below the screen
        animator = ViewCompat.animate(binding.bottomPanel);
        // The panel slides down by its own height and becomes GONE only at the end, so it stops
        // taking layout space after it is out of view.
        animator.translationY(binding.bottomPanel.getHeight())
                .setDuration(viewModel.getAnimationDuration())
                .setListener(new ViewPropertyAnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(View view) {
                        bottomPanelShown = false;
                    }

                    @Override
                    public void onAnimationEnd(View view) {
                        binding.bottomPanel.setVisibility(View.GONE);
                    }
                })
                .start();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // no op
    }

    @Override
    public void onPageSelected(int position) {
        // keep track of the selected position
        viewModel.setSelectedPosition(position);

        // check for ads
        GalleryItem item = pagerAdapter.getGalleryItem(position);
        if (item.getItemType() == GalleryItem.ITEM_TYPE_AD) {
            // Remember whether the panel was visible before an ad item, so leaving that item
            // brings the panel back only if it had been shown.
            if (bottomPanelShown) {
                bottomPanelHiddenByAd = true;
            } else {
                bottomPanelHiddenByAd = false;
            }

            // hidePanel runs even when the panel is already hidden, animating toward the same
            // offset again.
            hidePanel();
            // Ad items leave the title, page label and listener untouched.
            return;
        } else {
            // do we need to show the info view?
            if (bottomPanelHiddenByAd) {
                // The flag is cleared before showing so that later non-ad pages do not show the
                // panel again; example: panel shown, swipe to ad (flag true, hidden), swipe to
                // image (flag false, shown); if the panel was hidden before the ad, it stays
                // hidden.
                bottomPanelHiddenByAd = false;
                showPanel();
            }
        }

        // set the gallery title
        String galleryTitle = pagerAdapter.getItemTitle(position);
        String pageNumber = pagerAdapter.getPageLabel(position);
        binding.titleText.setText(galleryTitle);
        binding.pageNumberText.setText(pageNumber);

        // inform the listener
        if (listener != null) {
            // The listener hears only about non-ad pages, because ad pages return above.
            listener.onItemSelected(item);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // no op
    }

    @Override
    public void onVideoClick(GalleryVideo video) {
        // Video clicks are dropped when no listener is set.
        if (listener != null) {
            listener.onVideoSelected(video);
        }
    }

    // ImageTapListener Methods
    @Override
    public void onZoomed() {
        // Paging stays off until onDoubleTapped(false) or onZoomChanged(false) turns it back on.
        hidePanel();
        binding.viewPager.setPagingEnabled(false);
    }

    @Override
    public void onDoubleTapped(boolean isZoomedIn) {
        // A double tap always hides the panel; paging is turned back on only when the tap zoomed
        // out.
        hidePanel();
        if (isZoomedIn) {
            binding.viewPager.setPagingEnabled(false);
        } else {
            binding.viewPager.setPagingEnabled(true);
        }
    }

    @Override
    public void onImageTapped() {
        // toggle panel visibility
        togglePanel();
    }

    @Override
    public void onZoomChanged(boolean zoomed) {
        // Unlike onZoomed, this only switches paging and leaves the panel as it is.
        if (zoomed) {
            binding.viewPager.setPagingEnabled(false);
        } else {
            binding.viewPager.setPagingEnabled(true);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (viewModel != null) {
            outState.putParcelable("model", viewModel.getModel());
            outState.putInt("selected_position", viewModel.getSelectedPosition());
        }

        // The panel flags are written even when viewModel is null, so onCreate finds them on every
        // restore.
        outState.putBoolean("bottom_panel_hid_by_ad", bottomPanelHiddenByAd);
        outState.putBoolean("bottom_panel_shown", bottomPanelShown);
    }
}
