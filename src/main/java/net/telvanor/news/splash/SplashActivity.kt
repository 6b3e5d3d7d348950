/*
 * Runs the launch through SplashViewModel. onCreate hands it the intent's extras and link and the
 * weather and traffic path lists, then observes its property, flavor and splash-completed values.
 * A property error shows a refresh layout whose buttons call setFlavor again. On completion,
 * onSplashCompleted shows the dialog for the view model's blocking model, or calls startMain
 * directly. Closing that dialog returns through onDismiss to the same startMain, which opens
 * MainActivity with the deep-link intent and finishes the splash.
 */
package net.telvanor.news.splash

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import ads.AdViewHolder
import app.databinding.SplashBinding
import app.property.AppConfig
import app.watch.Resource
import app.watch.Status
import com.rensara.android.kgbt.R
import net.telvanor.news.NewsApplication
import net.telvanor.news.activity.BaseActivity
import net.telvanor.news.activity.MainActivity
import net.telvanor.news.api.model.Property
import net.telvanor.news.newsbrief.NewsBriefDialog
import net.telvanor.news.newsbrief.NewsBriefModel

/**
 * The launcher. Shows the property logo until the property is loaded, the remote config is ready
 * and the splash-ad countdown has run; then the blocking screen the view model picks, if any; then
 * the main screen with the launch's deep link (data, and "extra_from_push_notification" from a
 * push).
 */
class SplashActivity : BaseActivity<SplashViewModel>(), DialogInterface.OnDismissListener {

    private lateinit var binding: SplashBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.fragment_splash)
        // A kept view model (after rotation) has already started loading
        val firstStart = viewModel.propertyLiveData.value == null

        // Called on every creation, including after rotation, together with the path lists below.
        viewModel.parseArguments(launchArguments(intent))
        // Registered under keys 1 and 2, each with two path strings from resources.
        viewModel.setDeepLinkPaths(DEEP_LINK_WEATHER, listOf(
                getString(R.string.in_app_linking_weather_path),
                getString(R.string.in_app_linking_news_weather_path)))
        viewModel.setDeepLinkPaths(DEEP_LINK_TRAFFIC, listOf(
                getString(R.string.in_app_linking_traffic_path),
                getString(R.string.in_app_linking_traffic_path_direct)))

        binding.splashRefreshButton.setOnClickListener { retry() }
        binding.refreshLayout.setOnClickListener { retry() }

        viewModel.propertyLiveData.observe(this, Observer { onPropertyChanged(it) })
        viewModel.flavor.observe(this, Observer { siteSlug ->
            if (siteSlug != null) {
                viewModel.subscribeToPushTopic(siteSlug)
            }
        })
        // LiveData hands its latest value to a new observer, so after rotation an earlier true
        // arrives again; onSplashCompleted guards against a second dialog.
        viewModel.splashCompleted.observe(this, Observer { completed ->
            if (completed == true) {
                onSplashCompleted()
            }
        })

        // Loading, remote config callbacks and the ad request start once per view model, not again
        // when a kept one survives rotation.
        if (firstStart) {
            viewModel.setFlavor(AppConfig.INSTANCE.flavor)
            viewModel.registerRemoteConfigCallbacks()
            loadSplashAd()
        }
        // Counted once per launch: a recreated activity has a saved state and does not count
        // again. This holds even when firstStart is true because the view model was lost.
        if (savedInstanceState == null) {
            viewModel.incrementNewsBriefLaunchCount()
        }
    }

    /** The view model's arguments from the launch intent: its link, and its extras. */
    private fun launchArguments(intent: Intent): Bundle {
        val arguments = Bundle()
        // Extras go in first, so the link entries written after them overwrite any extra with the
        // same key.
        intent.extras?.let { arguments.putAll(it) }
        arguments.putParcelable(EXTRA_DEEPLINK_URI, intent.data)
        // A launch without data gives a null link and false here.
        arguments.putBoolean(EXTRA_IS_DEEPLINKING, intent.data != null)
        return arguments
    }

    private fun onPropertyChanged(resource: Resource<Property>?) {
        // Any other status, or a null resource, changes nothing, so the screen keeps waiting.
        when (resource?.status) {
            Status.SUCCESS -> {
                binding.refreshLayout.visibility = View.GONE
                viewModel.onPropertyReady()
            }
            Status.ERROR -> binding.refreshLayout.visibility = View.VISIBLE
            else -> Unit
        }
    }

    private fun retry() {
        // Hidden at once; a new error shows it again through onPropertyChanged.
        binding.refreshLayout.visibility = View.GONE
        viewModel.setFlavor(AppConfig.INSTANCE.flavor)
    }

    private fun loadSplashAd() {
        viewModel.loadSplashAd({ ad -> showSponsor(ad) }, {
            // No ad: the countdown runs its default time
            SplashViewModel.startDismissCountdown(viewModel, 0L, 1, null)
        })
    }

    private fun showSponsor(ad: AdViewHolder) {
        // Cleared first so a second ad replaces the first instead of sitting beside it.
        binding.splashSponsorView.removeAllViews()
        binding.splashSponsorView.addView(ad.view)
        binding.splashSponsorTitle.visibility = View.VISIBLE
    }

    private fun onSplashCompleted() {
        // A dialog already under TAG_BLOCKING means this completion was seen before, for example
        // re-delivered after rotation alongside the restored dialog. The isFinishing check stops
        // work once startMain has run.
        if (isFinishing || supportFragmentManager.findFragmentByTag(TAG_BLOCKING) != null) {
            return
        }
        // Deprecation is the one blocking case; the upgrade, news brief and spotlight screens can
        // be closed, and closing them leads to onDismiss.
        val dialog = when (val model = viewModel.blockingModel) {
            is RemoteConfigDeprecationModel -> RemoteConfigDialog.newInstance(model, true)
            is RemoteConfigUpgradeModel -> RemoteConfigDialog.newInstance(model, false)
            is NewsBriefModel -> NewsBriefDialog.newInstance(model, false)
            is FeatureSpotlightBlockingModel -> SpotlightDialog.newInstance(model, false)
            else -> null
        }
        if (dialog != null) {
            dialog.show(supportFragmentManager, TAG_BLOCKING)
        } else {
            startMain()
        }
    }

    /** A closed (non-blocking) blocking screen lets the launch go on. */
    override fun onDismiss(dialog: DialogInterface?) {
        // startMain's finish() sets isFinishing, so a dismissal arriving as the splash closes does
        // not start MainActivity twice.
        if (!isFinishing) {
            startMain()
        }
    }

    private fun startMain() {
        // Only deep-link launches are tracked, as an "Open" event with the view model's category
        // and the link text.
        if (viewModel.isDeeplinking) {
            NewsApplication.getTracker(this).trackEvent(viewModel.deepLinkAnalyticsCategory, "Open",
                    viewModel.deepLinkUri.toString())
        }
        val intent = viewModel.deepLinkIntent
        // setClass points the deep-link intent at MainActivity while keeping its data and extras.
        intent.setClass(this, MainActivity::class.java)
        startActivity(intent)
        // Finished so back from the main screen does not return to the splash.
        finish()
    }

    companion object {
        /**
         * One tag for every blocking dialog type, so the check in onSplashCompleted finds
         * whichever one is showing.
         */
        private const val TAG_BLOCKING = "dialog_blocking"
        private const val EXTRA_DEEPLINK_URI = "extra_deeplink_uri"
        private const val EXTRA_IS_DEEPLINKING = "extra_is_deeplinking"
        private const val DEEP_LINK_WEATHER = 1
        private const val DEEP_LINK_TRAFFIC = 2
    }
}
