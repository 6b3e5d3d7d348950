package net.telvanor.news.newsbrief

import androidx.lifecycle.ViewModel
import app.auth.NewsBriefRepository
import app.property.PrefsManager
import net.telvanor.news.api.model.NewsBriefSignUpRequestBody

/**
 * The news-brief sign-up: the current model, the e-mail registration and the "seen" flag that
 * keeps the splash from asking again.
 */
class NewsBriefBlockingViewModel(
        private val newsBriefRepository: NewsBriefRepository,
        private val prefsManager: PrefsManager
) : ViewModel() {

    val newsBriefModel: NewsBriefModel?
        get() = newsBriefRepository.newsBriefModel

    fun markSignUpSeen() {
        prefsManager.put(KEY_HAS_SEEN_SIGN_UP, true)
        prefsManager.apply()
    }

    /** Sends the e-mail to the news-brief provider at url; onFailure gets a transport or HTTP error. */
    fun register(url: String, email: String, onFailure: (Throwable) -> Unit) {
        newsBriefRepository.registerUser(url, NewsBriefSignUpRequestBody(email, null, null, null)) { error ->
            onFailure(error)
        }
    }

    companion object {
        const val KEY_HAS_SEEN_SIGN_UP = "has_seen_news_brief_sign_up"
    }
}
