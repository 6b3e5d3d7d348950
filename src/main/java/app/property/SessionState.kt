package app.property

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import net.telvanor.news.authentication.UserInfo
import java.util.Date

class SessionState {
    private var validity = MutableLiveData<Boolean>()
    private var state = MutableLiveData<Boolean>().apply { b(null) }

    fun checkValidity(info: UserInfo?): Boolean {
        val expiration = info?.expirationDate
        // No user or no expiration date clears the session and is never valid.
        if (expiration == null) {
            reset()
            return false
        }

        validity.b()?.let {
            return it
        }

        // An expiration at or after the current time counts as valid.
        validity.b(expiration.time >= Date().time)
        return validity.b() == true
    }

    fun getState(): Boolean? {
        // Null whenever validity is unset or false, or no state is stored.
        if (validity.b() == null || validity.b() == false || state.b() == null) {
            return null
        }

        return state.b()
    }

    fun setState(state: Boolean?) {
        this.state.b(state)
    }

    fun observeState(): LiveData<Boolean> {
        return this.state
    }

    fun reset() {
        validity.b(null)

        if (state.b() != null) {
            state.b(null)
        }
    }

}
