/*
 * Feeds the widget's teaser list. The system obtains a TeaserViewsFactory for the service intent;
 * it gets its Retrofit and premium checker injected in the constructor and builds its JSON adapter
 * in onCreate. On each data change it fetches teasers synchronously, filters them, and keeps the
 * result both in memory and as JSON in preferences. When a fetch fails or returns nothing, the
 * saved JSON is read back so the widget can still show earlier stories. getViewAt turns one teaser
 * into a row, and its fill-in intent carries the extras that WidgetProvider reads on a tap.
 */
package net.telvanor.news.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import androidx.core.content.res.ResourcesCompat;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;

import com.bumptech.glide.request.FutureTarget;

import com.rensara.android.kgbt.R;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import logging.Logger;

import app.property.PrefsManager;

import app.property.PropertyManager;
import app.property.SearchComponent;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;

import net.telvanor.news.NewsApplication;
import net.telvanor.news.api.MoreApi;
import net.telvanor.news.api.adapter.DateAdapter;
import net.telvanor.news.api.model.DataResponse;
import net.telvanor.news.api.model.FacadeTeaser;
import net.telvanor.news.api.model.Teaser;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class WidgetService extends RemoteViewsService {
    /**
     * Keys of the tap extras that WidgetProvider.onReceive reads back.
     */
    public static final String EXTRA_STORY_WIDGET_URL = "extra_story_widget_url";
    public static final String EXTRA_STORY_TITLE = "extra_story_title";
    public static final String EXTRA_STORY_POSITION = "extra_story_position";
    /**
     * Key of the section path extra that the provider puts on the service intent.
     */
    public static final String WIDGET_SECTION_PATH_KEY = "widget_section_key";
    public static final String TAG = WidgetService.class.getSimpleName();

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new TeaserViewsFactory(getApplicationContext(), intent);
    }

    public class TeaserViewsFactory implements RemoteViewsService.RemoteViewsFactory {
        /**
         * Package-visible so that WidgetInjector can assign these during the inject call.
         */
        Retrofit retrofit;
        SearchComponent premiumChecker;
        private String siteSlug;
        private Context context;
        /**
         * A fresh fetch replaces this list wholesale, and saved data overwrites it in place;
         * getCount and getViewAt read whichever list is current.
         */
        private List<FacadeTeaser> teasers = new ArrayList<>();
        private JsonAdapter<List<FacadeTeaser>> teaserAdapter;
        private String sectionPath;

        TeaserViewsFactory(Context context, Intent intent) {
            // Injection must run first, because onDataSetChanged uses retrofit and getViewAt
            // passes premiumChecker to every TeaserItem.
            NewsApplication.getComponent(context).inject(this);
            PropertyManager manager = PropertyManager.getInstance(context);
            String baseSection = manager.getProperty().getApp().getDomain();
            this.context = context;
            // With the provider's "/" extra, the section is the app domain followed by a slash.
            this.sectionPath = baseSection + intent.getStringExtra(WIDGET_SECTION_PATH_KEY);
            // The site slug arrives through a subscription, so it may still be unset when
            // onDataSetChanged first runs; the request uses whatever value is held at that moment.
            manager.subscribeSiteSlug(s -> {
                setSiteSlug(s);
            });
        }

        private void setSiteSlug(String siteSlug) throws Exception {
            this.siteSlug = siteSlug;
        }

        @Override
        public void onCreate() {
            // The adapter is used both to save fetched teasers and to read them back, so onCreate
            // must run before the first onDataSetChanged.
            Moshi moshi = new Moshi.Builder().add(new DateAdapter()).build();
            ParameterizedType listOfTeasers = Types.newParameterizedType(List.class, FacadeTeaser.class);
            this.teaserAdapter = moshi.adapter(listOfTeasers);
        }

        @Override
        public void onDestroy() {
        }

        @Override
        public void onDataSetChanged() {
            // The call below runs synchronously; this data callback runs off the main thread,
            // where blocking is allowed.
            MoreApi api = retrofit.create(MoreApi.class);
            // Requests 18 teasers at offset 0; the filter below keeps at most 10 of them.
            Call<DataResponse<Teaser>> call = api.getSynchronousTeasers(siteSlug, sectionPath, 18, 0);
            try {
                Response<DataResponse<Teaser>> response = call.execute();
                // A failed status or an empty body takes the same fallback path as a network
                // error.
                if (!response.isSuccessful() || response.body() == null) {
                    throw new IOException("Unexpected teaser response " + response.code());
                }
                List<Teaser> teaserResponse = response.body().data;

                if (teaserResponse.size() > 0) {
                    List<FacadeTeaser> facadeTeasers = new ArrayList<>();
                    for (Teaser teaser : teaserResponse) {
                        Uri uri = Uri.parse(teaser.getUrl());
                        // A teaser is kept only if it has a non-empty title and a URL of exactly
                        // three path segments, such as /news/local/story-name, until ten are
                        // collected. If none pass, the list becomes empty and an empty array is
                        // saved.
                        if (!TextUtils.isEmpty(teaser.getTitle()) && uri.getPathSegments().size() == 3 && facadeTeasers.size() < 10) {
                            facadeTeasers.add(new FacadeTeaser(teaser));
                        }
                    }
                    teasers.clear();
                    teasers = facadeTeasers;
                    try {
                        String json = teaserAdapter.toJson(teasers);
                        PrefsManager prefs = PrefsManager.getInstance(context);
                        String WIDGET_SAVED_TEASERS_KEY = "widget_saved_teasers_key";
                        // The old JSON is removed before the new one is put, and apply writes both
                        // changes together.
                        prefs.remove(WIDGET_SAVED_TEASERS_KEY);
                        prefs.putString(WIDGET_SAVED_TEASERS_KEY, json);
                        prefs.apply();
                    } catch (Exception e) {
                        Logger.error(TAG, "Error Saving Widget Teasers", e);
                    }
                } else {
                    // An empty data list falls back to the saved teasers, which replace the
                    // current list only when any exist.
                    loadSavedTeasers();
                }
            } catch (IOException e) {
                Logger.error(TAG, "Error Loading Widget Teasers", e);
                // Leave teasers as is unless not already populated
                if (teasers.size() == 0) {
                    loadSavedTeasers();
                }
            }

        }

        @Override
        public int getCount() {
            return teasers.size();
        }

        @Override
        public RemoteViews getViewAt(int position) {
            // A new TeaserItem is built for every row request, with the localized type
            // descriptions and the default rendition passed in.
            TeaserItem item = new TeaserItem(teasers.get(position), context.getString(R.string.icon_gallery_description), context.getString(R.string.icon_video_description), context.getString(R.string.image_rendition_default), premiumChecker);

            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.item_widget);
            views.setTextViewText(R.id.widget_teaser_headline, item.getTitle());
            if (item.hasTypeIconVisible()) {
                views.setViewVisibility(R.id.widget_teaser_type_icon, View.VISIBLE);
                views.setContentDescription(R.id.widget_teaser_type_icon, item.getTypeDescription());
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    views.setImageViewResource(R.id.widget_teaser_type_icon, item.getTypeIconRes());
                } else {
                    final Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), item.getTypeIconRes(), null);
                    if (drawable != null) {
                        final Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                                Bitmap.Config.ARGB_8888);
                        final Canvas canvas = new Canvas(bitmap);
                        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                        drawable.draw(canvas);
                        views.setImageViewBitmap(R.id.widget_teaser_type_icon, bitmap);
                    }
                }
            } else {
                views.setViewVisibility(R.id.widget_teaser_type_icon, View.GONE);
            }
            // Sponsored items show the sponsored label instead of any status. Only the exact
            // lowercase statuses "new" and "updated" get their own colors; other statuses keep the
            // layout's color, and all are shown in upper case.
            if (item.isSponsored()) {
                views.setTextViewText(R.id.widget_teaser_status_text, getResources().getString(R.string.widget_sponsored));
                views.setTextColor(R.id.widget_teaser_status_text, getResources().getColor(R.color.widget_sponsored));
            } else if (item.hasStatus()) {
                final String teaserStatus = item.getStatus();
                views.setTextViewText(R.id.widget_teaser_status_text, teaserStatus.toUpperCase());
                if (teaserStatus.equals("new")) {
                    views.setTextColor(R.id.widget_teaser_status_text, getResources().getColor(R.color.widget_new));
                } else if (teaserStatus.equals("updated")) {
                    views.setTextColor(R.id.widget_teaser_status_text, getResources().getColor(R.color.widget_updated));
                }
                views.setViewVisibility(R.id.widget_teaser_status_text, View.VISIBLE);
            } else {
                views.setViewVisibility(R.id.widget_teaser_status_text, View.GONE);
            }
            if (item.isPremium()) {
                views.setViewVisibility(R.id.widget_premium_indicator, View.VISIBLE);
            } else {
                views.setViewVisibility(R.id.widget_premium_indicator, View.GONE);
            }
            if (item.hasNoImage()) {
                views.setImageViewResource(R.id.widget_teaser_image, R.drawable.large_card_teaser_default_image);
            } else {
                // Glide loads the image as a bitmap of widget_image_size on each side. future.get
                // blocks until it arrives, which is allowed because rows are built off the main
                // thread.
                final BitmapRequestBuilder<String, Bitmap> request = Glide.with(context)
                        .load(item.getImageUrl())
                        .asBitmap();
                int size = context.getResources().getDimensionPixelSize(R.dimen.widget_image_size);
                final FutureTarget<Bitmap> future = request.into(size, size);
                try {
                    final Bitmap loaded = future.get();
                    // The bitmap is copied because Glide.clear in the finally block releases the
                    // loaded one for reuse. On failure the image view keeps its layout default.
                    views.setImageViewBitmap(R.id.widget_teaser_image, loaded.copy(loaded.getConfig(), false));
                } catch (Exception e) {
                    Logger.error(TAG, "Error Setting Widget Teaser Bitmap", e);
                } finally {
                    Glide.clear(future);
                }
            }
            views.setContentDescription(R.id.widget_teaser_image, item.getContentDescription());
            // These extras merge into the provider's row click template, so a tap delivers this
            // row's URL, title and zero-based position to WidgetProvider.
            final Intent fillInIntent = new Intent();
            fillInIntent.putExtra(EXTRA_STORY_WIDGET_URL, item.getStoryUrl());
            fillInIntent.putExtra(EXTRA_STORY_TITLE, item.getTitle());
            fillInIntent.putExtra(EXTRA_STORY_POSITION, position);
            views.setOnClickFillInIntent(R.id.widget_item, fillInIntent);
            return views;
        }

        /**
         * Keeps the current list unless the saved JSON parses to a non-empty list; a parse error
         * is logged and changes nothing.
         */
        private void loadSavedTeasers() {
            try {
                // Get old teasers
                PrefsManager prefs = PrefsManager.getInstance(context);
                List<FacadeTeaser> savedTeasers = teaserAdapter.fromJson(
                        prefs.getString("widget_saved_teasers_key")
                );

                if (savedTeasers != null && savedTeasers.size() > 0) {
                    teasers.clear();
                    teasers.addAll(savedTeasers);
                }
            } catch (IOException e) {
                Logger.error(TAG, "Error Showing Saved Teasers", e);
            }
        }

        @Override
        public RemoteViews getLoadingView() {
            // Returning null lets the system use its default loading view while rows are built.
            return null;
        }

        @Override
        public int getViewTypeCount() {
            return 1;
        }

        @Override
        public long getItemId(int position) {
            // Ids are row positions and are declared unstable, since each fetch can reorder or
            // replace the teasers.
            return position;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }
    }
}
