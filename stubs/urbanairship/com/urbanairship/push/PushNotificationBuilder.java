// Stand-in for Urban Airship's notification-builder type, not served here: the older app only
// hands one to PushManager.setNotificationBuilder.
package com.urbanairship.push;

public interface PushNotificationBuilder {
}
