/*
 * Hosts the explore screen: a nav page listing categories, with a section page optionally placed
 * over it in the same child frame. A category picked in the nav page arrives at
 * onCategorySelected, which by menu type either pushes a section page onto the child back stack or
 * starts an activity for an in-app, traffic, weather or external link. Path changes go to the host
 * activity's ExploreFragmentCallback, where null means a return to the nav page; the back key and
 * each section fragment's navigation listener both pass through onPathChanged. Child fragments are
 * found again by the simple class name tags that showNavPage and showSectionPage give them.
 */
package net.telvanor.news.explore;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.rensara.android.kgbt.R;

import app.ui.Refreshable;

import app.property.ActivityLauncher;
import app.property.PropertyManager;
import app.property.UrlUtils;

import net.telvanor.news.NewsApplication;
import net.telvanor.news.activity.ExternalLinkActivity;
import net.telvanor.news.api.model.LandingPageModel;
import net.telvanor.news.api.model.OldSectionPageModel;
import net.telvanor.news.splash.SplashActivity;
import net.telvanor.news.traffic.TrafficActivity;

public class ExploreFragment extends Fragment implements Refreshable, ExploreNavFragment.ExploreNavFragmentCallback {

    public static final String TAG = ExploreFragment.class.getSimpleName();

    /**
     * Two keys let onActivityCreated tell a section page model from any other landing page model.
     */
    private static final String EXPLORE_NAV_MODEL_KEY = "explore_nav_model";
    private static final String EXPLORE_SECTION_PAGE_MODEL_KEY = "explore_section_page_model";

    private ExploreFragmentCallback callback;
    private PropertyManager propertyManager;

    public static Fragment newInstance(LandingPageModel model) {
        final ExploreFragment fragment = new ExploreFragment();
        if (model != null) {
            final Bundle bundle = new Bundle();
            // A section page model is shown over the nav page on creation; any other model only
            // decides where the nav page scrolls.
            if (model instanceof OldSectionPageModel) {
                bundle.putParcelable(EXPLORE_SECTION_PAGE_MODEL_KEY, model);
            } else {
                bundle.putParcelable(EXPLORE_NAV_MODEL_KEY, model);
            }
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_explore, container, false);
        // The root must be focusable and focused to receive key events through its OnKeyListener.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(this::onKey);
        return view;
    }

    private boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        boolean handled = false;
        // Back is handled on key up; returning true consumes it only when a section page is being
        // popped, otherwise the activity handles back itself.
        if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    handled = onPathChanged(null);
                    break;
            }
        }
        return handled;
    }

    /**
     * Reports the path to the activity first; a null path also pops the section page and returns
     * whether one was there.
     */
    private boolean onPathChanged(String path) {
        if (callback != null) {
            callback.openUrl(path);
        }
        if (path == null) {
            return popContentFragment();
        }
        return false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Needed later by onCategorySelected and openCategoryLink.
        propertyManager = PropertyManager.getInstance(requireContext());
        LandingPageModel navModel = null;
        OldSectionPageModel sectionPageModel = null;
        if (getArguments() != null) {
            navModel = getArguments().getParcelable(EXPLORE_NAV_MODEL_KEY);
            sectionPageModel = getArguments().getParcelable(EXPLORE_SECTION_PAGE_MODEL_KEY);
        }
        // After recreation the child manager restores the nav and section pages itself; adding
        // them again would stack duplicates.
        if (savedInstanceState == null) {
            // The nav page is added first so a section page replaces it on top and back returns to
            // it.
            showNavPage(navModel);
        }
        if (savedInstanceState == null && sectionPageModel != null) {
            showSectionPage(sectionPageModel);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Without this interface on the activity, path changes are not reported anywhere.
        if (context instanceof ExploreFragmentCallback) {
            callback = (ExploreFragmentCallback) context;
        }
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // Runs for every attached section fragment, restored ones included, so their path changes
        // always reach onPathChanged.
        if (fragment instanceof ExploreSectionFragment) {
            ((ExploreSectionFragment) fragment).setNavigationListener(this::onPathChanged);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        propertyManager = null;
    }

    @Override
    public void onCategorySelected(ExploreCategoryViewModel category) {
        if (category == null) {
            return;
        }

        // Menu type 0 opens a section page, 1 an in-app link, 2 and 3 external links; other values
        // do nothing.
        switch (category.getMenuType()) {
            // section page
            case 0:
                // When no section page matches the category, nothing is tracked or shown.
                final OldSectionPageModel sectionPageModel = propertyManager.getSectionPage(category);
                if (sectionPageModel != null) {
                    NewsApplication.from(getContext()).trackEvent("Category", "View", sectionPageModel.getTitle());

                    showSectionPage(sectionPageModel);
                }
                break;

            // in-app link
            case 1:
                // Traffic and weather paths get their own screens; other in-app links are
                // rewritten by UrlUtils.toInAppLink and viewed.
                if (isTrafficOrWeatherPath(category)) {
                    openCategoryLink(category);
                } else {
                    openUrl(category.getLink(), true);
                }

                break;

            // external link
            case 2:
                NewsApplication.from(getContext()).trackEvent("External Web Content", "Open website", category.getTitle());
                // Links whose lowercase form ends with the listed suffix or contains the listed
                // domain are viewed by URI like type 3; the rest open in ExternalLinkActivity.
                if(!TextUtils.isEmpty(category.getLink()) &&
                        (category.getLink().toLowerCase().endsWith("/chimein") || category.getLink().toLowerCase().contains("burst.com"))) {
                    openUrl(category.getLink(), false);
                } else {
                    openExternalLink(category.getLink());
                }
                break;

            // external link opened directly
            case 3:
                NewsApplication.from(getContext()).trackEvent("External Web Content", "Open website", category.getTitle());
                openUrl(category.getLink(), false);
                break;
        }
    }

    private void openCategoryLink(ExploreCategoryViewModel category) {
        // Both traffic paths open TrafficActivity, but the ads are always looked up for the first
        // traffic path.
        if (TextUtils.equals(category.getLink(), getString(R.string.in_app_linking_traffic_path))
                || TextUtils.equals(category.getLink(), getString(R.string.in_app_linking_traffic_path_direct))) {

            NewsApplication.from(getContext()).trackEvent("Category", "View", "Traffic");

            final Intent intent = new Intent(getActivity(), TrafficActivity.class);
            intent.putExtra("ads", propertyManager.getAdsForPath(getString(R.string.in_app_linking_traffic_path)));
            startActivity(intent);
        } else if (TextUtils.equals(category.getLink(), getString(R.string.in_app_linking_weather_path))
                || TextUtils.equals(category.getLink(), getString(R.string.in_app_linking_news_weather_path))) {
            NewsApplication.from(getContext()).trackEvent("Category", "View", "Weather");

            final Uri uri = Uri.parse(UrlUtils.toInAppLink(category.getLink()));
            final Intent intent = new Intent(getActivity(), SplashActivity.class);
            intent.setData(uri);
            startActivity(intent);
        }
    }

    /**
     * Lists the same four paths openCategoryLink checks, so every path that passes here starts an
     * activity there.
     */
    private boolean isTrafficOrWeatherPath(ExploreCategoryViewModel category) {
        final String path = category.getLink();
        return TextUtils.equals(path, getString(R.string.in_app_linking_traffic_path))
                || TextUtils.equals(path, getString(R.string.in_app_linking_traffic_path_direct))
                || TextUtils.equals(path, getString(R.string.in_app_linking_weather_path))
                || TextUtils.equals(path, getString(R.string.in_app_linking_news_weather_path));
    }

    private void openExternalLink(String url) {
        final Intent intent = new Intent(getContext(), ExternalLinkActivity.class);
        intent.putExtra("extra_external_link_key", url);
        startActivity(intent);
    }

    private void openUrl(String url, boolean inAppLink) {
        // A null or empty link launches nothing.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Uri uri;
        if (inAppLink) {
            uri = Uri.parse(UrlUtils.toInAppLink(url));
        } else {
            uri = Uri.parse(url);
        }
        final Intent intent = new Intent();
        intent.setData(uri);
        intent.setAction(Intent.ACTION_VIEW);
        ActivityLauncher.launch(getActivity(), intent, false);
    }

    private void showSectionPage(OldSectionPageModel sectionPageModel) {
        final ExploreSectionFragment sectionFragment = ExploreSectionFragment.newInstance(sectionPageModel);
        // The new path is reported before the child transaction is queued.
        onPathChanged(sectionPageModel.getPath());
        // Replace plus addToBackStack lets popBackStack bring the nav page back;
        // commitAllowingStateLoss lets this run even after state was saved, at the cost of the
        // page not surviving recreation.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.explore_content_host_frame, sectionFragment, sectionFragment.getClass().getSimpleName())
                .addToBackStack(null).commitAllowingStateLoss();
    }

    private void showNavPage(LandingPageModel model) {
        final ExploreNavFragment navFragment = ExploreNavFragment.newInstance(model);
        // Added without a back stack entry, so the nav page is the base layer that pops never
        // remove.
        getChildFragmentManager().beginTransaction()
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .add(R.id.explore_content_host_frame, navFragment, navFragment.getClass().getSimpleName())
                .commit();
    }

    public void showLandingPage(LandingPageModel model) {
        // Does nothing until the nav page exists.
        if (getNavFragment() == null) {
            return;
        }
        // A section model opens a new section page or reloads the shown one in place; any other
        // model pops the section page and scrolls the nav list.
        if (model instanceof OldSectionPageModel) {
            if (getSectionFragment() == null) {
                showSectionPage((OldSectionPageModel) model);
            } else {
                showSectionFragment((OldSectionPageModel) model);
            }
        } else {
            showNavFragment(model);
        }
    }

    private void showNavFragment(LandingPageModel model) {
        // The pop is only posted, while the scroll runs at once on the nav page, which stays in
        // the manager meanwhile.
        popContentFragment();
        if (getNavFragment() != null) {
            getNavFragment().scrollToLandingPage(model);
        }
    }

    private void showSectionFragment(OldSectionPageModel model) {
        if (model == null) {
            popContentFragment();
        } else if (getSectionFragment() != null) {
            getSectionFragment().reloadWithModel(model);
        }
    }

    /**
     * Pops the section page through a Handler post; returns whether a section page is shown.
     */
    private boolean popContentFragment() {
        // Whether to pop is decided now so back can be answered at once; the pop itself runs on a
        // later pass of this thread's looper, after the current callback returns.
        boolean pop = getSectionFragment() != null;
        final Runnable popChildren = () -> popChildFragments(pop);
        new Handler().post(popChildren);
        return pop;
    }

    private void popChildFragments(boolean pop) {
        if (pop) {
            // Pops the newest entry, the section page transaction.
            getChildFragmentManager().popBackStack();
        }
    }

    private ExploreNavFragment getNavFragment() {
        // The instanceof check turns a missing or differently typed fragment into null.
        final Fragment fragment = getChildFragmentManager().findFragmentByTag(ExploreNavFragment.class.getSimpleName());
        return (fragment instanceof ExploreNavFragment) ?  (ExploreNavFragment) fragment : null;
    }

    private ExploreSectionFragment getSectionFragment() {
        final Fragment fragment = getChildFragmentManager().findFragmentByTag(ExploreSectionFragment.class.getSimpleName());
        return (fragment instanceof ExploreSectionFragment) ?  (ExploreSectionFragment) fragment : null;
    }

    @Override
    public void refresh() {
        // Refresh goes to whichever page is in the frame: the section page if shown, else the nav
        // page.
        final Fragment fragment = getChildFragmentManager()
                .findFragmentById(R.id.explore_content_host_frame);
        if (fragment instanceof Refreshable) {
            ((Refreshable) fragment).refresh();
        }
    }

    /**
     * Implemented by the host activity, which receives every path change, null included.
     */
    public interface ExploreFragmentCallback {
        void openUrl(String path);
    }
}
