/*
 * Builds a story body from rich text, turning each paragraph from UrlUtils.splitParagraphs into a
 * linked text view or an embed view (video, code, image, livestream, Facebook, Twitter, YouTube)
 * and inserting medium-rectangle banner ads between them. setRichBodyText does the whole build and
 * reads the ad unit, targeting, content URL, story title and ad positions at that moment, so those
 * setters must run before it. isAdSlot picks each ad spot from the running view count and adCount,
 * which both it and the build loop share. Facebook embeds are gathered during the build and filled
 * in afterwards by a chained users-then-posts request that binds each post to the view tagged with
 * its entry.
 */
package net.telvanor.news.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rensara.android.kgbt.R;
import com.google.android.gms.ads.AdSize;
import com.zaltevio.android.ui.view.SinclairTextView;

import adpreload.AdPreloader;
import ads.AdManager;
import ads.BannerAd;
import ads.BannerAdLoader;
import ads.BannerAdRequest;
import app.auth.PropertyRepository;
import app.auth.RemoteConfigRepository;
import app.property.AdUtils;
import app.property.AppConfig;
import app.property.UrlUtils;

import background.BackgroundScheduler;
import logging.Logger;
import mainthread.MainThreadScheduler;
import reactive.ResultObserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import net.telvanor.news.NewsApplication;
import net.telvanor.news.api.model.Ads;
import net.telvanor.news.api.model.ChimeInEmbedModel;
import net.telvanor.news.api.model.CodeEmbedModel;
import net.telvanor.news.api.model.FacebookEntry;
import net.telvanor.news.api.model.FacebookPost;
import net.telvanor.news.api.model.FacebookUser;
import net.telvanor.news.api.model.ImageEmbedModel;
import net.telvanor.news.api.model.LivestreamEmbedModel;
import net.telvanor.news.api.model.LivestreamEmbedStatusModel;
import net.telvanor.news.api.model.Property;
import net.telvanor.news.api.model.StoryEmbedModel;
import net.telvanor.news.api.model.TownhallEmbedModel;
import net.telvanor.news.api.model.TwitterEmbedModel;
import net.telvanor.news.api.model.VideoEmbedModel;
import net.telvanor.news.api.model.YouTubeEmbedModel;

/**
 * Children are added in reading order, so during a build the next child's index equals
 * currentViewCount.
 */
public class StoryBodyAdView extends LinearLayout {

    private static final String TAG = StoryBodyAdView.class.getSimpleName();

    /**
     * Used when adPositionFirst is unset: the first ad goes before the third view, at view index
     * 2.
     */
    private final int defaultAdPositionFirst = 2;
    /**
     * Used when adPositionRepeat is unset: four content views separate each later ad from the one
     * before it (see the trace in isAdSlot).
     */
    private final int defaultAdPositionRepeat = 4;

    /**
     * -1 marks unset and makes the getters fall back to the defaults; 0 is a real value that
     * isAdSlot treats as turning ads off.
     */
    private int adPositionFirst = -1;
    private int adPositionRepeat = -1;

    private String contentUrl;
    /**
     * Passed to every banner request and copied into video and image embed models; null until
     * setDfpAdUnit runs.
     */
    private String dfpAdUnit = null;
    /**
     * Starts non-null so AdUtils.buildTargeting has an Ads object even if setAds is never called.
     */
    private Ads ads = new Ads();
    private String storyTitle;
    private String richBodyText;
    /**
     * Ads placed in the current build: reset by setRichBodyText, incremented before each request
     * so positions start at 1, and read by isAdSlot to shift the repeat cycle.
     */
    private int adCount = 0;
    /**
     * Created per build by loadFacebookEntries and kept so the posts step and bindFacebookPosts
     * work on the same entries.
     */
    private FacebookRepository facebookRepository;
    /**
     * Held so a later build can dispose the pending users request before starting a new one.
     */
    private ResultObserver<Map<String, FacebookUser>> facebookUsersCallback;
    private ResultObserver<Map<String, FacebookPost>> facebookPostsCallback;

    @Inject PropertyRepository propertyRepository;
    @Inject RemoteConfigRepository remoteConfigRepository;

    public StoryBodyAdView(Context context) {
        this(context, null);
    }

    public StoryBodyAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StoryBodyAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Injection runs on every constructor path, so propertyRepository and
        // remoteConfigRepository are set before setRichBodyText can use them.
        NewsApplication.from(getContext()).inject(this);
    }

    public void setDfpAdUnit(String dfpAdUnit) {
        this.dfpAdUnit = dfpAdUnit;
    }

    public void setAds(Ads ads) {
        this.ads = ads;
    }

    /**
     * Falls back only for the -1 sentinel; any other stored value, 0 or negative included, is
     * returned as is.
     */
    public int getAdPositionFirst() {
        if(adPositionFirst == -1) {
            return defaultAdPositionFirst;
        }
        else {
            return adPositionFirst;
        }
    }

    /**
     * Takes effect on the next setRichBodyText call, not on views already built.
     */
    public void setAdPositionFirst(int adPositionFirst) {
        this.adPositionFirst = adPositionFirst;
    }

    public int getAdPositionRepeat() {
        if(adPositionRepeat == -1) {
            return defaultAdPositionRepeat;
        }
        else {
            return adPositionRepeat;
        }
    }

    public void setAdPositionRepeat(int adPositionRepeat) {
        this.adPositionRepeat = adPositionRepeat;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public String getStoryTitle() {
        return storyTitle;
    }

    public void setStoryTitle(String storyTitle) {
        this.storyTitle = storyTitle;
    }

    public String getRichBodyText() {
        return richBodyText;
    }

    /**
     * Rebuilds from scratch: children and adCount are cleared first, so a second call replaces the
     * old body rather than appending, and null or empty text leaves the view empty.
     */
    public void setRichBodyText(String richBodyText) {
        // use richBodyText to dynamically create view
        this.richBodyText = richBodyText;
        adCount = 0;
        removeAllViews();

        if(TextUtils.isEmpty(this.richBodyText)) {
            return;
        }

        // A paragraph starting with <sd-embed is handled as an embed; anything else is rendered as
        // text.
        String[] paragraphs = UrlUtils.splitParagraphs(richBodyText);

        // create view
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        List<String> facebookPageNames = new ArrayList<>();
        List<FacebookEntry> facebookEntries = new ArrayList<>();
        // True only after an <sd-embed> paragraph parsed but added no view; while true, the next
        // paragraph gets no ad check, and it stays true through consecutive embeds that add
        // nothing.
        boolean previousItemIsAViewPlaceholderForAnResponsiveAd = false;
        // Counts every child added, ads included, and is the index passed to isAdSlot; embeds that
        // add nothing leave it unchanged.
        int currentViewCount = 0;

        for(String curParagraph : paragraphs) {
            // add an ad at the first ad position and then at every repeat interval
            if(previousItemIsAViewPlaceholderForAnResponsiveAd == false && isAdSlot(currentViewCount)) {

                // Inflated with attachToRoot false so it takes this layout's params, then added
                // explicitly so it sits before the paragraph's own view.
                FrameLayout adView = (FrameLayout) inflater.inflate(R.layout.story_body_ad, StoryBodyAdView.this, false);

                // Incremented before the request is built, so the first ad carries position 1 and
                // the adCount == 1 test below picks it out.
                adCount = adCount + 1;

                // On load the listener replaces whatever adView holds with the banner's view; on
                // failure it only logs, leaving the empty frame in place.
                BannerAdRequest.Builder dfpBuilder = new BannerAdRequest.Builder(AdSize.MEDIUM_RECTANGLE, new BannerAdLoader.Listener() {
                    @Override
                    public void onAdLoaded(BannerAd bannerAd) {
                        adView.removeAllViews();
                        adView.addView(bannerAd.getView());
                    }

                    @Override
                    public void onAdFailed(String errorMessage) {
                        Logger.debug(TAG, "Ad Failed to Load: " + errorMessage);
                    }
                })
                .setAdUnit(dfpAdUnit)
                .setTargeting(AdUtils.buildTargeting(this.ads))
                .setPageType("story")
                .setPosition(adCount);

                // The content URL is added to the request only when remote config enables it.
                if(this.remoteConfigRepository.isContentUrlEnabled()) {
                    dfpBuilder.setContentUrl(contentUrl);
                }

                BannerAdRequest adRequest = dfpBuilder.build();

                // The first ad has its minimum height cleared and goes through AdPreloader with
                // requestLayout as its callback; every later ad goes through AdManager.
                if(adCount == 1) {
                    adView.setMinimumHeight(0);
                    AdPreloader.load(adRequest, getContext(), adView::requestLayout);
                } else {
                    AdManager.getInstance().load(adRequest);
                }

                // Ads count toward currentViewCount, keeping isAdSlot's arithmetic in step with
                // child indexes.
                StoryBodyAdView.this.addView(adView);
                currentViewCount = currentViewCount + 1;
            }

            if(curParagraph.startsWith("<sd-embed")) {

                // A null parse skips the paragraph: no view, no count change, and the flag keeps
                // its previous value.
                StoryEmbedModel currentParagraphModel = UrlUtils.parseEmbed(curParagraph);

                if(currentParagraphModel != null) {
                    // stays true when no view gets added for this embed
                    previousItemIsAViewPlaceholderForAnResponsiveAd = true;
                    // A type matching no case adds nothing and leaves the flag true.
                    switch(currentParagraphModel.getType()) {
                        case "video": {
                            // The view is created before parsing but added only when parsing
                            // succeeds.
                            VideoEmbedView currentParagraphView = new VideoEmbedView(getContext());
                            VideoEmbedModel videoModel = UrlUtils.parseVideoEmbed(curParagraph);

                            if(videoModel != null) {
                                videoModel.setDfpAdUnit(dfpAdUnit);
                                currentParagraphView.setViewModel(new VideoEmbedViewModel(videoModel));
                                // add VideoEmbedView to this view
                                StoryBodyAdView.this.addView(currentParagraphView);
                                currentViewCount = currentViewCount + 1;
                                previousItemIsAViewPlaceholderForAnResponsiveAd = false;
                            }
                            break;
                        }
                        case "code": {
                            // Parsed from the embed's data rather than the whole paragraph; only
                            // ChimeIn and Townhall models produce a view, and any other result
                            // adds nothing.
                            CodeEmbedModel embedModel = UrlUtils.parseCodeEmbed(currentParagraphModel.getData());
                            if (embedModel != null) {
                                if (embedModel instanceof ChimeInEmbedModel) {
                                    ChimeInEmbedModel chimeInEmbedModel = (ChimeInEmbedModel)embedModel;
                                    ChimeInEmbedView embedView = new ChimeInEmbedView(getContext());
                                    embedView.bind(chimeInEmbedModel.getFeedUuid(), chimeInEmbedModel.getUrl());
                                    addView(embedView);
                                    currentViewCount = currentViewCount + 1;
                                    previousItemIsAViewPlaceholderForAnResponsiveAd = false;
                                } else if (embedModel instanceof TownhallEmbedModel) {
                                    TownhallEmbedView townhallEmbedView = new TownhallEmbedView(getContext());
                                    // storyTitle is read here during the build, so it must be set
                                    // before setRichBodyText.
                                    townhallEmbedView.setViewModel(new TownhallEmbedViewModel((TownhallEmbedModel)embedModel, storyTitle));
                                    addView(townhallEmbedView);
                                    currentViewCount = currentViewCount + 1;
                                    previousItemIsAViewPlaceholderForAnResponsiveAd = false;
                                }
                            }
                            break;
                        }
                        case "image": {
                            ImageEmbedModel embedModel = UrlUtils.parseImageEmbed(curParagraph);

                            // An image without a URL is dropped the same way as a failed parse.
                            if(embedModel != null && !TextUtils.isEmpty(embedModel.getImageUrl())) {

                                embedModel.setDfpAdUnit(dfpAdUnit);
                                ImageEmbedViewModel embedViewModel = new ImageEmbedViewModel(embedModel);
                                ImageEmbedView embedView = new ImageEmbedView(getContext());

                                embedView.setViewModel(embedViewModel);
                                addView(embedView);
                                currentViewCount = currentViewCount + 1;
                                previousItemIsAViewPlaceholderForAnResponsiveAd = false;
                            }
                            break;
                        }
                        case "livestream": {
                            LivestreamEmbedView livestreamEmbedView = new LivestreamEmbedView(getContext());
                            LivestreamEmbedModel embedModel = UrlUtils.parseLivestreamEmbed(curParagraph);

                            if(embedModel != null) {
                                // The view is added right away, but its view model is set only
                                // once the cached property emits; the observer then removes
                                // itself, so it binds once.
                                propertyRepository.getCachedProperty(AppConfig.INSTANCE.getPropertyId()).observeForever(new androidx.lifecycle.Observer<Object>() {

                                    public void onChanged(Object o) {
                                        handleProperty((Property)o);
                                    }

                                    public void handleProperty(Property property) {
                                        final LivestreamEmbedStatusModel embedStatusModel = remoteConfigRepository.getObject("livestream_embed_status_model", LivestreamEmbedStatusModel.class);

                                        // Set the LivestreamEmbedModel Ad Unit
                                        embedModel.setDfpAdUnit(property.getLiveNewsDfpAdUnit());
                                        LivestreamEmbedViewModel viewModel = new LivestreamEmbedViewModel(embedModel, embedStatusModel);
                                        livestreamEmbedView.setViewModel(viewModel);
                                        propertyRepository.getCachedProperty(AppConfig.INSTANCE.getPropertyId()).removeObserver(this);
                                    }
                                });

                                // add LivestreamEmbedView to this view
                                StoryBodyAdView.this.addView(livestreamEmbedView);
                                currentViewCount = currentViewCount + 1;
                                previousItemIsAViewPlaceholderForAnResponsiveAd = false;
                            }
                            break;
                        }
                        case "facebook": {
                            FacebookEmbedView facebookEmbedView = new FacebookEmbedView(getContext());
                            Uri entryUri = UrlUtils.parseFacebookUri(currentParagraphModel.getData());

                            // Needs at least page and resource segments; otherwise the view is
                            // still added, but without a tag, so it never gets a post.
                            if (entryUri != null && entryUri.getPathSegments().size() >= 2) {
                                Logger.debug(TAG, "Facebook Entry URI: " + entryUri);
                                // Example: /somepage/posts/123:0?comment_id=9 gives page somepage,
                                // resource posts, id 123 and comment 9; comment is null when that
                                // parameter is absent.
                                String page = entryUri.getPathSegments().get(0);
                                String resource = entryUri.getPathSegments().get(1);
                                String id = entryUri.getLastPathSegment().replace(":0", "");    // remove any ":0" from the resource ID
                                String comment = entryUri.getQueryParameter("comment_id");

                                FacebookEntry newEntry = new FacebookEntry(page, resource, id, comment);
                                // The entry itself is the tag, so bindFacebookPosts can find this
                                // view with findViewWithTag(entry).
                                facebookEmbedView.setTag(newEntry);
                                facebookEntries.add(newEntry);
                                // Page names are not de-duplicated; two embeds from one page put
                                // that name in the joined list twice.
                                facebookPageNames.add(page);
                            }

                            // add FacebookEmbedView to this view
                            StoryBodyAdView.this.addView(facebookEmbedView);
                            currentViewCount = currentViewCount + 1;
                            previousItemIsAViewPlaceholderForAnResponsiveAd = false;
                            break;
                        }
                    case "twitter": {
                        TwitterEmbedView newView = new TwitterEmbedView(getContext());
                        // Twitter and YouTube embeds are always added; their views handle the data
                        // from here.
                        newView.setModel(new TwitterEmbedModel(currentParagraphModel.getData()));

                        StoryBodyAdView.this.addView(newView);
                        currentViewCount = currentViewCount + 1;
                        previousItemIsAViewPlaceholderForAnResponsiveAd = false;
                        break;
                    }
                    case "youtube": {
                        YouTubeEmbedView newView = new YouTubeEmbedView(getContext());
                        String youTubeId = UrlUtils.parseYouTubeId(currentParagraphModel.getData());
                        newView.setModel(new YouTubeEmbedModel(youTubeId));

                        StoryBodyAdView.this.addView(newView);
                        currentViewCount = currentViewCount + 1;
                        previousItemIsAViewPlaceholderForAnResponsiveAd = false;
                        break;
                    }
                }
                }
            } else {
                // Plain paragraphs become text views, and setLinkedText rewires their links.
                SinclairTextView currentParagraphView = (SinclairTextView) inflater.inflate(R.layout.story_body_text, StoryBodyAdView.this, false);
                setLinkedText(currentParagraphView, UrlUtils.toSpanned(curParagraph));
                // add TextView to this view
                StoryBodyAdView.this.addView(currentParagraphView);
                currentViewCount = currentViewCount + 1;
                previousItemIsAViewPlaceholderForAnResponsiveAd = false;
            }
        }

        // One request per build covers every Facebook embed, with page names joined by commas,
        // e.g. pageA,pageB.
        if (facebookEntries.size() > 0) {
            final String accounts = TextUtils.join(",", facebookPageNames);
            loadFacebookEntries(accounts, facebookEntries);
        }
    }

    /**
     * Swaps a URLSpan for a ClickableSpan over the same range and flags; removing the original
     * leaves the new span as the only click handler on that text.
     */
    private void makeSpanClickable(SpannableStringBuilder strBuilder, final URLSpan span) {
        int start = strBuilder.getSpanStart(span);
        int end = strBuilder.getSpanEnd(span);
        int flags = strBuilder.getSpanFlags(span);
        ClickableSpan clickable = new ClickableSpan() {
            public void onClick(View view) {
                // Tracks the click, then opens the URL with ACTION_VIEW only if some activity can
                // handle it, so a link with no handler does nothing instead of throwing
                // ActivityNotFoundException.
                if (span != null && !TextUtils.isEmpty(span.getURL())) {
                    String url = span.getURL();

                    // send analytics event
                    NewsApplication.getAnalytics(getContext()).trackEvent("External Web Content", "Open website", url);

                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

                    if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                        getContext().startActivity(intent);
                    }
                }
            }
        };
        strBuilder.setSpan(clickable, start, end, flags);
        strBuilder.removeSpan(span);
    }

    /**
     * Copies the text so its spans can be changed, rewires every URLSpan, and sets
     * LinkMovementMethod, without which the spans would not receive taps.
     */
    private void setLinkedText(TextView textView, Spanned spanned) {
        SpannableStringBuilder strBuilder = new SpannableStringBuilder(spanned);
        URLSpan[] urls = strBuilder.getSpans(0, spanned.length(), URLSpan.class);
        for (URLSpan span : urls) {
            makeSpanClickable(strBuilder, span);
        }
        textView.setText(strBuilder);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Disposes any pending users request, builds a new repository for these entries, and on the
     * main thread moves on to loadFacebookPosts once users arrive; errors are only logged.
     */
    private void loadFacebookEntries(final String accounts, final List<FacebookEntry> entries) {
        cancelFacebookUsersRequest();
        facebookRepository = new FacebookRepository(NewsApplication.from(getContext()), BackgroundScheduler.get(), accounts, entries);
        facebookUsersCallback = new ResultObserver<Map<String, FacebookUser>>() {
            public void onNext(Map<String, FacebookUser> stringFacebookUserMap) {
                loadFacebookPosts();
            }

            public void onError(Throwable throwable) {
                Logger.error(TAG, "Failed retrieving Facebook Users", throwable);
            }

            public void onCompleted() {
                // no-op
            }
        };
        facebookRepository.getUsers()
                .observeOn(MainThreadScheduler.get())
                .subscribe(facebookUsersCallback);
    }

    /**
     * Runs only after users load and uses the repository from loadFacebookEntries; on success it
     * binds posts into the tagged views.
     */
    private void loadFacebookPosts() {
        cancelFacebookPostsRequest();
        facebookPostsCallback = new ResultObserver<Map<String, FacebookPost>>() {
            public void onNext(Map<String, FacebookPost> stringFacebookPostMap) {
                bindFacebookPosts();
            }

            public void onError(Throwable throwable) {
                Logger.error(TAG, "Failed retrieving Facebook Posts", throwable);
            }

            public void onCompleted() {
                // no-op
            }
        };

        facebookRepository.getPosts()
                .observeOn(MainThreadScheduler.get())
                .subscribe(facebookPostsCallback);
    }

    /**
     * Matches each entry to its view by tag; entries whose view is missing or is not a
     * FacebookEmbedView are skipped.
     */
    private void bindFacebookPosts() {
        if (facebookRepository == null) {
            return;
        }

        List<FacebookEntry> entries = facebookRepository.getEntries();
        for (FacebookEntry entry : entries) {
            View embeddedView = findViewWithTag(entry);
            if (embeddedView instanceof FacebookEmbedView) {
                FacebookPost post = facebookRepository.getPost(entry);
                FacebookEmbedView fbView = (FacebookEmbedView)embeddedView;
                fbView.setPost(post);
            }
        }
    }

    /**
     * Disposing and nulling the observer before a new load means the field holds at most one
     * pending users observer.
     */
    private void cancelFacebookUsersRequest() {
        if (facebookUsersCallback != null) {
            facebookUsersCallback.dispose();
            facebookUsersCallback = null;
        }
    }

    private void cancelFacebookPostsRequest() {
        if (facebookPostsCallback != null) {
            facebookPostsCallback.dispose();
            facebookPostsCallback = null;
        }
    }

    /**
     * @param paragraphIndex Index of the next view within the Story Body
     * @return True if Ad Should Be Placed at the Position. False Otherwise.
     */
    private boolean isAdSlot(int paragraphIndex) {
        // Trace with defaults 2 and 4: index 2 gets the first ad; then adCount is 1, the base is 3
        // and index 7 gives 4 % 4 == 0; then adCount is 2, the base is 4 and index 12 gives 8 % 4
        // == 0, so ads sit at 2, 7 and 12.
        int adPosnFirst = getAdPositionFirst();
        int adPosnRepeat = getAdPositionRepeat();

        // If both the first and repeating Ad positions are set to 0, then we don't display Ads at all
        if(adPosnFirst == 0 && adPosnRepeat == 0) {
            // Ads are off only when both values are zero; first 0 with repeat 4 still places ads
            // at indexes 0, 5 and 10.
            return false;
        }

        // Are we before the First Ad Position?
        if(paragraphIndex < adPosnFirst) {
            return false;
        }
        // Are we precisely in the First Ad position
        if(paragraphIndex == adPosnFirst) {
            return true;
        }

        // A repeating Ad position of 0 means only the first Ad is shown
        if(adPosnRepeat == 0) {
            return false;
        }

        // First Ad position shifted by the Ads already placed
        int lastPlacedAdPosition = adPosnFirst + adCount;

        // Offset of the index from that position
        int adIndex = paragraphIndex - lastPlacedAdPosition;

        // We're in the Repeating Ad Position if the offset
        // is a multiple of the repeating ad position
        return adIndex % adPosnRepeat == 0;
    }
}
