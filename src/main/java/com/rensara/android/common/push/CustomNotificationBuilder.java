package com.rensara.android.common.push;

import com.urbanairship.push.PushNotificationBuilder;

/**
 * The notification builder handed to Urban Airship at start-up. Urban Airship is a stand-in here
 * that delivers no push, so no notification is ever asked of it.
 */
public class CustomNotificationBuilder implements PushNotificationBuilder {
}
