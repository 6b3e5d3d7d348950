/*
 * newInstance packs the model and a dismissible flag into the arguments. onActivityCreated hands
 * the model to the view model, maps the flag to dialogStyle, and enables the sign-in button only
 * while both inputs report valid. signIn shows a progress overlay and passes success and failure
 * callbacks to the view model. Success sets dialogStyle to 1 before dismissing. onDismiss finishes
 * the activity only while dialogStyle is still 0.
 */
package net.telvanor.news.authentication

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import app.databinding.LoginErrorFragmentBinding
import app.databinding.LoginFragmentBinding
import app.ui.BaseDialogFragment

/**
 * Sign-in form. Signing in stores the user's tokens (AuthRepository); a failure shows the
 * model's error. Unless the dialog is dismissible, closing it without signing in also closes the
 * screen behind it, as the paywall does.
 */
class LoginDialog : BaseDialogFragment<AuthenticationViewModel>() {

    private lateinit var binding: LoginFragmentBinding
    /**
     * Both start false, so the sign-in button stays disabled until each input has reported a valid
     * result.
     */
    private var emailValid = false
    private var passwordValid = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = LoginFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val arguments = arguments
        if (arguments != null) {
            getViewModel().setAuthenticationModel(arguments.getParcelable<AuthenticationModel>("extra_model"))
            // A value of 1 keeps the activity open when the dialog closes, and 0 makes onDismiss
            // finish it. Without arguments, dialogStyle is left untouched.
            dialogStyle = if (arguments.getBoolean("extra_dismissible")) 1 else 0
        }
        // A null result is treated as invalid; only true enables the button.
        binding.emailInput.validationResult.observe(viewLifecycleOwner, Observer { valid ->
            emailValid = valid == true
            binding.signInButton.isEnabled = emailValid && passwordValid
        })
        binding.passwordInput.validationResult.observe(viewLifecycleOwner, Observer { valid ->
            passwordValid = valid == true
            binding.signInButton.isEnabled = emailValid && passwordValid
        })
        binding.closeButton.setOnClickListener { dismiss() }
        binding.signInButton.setOnClickListener { signIn() }
    }

    private fun signIn() {
        binding.progressOverlay.visibility = View.VISIBLE
        // The texts are read at tap time, so any edits made after validation are sent as well.
        getViewModel().signIn(binding.emailInput.text.toString(), binding.passwordInput.text.toString(),
                { onSignedIn() }, { error -> onSignInFailed(error) })
    }

    private fun onSignedIn() {
        binding.progressOverlay.visibility = View.GONE
        // Signed in: the screen behind stays open
        dialogStyle = 1
        // dismiss leads to onDismiss, which now sees dialogStyle 1 and leaves the activity open.
        dismiss()
    }

    private fun onSignInFailed(error: Throwable) {
        binding.progressOverlay.visibility = View.GONE
        val authenticationError = getViewModel().getAuthenticationError(error)
        // Clearing the container first keeps only one error view after repeated failures.
        binding.errorContainer.removeAllViews()
        val errorBinding = LoginErrorFragmentBinding.inflate(layoutInflater, binding.errorContainer, true)
        errorBinding.titleView.text = authenticationError?.title
        // Falls back to the throwable's own message when the view model returns no error text or
        // that text has a null message.
        errorBinding.messageView.text = authenticationError?.message ?: error.message
        // Retry only hides the error; the user must tap sign-in again to send a new request.
        errorBinding.retryButton.setOnClickListener { binding.errorContainer.visibility = View.GONE }
        binding.errorContainer.visibility = View.VISIBLE
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (dialogStyle == 0) {
            activity?.finish()
        }
    }

    /**
     * Cancelling goes through dismiss, so the same dialogStyle rule decides whether the activity
     * closes.
     */
    override fun onCancel(dialog: DialogInterface) {
        dismiss()
    }

    companion object {
        /**
         * dismissible defaults to false, so Java callers also get a one-argument overload whose
         * dialog finishes the screen on close.
         */
        @JvmStatic
        @JvmOverloads
        fun newInstance(model: AuthenticationModel, dismissible: Boolean = false): LoginDialog {
            val bundle = Bundle()
            bundle.putParcelable("extra_model", model)
            bundle.putBoolean("extra_dismissible", dismissible)
            val dialog = LoginDialog()
            dialog.arguments = bundle
            return dialog
        }
    }
}
