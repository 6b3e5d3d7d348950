/*
 * Tracks whether the user info's expiration date is still ahead, and a nullable state that
 * getState exposes only while that validity is true; reset clears both.
 */
package app.property

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import net.telvanor.news.authentication.UserInfo
import java.util.Date

class SessionState {
    private var validity = MutableLiveData<Boolean>()
    private var state = MutableLiveData<Boolean>().apply { value = null }

    fun checkValidity(info: UserInfo?): Boolean {
        val expiration = info?.expirationDate
        if (expiration == null) {
            reset()
            return false
        }

        // Validity is computed once and then cached, so a later expiry goes unnoticed until reset
        // clears it.
        validity.value?.let {
            return it
        }

        validity.value = expiration.time >= Date().time
        return validity.value == true
    }

    fun getState(): Boolean? {
        // null means unknown, whatever state holds.
        if (validity.value == null || validity.value == false || state.value == null) {
            return null
        }

        return state.value
    }

    fun setState(state: Boolean?) {
        // As in reset(): only a change is published, so a repeated answer shows no second paywall.
        if (this.state.value != state) {
            this.state.value = state
        }
    }

    fun observeState(): LiveData<Boolean> {
        return this.state
    }

    fun reset() {
        validity.value = null

        if (state.value != null) {
            state.value = null
        }
    }

}
