/*
 * Drives the home-screen widget. Each update rebuilds a RemoteViews whose list is fed by
 * WidgetService, whose empty-state button broadcasts a refresh back here, and whose rows share a
 * click template that the service fills in per story. onReceive handles those two broadcasts by
 * opening the tapped story through SplashActivity or by refreshing every placed widget.
 */
package net.telvanor.news.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.rensara.android.kgbt.R;

import androidx.core.content.ContextCompat;

import logging.Logger;

import net.telvanor.news.NewsApplication;
import net.telvanor.news.splash.SplashActivity;

/**
 * Implementation of App Widget functionality.
 */
public class WidgetProvider extends AppWidgetProvider {

    public static final String TAG = WidgetProvider.class.getSimpleName();

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        Logger.debug(TAG, "OnUpdate");
        // There may be multiple widgets active, so update all of them
        for (int appWidgetId : appWidgetIds) {
            updateWidget(context, appWidgetManager, appWidgetId);
        }
        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }

    private void updateWidget(final Context context, final AppWidgetManager appWidgetManager, final int appWidgetId) {
        Logger.debug(TAG, String.format("Widget updating id: %s", Integer.toString(appWidgetId)));
        // Intent for the service that feeds the teaser list
        final Intent serviceIntent = new Intent(context, WidgetService.class);
        serviceIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        String sectionPath = "/";
        // Once every extra is set, the extras are copied into the data Uri below. Intent equality
        // ignores extras but compares data, so without that step the intents for different widget
        // ids would match and share one factory.
        serviceIntent.putExtra(WidgetService.WIDGET_SECTION_PATH_KEY, sectionPath);
        // Embed the intent's extras into its data Uri
        serviceIntent.setData(Uri.parse(serviceIntent.toUri(Intent.URI_INTENT_SCHEME)));

        // Row taps broadcast this action back to the provider. Each row's fill-in intent adds the
        // story URL, title and position, which is why this template is mutable.
        final Intent openStoryIntent = new Intent(context, WidgetProvider.class);
        openStoryIntent.setAction(ACTION_OPEN_STORY);
        openStoryIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        final PendingIntent openStoryPendingIntent =
                PendingIntent.getBroadcast(context, 0, openStoryIntent, PendingIntent.FLAG_MUTABLE);
        // Intent to update/refresh the widget
        Intent updateIntent = new Intent(context, WidgetProvider.class);
        // The empty-view button sends the standard update action with one widget id. onReceive
        // answers it by rebuilding every widget of this provider.
        updateIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        PendingIntent updatePendingIntent = PendingIntent.getBroadcast(context, 0, updateIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // Construct the RemoteViews object
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget);
        // Binds the list to WidgetService; the system shows widget_empty_view whenever the factory
        // reports zero items.
        views.setRemoteAdapter(R.id.widget_teaser_list, serviceIntent);
        views.setEmptyView(R.id.widget_teaser_list, R.id.widget_empty_view);
        views.setOnClickPendingIntent(R.id.widget_empty_view_button, updatePendingIntent);
        views.setPendingIntentTemplate(R.id.widget_teaser_list, openStoryPendingIntent);


        // Below Lollipop the icon is drawn into a bitmap first
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            views.setImageViewResource(R.id.widget_property_image, R.drawable.ic_notification_icon);
        } else {
            final Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ic_notification_icon);
            if (drawable != null) {
                final Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                final Canvas canvas = new Canvas(bitmap);
                drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                drawable.draw(canvas);
                views.setImageViewBitmap(R.id.widget_property_image, bitmap);
            }
        }

        // Instruct the widget manager to update the widget
        appWidgetManager.updateAppWidget(appWidgetId, views);
        // This makes the factory run onDataSetChanged again, so the teasers are fetched anew on
        // every update.
        appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.widget_teaser_list);
    }

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        updateWidget(context, appWidgetManager, appWidgetId);
    }

    @Override
    public void onEnabled(Context context) {
        // Runs when the first instance of this widget is placed; onDisabled is its counterpart
        // after the last one is removed.
        NewsApplication.getTracker(context).trackEvent("Widget", "adds first", context.getResources().getString(R.string.widget_recent_stories));
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
    }

    @Override
    public void onDisabled(Context context) {
        NewsApplication.getTracker(context).trackEvent("Widget", "remove last", context.getResources().getString(R.string.widget_recent_stories));
    }

    private static final String ACTION_OPEN_STORY = "action_open_story";

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.debug(TAG, "OnReceive " + intent.getAction());
        if (ACTION_OPEN_STORY.equals(intent.getAction())) {
            final String storyUrl = intent.getStringExtra(WidgetService.EXTRA_STORY_WIDGET_URL);
            if (!TextUtils.isEmpty(storyUrl)) {
                // Position defaults to -1, which is tracked as "click story 0". Otherwise the
                // zero-based position is shown plus one, so row 2 is reported as "click story 3".
                final int storyPosition = intent.getIntExtra(WidgetService.EXTRA_STORY_POSITION, -1);
                final String storyTitle = intent.getStringExtra(WidgetService.EXTRA_STORY_TITLE);
                NewsApplication.getTracker(context).trackEvent(
                        "Widget",
                        String.format("click story %s", Integer.toString(storyPosition + 1)),
                        storyTitle);
                final Intent openStoryIntent = new Intent(context, SplashActivity.class);
                openStoryIntent.setData(Uri.parse(storyUrl));
                // NEW_TASK is needed because a broadcast receiver has no activity task to start
                // into.
                openStoryIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                openStoryIntent.putExtra("extra_from_push_notification", false);
                context.startActivity(openStoryIntent);
            }
        } else if (AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(intent.getAction())) {
            // The widget id in the broadcast is not read; every instance of this provider is
            // looked up and rebuilt.
            final AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            final ComponentName thisAppWidget = new ComponentName(context.getPackageName(), WidgetProvider.class.getName());
            int[] appWidgetIds = appWidgetManager.getAppWidgetIds(thisAppWidget);
            for (int appWidgetId : appWidgetIds) {
                updateWidget(context, appWidgetManager, appWidgetId);
            }
        }
        // The superclass still dispatches the standard widget callbacks, such as onEnabled and
        // onDisabled.
        super.onReceive(context, intent);
    }
}
