/*
 * Shows the deals of one franchise as a swipeable pager, one page per deal with logo, tagline,
 * price texts and an embedded mobile web view. Data arrives through a loader whose background step
 * asks ServiceHelper for the franchise and app config; onLoadFinished stores it in mData and
 * builds the pager when the view exists. The content parameters "pushed", "franchise_id" and
 * "deal_id" either select a deal page or force a reload. A selection that arrives before view and
 * data are ready is parked in the selected-id fields and applied later by updateViews.
 */
package com.rensara.android.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.rensara.android.common.dto.deals.Deal;
import com.rensara.android.common.dto.deals.Franchise;
import com.rensara.android.common.dto.settings.AppConfig;
import com.rensara.android.common.service.ServiceDataLoader;
import com.rensara.android.common.service.ServiceHelper;
import com.rensara.android.common.util.CompatHelper;
import com.rensara.android.common.view.PageIndicator;

import java.util.ArrayList;
import java.util.List;

public class DealsFragment extends AbstractMobileWebFragment {

    private ViewPager mDealPager;
    private PageIndicator mPageIndicator;
    private DealsScreenData mData;
    /**
     * Set from the "pushed" parameter; while true, the next resume or parameter change restarts
     * the loader and then clears it.
     */
    private boolean mPushed;
    /**
     * Pending selection, kept with mSelectedDealId until updateViews consumes it; zero means
     * nothing is pending.
     */
    private long mSelectedFranchiseId;
    private long mSelectedDealId;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.deals, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The views are dropped here and looked up again in onActivityCreated, while mData stays
        // on the fragment instance so a recreated view can be filled without a new load.
        mDealPager = null;
        mPageIndicator = null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mDealPager = findViewPager(R.id.deals_pager);
        mPageIndicator = findPageIndicator(R.id.deals_page_indicator);

        // initLoader reuses an existing loader, so an earlier result is delivered again to
        // onLoadFinished, which then builds the new view from it.
        if (mData == null)
            showProgressDialog();
        getLoaderManager().initLoader(MAIN_DATA_LOADER_ID, null, new DataLoaderCallbacks());
    }

    private boolean isDataLoaded() {
        // deals can be null if the franchise returned none, so both checks guard findDealPosition
        // and mDealPager.
        return mData != null && mData.deals != null;
    }

    @Override
    void onContentParamChange() {
        super.onContentParamChange();
        checkDealContentParams();
    }

    private void checkDealContentParams() {

        mPushed = getBooleanParam("pushed", false);

        long paramFranchiseId = getLongContentParam("franchise_id", 0);
        long paramDealId = getLongContentParam("deal_id", 0);

        // Absent parameters read as 0, so a selection needs both ids; a franchise id alone is
        // ignored.
        if (paramFranchiseId > 0 && paramDealId > 0) {
            // A pushed selection is deferred even when ready, because the reload that follows
            // replaces the adapter and would reset the page to 0.
            if (isViewCreated() && isDataLoaded() && !mPushed) {
                // View and data are ready, just select the deal page.
                mDealPager.setCurrentItem(findDealPosition(paramFranchiseId, paramDealId, 0));
            }
            else {
                // View is not ready yet, keep parameters and update view
                // state later.
                mSelectedFranchiseId = paramFranchiseId;
                mSelectedDealId = paramDealId;
            }
        }

        // Removing the parameters makes each one act once; a later parameter change will not
        // select the same deal again.
        getContentParams().remove("pushed");
        getContentParams().remove("franchise_id");
        getContentParams().remove("deal_id");

        // When content is pushed while this fragment is already resumed
        // data is re-loaded right away
        if (mPushed && isResumed()) {
            // Clearing mPushed afterwards keeps onResume from restarting the loader a second time;
            // if not resumed, onResume performs the reload instead.
            refreshContent();
            mPushed = false;
        }

    }

    @Override
    public boolean refreshContent() {
        super.refreshContent();
        showProgressDialog();
        getLoaderManager().restartLoader(MAIN_DATA_LOADER_ID, null, new DataLoaderCallbacks());
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mPushed) {
            refreshContent();
            mPushed = false;
        }
    }

    /**
     * Searches only when the requested franchise is the loaded one. Example: franchise 3 loaded
     * with deal ids 7, 9, 12: (3, 12) gives 2, while (4, 12) or (3, 5) gives defaultPos, reset to
     * 0 when it is past the end.
     */
    private int findDealPosition(long franchiseId, long dealId, int defaultPos) {
        if (mData.franchiseId == franchiseId) {

            for (int pos = 0; pos < mData.deals.size(); pos++) {
                if (mData.deals.get(pos).getId() == dealId)
                    return pos;
            }
        }

        return defaultPos >= mData.deals.size() ? 0 : defaultPos;
    }

    private void updateViews() {

        // Keeps up to two pages on each side alive, so their web views are not reloaded on short
        // swipes.
        mDealPager.setOffscreenPageLimit(2);
        // A fresh adapter on every load puts the pager back on the first page, which is why the
        // pending selection is applied right after.
        mDealPager.setAdapter(new DealsPagerAdapter(mData.deals));
        mPageIndicator.setViewPager(mDealPager, null);

        if (mSelectedFranchiseId > 0 && mSelectedDealId > 0) {
            mDealPager.setCurrentItem(findDealPosition(mSelectedFranchiseId, mSelectedDealId, 0));
            // Cleared after use so a later refresh lands on the first page, not on an old
            // selection.
            mSelectedFranchiseId = 0;
            mSelectedDealId = 0;
        }

    }

    @Override
    WebView getMobileWebView() {
        return findWebView(R.id.mobile_web_view);
    }

    @Override
    ViewAnimator getMainViewSwitcher() {
        return findViewSwitcher(R.id.deals_view_switcher);
    }

    private class DealsPagerAdapter extends PagerAdapter {
        private final List<Deal> deals;

        public DealsPagerAdapter(List<Deal> deals) {
            this.deals = deals;
        }

        @Override
        public int getCount() {
            return deals.size();
        }

        @SuppressLint("SetJavaScriptEnabled")
        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            final Deal deal = deals.get(position);

            // Inflated without a parent; the page is attached to the container by hand further
            // down, as PagerAdapter expects.
            View dealView = inflate(R.layout.deal, null);

            ImageView dealLogoView = findImageView(R.id.deal_logo, dealView);
            ProgressBar dealLogoProgress = findProgressBar(R.id.deal_logo_progress_bar, dealView);
            downloadImage(deal.getAppLogoUrl(), dealLogoView, dealLogoProgress);

            TextView dealTagline = findTextView(R.id.deal_tagline, dealView);
            dealTagline.setText(deal.getAppTagline());

            ImageView dealSplashView = findImageView(R.id.deal_splash, dealView);

            // Without a splash the image view and its progress bar are left as the layout defines
            // them.
            if (deal.getSplash() != null) {
                final ProgressBar progressBar = findProgressBar(R.id.deal_image_progress_bar, dealView);
                downloadImage(deal.getSplash(), dealSplashView, progressBar);
            }

            TextView dealPriceView = findTextView(R.id.deal_price_text, dealView);

            // Only deals on sale get a call to action and cart links, set on both the price area
            // and the logo and tagline area; other deals show a plain price with no link.
            if (deal.isOnSale()) {
                final Spanned html = Html.fromHtml(String.format("$%s<br/><b>BUY NOW!</b>", deal.getFormattedPrice()));
                dealPriceView.setText(html);

                View dealCartLink = findView(R.id.deal_cart_link, dealView);
                linkViewToUrl(dealCartLink, deal.getEndpoints().getCart());

                View dealLogoAndTaglineLink = findView(R.id.deal_logo_and_tagline_link, dealView);
                linkViewToUrl(dealLogoAndTaglineLink, deal.getEndpoints().getCart());
            }
            else {
                dealPriceView.setText("$" + deal.getFormattedPrice());
            }

            TextView dealSavingPercentView = findTextView(R.id.deal_saving_percent_text, dealView);
            // %% prints a literal percent sign, so a saving of "25" reads "You save 25%".
            dealSavingPercentView.setText(String.format("You save %s%%", deal.getSavingPercentage()));

            TextView dealValueAndDiscountView = findTextView(R.id.deal_value_and_discount_text, dealView);
            dealValueAndDiscountView.setText(String.format("$%s value, $%s discount", deal.getFormattedValue(),
                    deal.getFormattedDiscount()));

            final ProgressBar mobileViewProgress = findProgressBar(R.id.deal_mobile_view_progress, dealView);

            WebView dealMobileView = findWebView(R.id.deal_mobile_view, dealView);
            dealMobileView.setVerticalScrollBarEnabled(false);
            dealMobileView.getSettings().setJavaScriptEnabled(true);
            // Uses a cached copy whenever one exists, regardless of expiry, and goes to the
            // network only otherwise.
            dealMobileView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            CompatHelper.enablePluginsIfSupported(dealMobileView);
            dealMobileView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    // hide the progress bar shortly after the page has loaded
                    mobileViewProgress.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setGone(mobileViewProgress);
                        }
                    }, 2000);
                    // Removing the client makes the delayed hide run once, for the first finished
                    // page only; later loads no longer reach this callback.
                    view.setWebViewClient(null);
                }
            });
            dealMobileView.loadUrl(deal.getEndpoints().getMobileView());

            container.addView(dealView);

            return dealView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so identity is the match.
            return view == object;
        }
    }

    private class DataLoaderCallbacks implements LoaderManager.LoaderCallbacks<DealsScreenData>,
            ServiceDataLoader.ExtendedLoaderCallbacks<DealsScreenData> {

        /**
         * Taken when the callbacks object is created, on the main thread in onActivityCreated or
         * refreshContent, so the background step can use it.
         */
        private BarringtonApplication application = getApplication();

        @Override
        public Loader<DealsScreenData> onCreateLoader(int id, Bundle args) {
            return new ServiceDataLoader<DealsScreenData>(application, this);
        }

        @Override
        public DealsScreenData onLoadInBackground() {
            ServiceHelper helper = new ServiceHelper(application);

            Franchise franchise = helper.getFranchise(false);
            // The franchise id travels with the deals so findDealPosition can tell whether a
            // requested deal belongs to the loaded franchise.
            return new DealsScreenData(helper.getAppConfig(), franchise.getId(), franchise.getDeals());
        }

        @Override
        public DealsScreenData onExceptionInBackground(Exception ex) {
            // The error is wrapped into a data object so onLoadFinished can tell failure from
            // success through hasException.
            return new DealsScreenData(ex);
        }

        @Override
        public void onLoadCanceled() {
            dismissProgressDialog();
        }

        @Override
        public void onLoadFinished(Loader<DealsScreenData> loader, DealsScreenData data) {
            // On failure mData is left as it was, so pages from an earlier load stay on screen.
            if (data == null || data.hasException()) {
                showDataLoadFailureDialog();
            }
            else {
                mData = data;
                // When the view does not exist yet, the result is only stored; onActivityCreated's
                // initLoader delivers it again once the view is there.
                if (isViewCreated())
                    updateViews();
                dismissProgressDialog();
                onDataLoadComplete(mData.getAppConfig());
            }
        }

        @Override
        public void onLoaderReset(Loader<DealsScreenData> loader) {
            dismissProgressDialog();
            // Dropping the data makes isDataLoaded false, so incoming selections are parked
            // instead of applied to a pager whose adapter is gone.
            mData = null;
        }
    }

    /**
     * Result of one load: app config, franchise id and deal list, or an exception in place of all
     * three, with deals then left as an empty list.
     */
    private static class DealsScreenData extends ServiceDataLoader.ServiceData {
        private long franchiseId;
        private List<Deal> deals = new ArrayList<Deal>();

        public DealsScreenData(AppConfig appConfig, Long franchiseId, List<Deal> deals) {
            super(appConfig);
            this.franchiseId = franchiseId;
            this.deals = deals;
        }

        public DealsScreenData(Exception ex) {
            super(ex);
        }
    }

}
