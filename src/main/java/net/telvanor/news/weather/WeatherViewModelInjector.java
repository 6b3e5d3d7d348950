/*
 * Static setters that write each dependency of WeatherVideoViewModel straight into its
 * package-private fields, one setter per field. Being in the same package is what gives this class
 * access to those fields.
 */
package net.telvanor.news.weather;

import app.auth.PropertyRepository;
import app.auth.RemoteConfigRepository;
import net.telvanor.news.sync.EndpointSyncRunner;
import net.telvanor.news.sync.SyncTaskManager;

public final class WeatherViewModelInjector {

    public static void setVideoRepository(
            WeatherVideoViewModel viewModel,
            EndpointSyncRunner videoRepository
    ) {
        // Supplies the source of the sync task that loadVideo looks up by property name.
        viewModel.videoRepository = videoRepository;
    }

    public static void setSyncTaskManager(
            WeatherVideoViewModel viewModel,
            SyncTaskManager syncTaskManager
    ) {
        // The sync manager that resolveVideo uses to run a stale video task.
        viewModel.syncTaskManager = syncTaskManager;
    }

    public static void setPropertyRepository(
            WeatherVideoViewModel viewModel,
            PropertyRepository propertyRepository
    ) {
        viewModel.propertyRepository = propertyRepository;
    }

    public static void setRemoteConfigRepository(
            WeatherVideoViewModel viewModel,
            RemoteConfigRepository remoteConfigRepository
    ) {
        viewModel.remoteConfigRepository = remoteConfigRepository;
    }
}
