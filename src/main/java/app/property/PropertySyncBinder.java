/*
 * Static setters that assign PropertyManager's package-visible endpointSync and cacheSync fields
 * from outside its constructors.
 */
package app.property;

public final class PropertySyncBinder {
  public static void setEndpointSync(PropertyManager target,
      net.telvanor.news.sync.EndpointSyncRunner endpointSync) {
    target.endpointSync = endpointSync;
  }

  public static void setCacheSync(PropertyManager target,
      net.telvanor.news.sync.SyncTaskManager cacheSync) {
    target.cacheSync = cacheSync;
  }
}
