/*
 * Holds a blocking remote-config model and exposes its headline, description and action text for
 * display; each of these is null when no model is set. createActionIntent picks an intent by the
 * model's runtime type. A deprecation model opens its own actionUrl, and an upgrade model opens
 * this app's store page built from the application ID. Both intents target the store package, and
 * any other model yields null.
 */
package net.telvanor.news.splash

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.ViewModel
import com.rensara.android.kgbt.BuildConfig
import logging.Logger

class RemoteConfigBlockingViewModel : ViewModel() {
    var model: BaseViewModel? = null

    var isBlocking: Boolean = false

    ////////////////////////////////////////////////////////////////////////////////
    // Retrieval
    ////////////////////////////////////////////////////////////////////////////////

    val title: String?
        get() = model?.headline

    val message: String?
        get() = model?.description

    val buttonLabel: String?
        get() = model?.actionText

    fun createActionIntent(): Intent? {
        // Binding the property to a local val lets the when branches smart-cast the mutable
        // property.
        return when(val model = model) {
            is RemoteConfigDeprecationModel -> {
                Logger.log("RCBlockingViewModel", "Retrieving Remote Config Deprecation Model Action Intent")

                Intent(Intent.ACTION_VIEW).apply {
                    data = Uri.parse(model.actionUrl)

                    // Setting the package limits the view intent to that single app.
                    `package` = GOOGLE_PLAY_PACKAGE
                }
            }

            is RemoteConfigUpgradeModel -> {
                Logger.log("RCBlockingViewModel", "Retrieving Remote Config Upgrade Model Action Intent")

                Intent(Intent.ACTION_VIEW).apply {
                    data = Uri.parse("${GOOGLE_PLAY_APP_LINK}${BuildConfig.APPLICATION_ID}")

                    `package` = GOOGLE_PLAY_PACKAGE
                }
            }

            else -> null
        }
    }

    companion object {
        private const val GOOGLE_PLAY_PACKAGE = "com.android.vending"
        private const val GOOGLE_PLAY_APP_LINK = "https://play.google.com/store/apps/details?id="
    }
}
