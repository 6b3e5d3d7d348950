/*
 * Shows a teaser as a large card with a share button. bind wraps the teaser in a TeaserItemModel
 * for the layout and shows the share button only when the teaser has a story URL. A tap on it
 * records an analytics event, builds a plain-text share intent of title and link, and opens the
 * system chooser.
 */
package app.feed;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.rensara.android.kgbt.R;

import net.telvanor.news.Analytics;

import app.databinding.ItemLargeTeaserBinding;

import newsfeed.TeaserItemModel;

import app.property.UrlUtils;

import java.util.Locale;

import net.telvanor.news.NewsApplication;
import net.telvanor.news.api.model.FacadeTeaser;
import net.telvanor.news.api.model.FacadeTeaserListItemType;

public class LargeTeaserHolder extends TeaserAdapter.BaseViewHolder {

    private static final String TAG = LargeTeaserHolder.class.getSimpleName();

    ItemLargeTeaserBinding binding;

    public LargeTeaserHolder(ItemLargeTeaserBinding binding, TeaserAdapter.OnItemClickListener clickListener) {
        super(binding.getRoot(), clickListener);
        this.binding = binding;
    }

    @Override
    public void bind(FacadeTeaserListItemType listItem) {
        // The item must be a FacadeTeaser; TeaserListAdapter creates this holder for view type 1.
        FacadeTeaser teaser = (FacadeTeaser) listItem;
        binding.setTeaserItemModel(new TeaserItemModel(teaser, binding.getRoot().getContext()));
        // TextUtils.isEmpty treats null as empty; INVISIBLE rather than GONE keeps the button's
        // space, so the card layout does not shift.
        if (TextUtils.isEmpty(teaser.getStoryUrl())) {
            binding.shareButton.setVisibility(View.INVISIBLE);
        } else {
            binding.shareButton.setVisibility(View.VISIBLE);
        }
        // The listener is reset on every bind so that it captures the current item.
        binding.shareButton.setOnClickListener(v -> onShareClicked(listItem, v));
    }

    private void onShareClicked(FacadeTeaserListItemType listItem, View view) {
        Analytics analytics = NewsApplication.from(binding.shareButton.getContext());
        FacadeTeaser teaser = (FacadeTeaser)listItem;
        // The event is sent under category "Large Teaser", action "Share", with the teaser title
        // as label.
        analytics.trackEvent("Large Teaser", "Share", teaser.getTitle());
        // Valid teasers share their story URL passed through UrlUtils.getShareUrl; the rest share
        // the raw story URL.
        String url = teaser.isValid() ? UrlUtils.getShareUrl(teaser.getStoryUrl()) : teaser.getStoryUrl();
        // Title and URL go on two lines, so title "A" and URL "B" give "A\nB".
        String shareText = String.format(Locale.US, "%1$s\n%2$s", teaser.getTitle(), url);

        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, teaser.getTitle());
        shareIntent.setType("text/plain");
        // The chooser lets the user pick the target app, and its title comes from a string
        // resource.
        view.getContext().startActivity(
                Intent.createChooser(shareIntent, view.getContext().getString(R.string.story_details_share_story_title)));
    }
}
