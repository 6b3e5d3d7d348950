/*
 * onCreateView reads the fromSettings flag and the model, inflates one of two layouts, and binds
 * that layout's e-mail input, button, close view and follow-up text to shared fields. After that,
 * the rest of the dialog works the same whatever the layout. It also joins the model's follow-up
 * lines into one message. onActivityCreated marks the prompt as seen on the splash path and ties
 * the button's enabled state to e-mail validity. signUp locks the form, shows the follow-up
 * message and registers the address, re-opening the form only when the request fails.
 */
package net.telvanor.news.newsbrief

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.Observer
import app.databinding.NewsBriefSettingsFragmentBinding
import app.databinding.NewsBriefSignupBlockingBinding
import app.ui.BaseDialogFragment
import com.rensara.android.kgbt.R
import com.zaltevio.android.ui.view.ValidatableEditText

/**
 * The news-brief sign-up: an e-mail field whose address is registered with the news-brief
 * provider, then the model's follow-up texts. Shown at splash (the model's headline and
 * description) or from the settings tab (the model's settings texts). Closing it tells the host
 * activity (if it listens for dismissals) that it may go on.
 */
open class NewsBriefDialog : BaseDialogFragment<NewsBriefBlockingViewModel>() {

    /**
     * Assigned in onCreateView from whichever layout is inflated, so these must not be touched
     * before that call.
     */
    private lateinit var emailInput: ValidatableEditText
    private lateinit var signUpButton: Button
    private lateinit var closeButton: View
    private lateinit var followUpText: TextView
    private var fromSettings = false
    private var followUpMessage: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        fromSettings = arguments?.getBoolean(EXTRA_FROM_SETTINGS) == true
        // Arguments take precedence. Without them, as with NewsBriefSignUpDialog.newInstance, the
        // view model's current model is used, and a null model leaves every text unset.
        val model = arguments?.getParcelable<NewsBriefModel>(EXTRA_MODEL) ?: getViewModel().newsBriefModel
        val root: View
        if (fromSettings) {
            val binding = NewsBriefSettingsFragmentBinding.inflate(inflater, container, false)
            binding.newsBriefSettingsSummary.text = model?.settings?.summary
            binding.newsBriefSettingsButton.text = model?.settings?.buttonText
            emailInput = binding.newsBriefSettingsEmail
            signUpButton = binding.newsBriefSettingsButton
            closeButton = binding.newsBriefSettingsCloseButton
            followUpText = binding.newsBriefSettingsFollowUpText
            root = binding.root
        } else {
            val binding = NewsBriefSignupBlockingBinding.inflate(inflater, container, false)
            binding.newsBriefHeadline.text = model?.headline
            binding.newsBriefDescription.text = model?.description
            binding.newsBriefSignUpButton.text = model?.actionText
            emailInput = binding.newsBriefEmail
            signUpButton = binding.newsBriefSignUpButton
            closeButton = binding.newsBriefCloseButton
            followUpText = binding.newsBriefFollowUpText
            root = binding.root
        }
        // Keeps the layout's own hint when the model gives no e-mail label.
        model?.signUp?.email?.let { emailInput.hint = it }
        followUpMessage = model?.followUp?.let {
            // listOfNotNull drops missing lines. With followUpOne "A", followUpTwo null and
            // followUpThree "C" the message is "A\nC". When the model has no FollowUp at all, the
            // message is null.
            listOfNotNull(it.followUpOne, it.followUpTwo, it.followUpThree).joinToString("\n")
        }
        return root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Only the splash path records the prompt as seen, so opening the dialog from settings
        // leaves that flag alone.
        if (!fromSettings) {
            getViewModel().markSignUpSeen()
        }
        // A null validation result counts as invalid and disables the button.
        emailInput.validationResult.observe(viewLifecycleOwner, Observer { valid ->
            signUpButton.isEnabled = valid == true
        })
        closeButton.setOnClickListener { dismiss() }
        signUpButton.setOnClickListener { signUp() }
    }

    private fun signUp() {
        // Disabling the button and input before the request stops a second tap from registering
        // again while it runs.
        signUpButton.isEnabled = false
        emailInput.isEnabled = false
        // The follow-up text appears at once, before any answer comes back; only a failure
        // replaces it.
        followUpText.text = followUpMessage
        followUpText.visibility = View.VISIBLE
        // register takes only a failure callback, so success leaves the follow-up text and the
        // locked form as they are.
        getViewModel().register(getString(R.string.news_brief_register_url), emailInput.text.toString()) {
            // Retrofit may answer on its own thread
            followUpText.post {
                followUpText.setText(R.string.news_brief_error)
                emailInput.isEnabled = true
                // Re-enabling both lets the user correct the address and try again.
                signUpButton.isEnabled = true
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Skipped during configuration changes, so the host is not told when the dialog is only
        // being recreated. A host that does not implement OnDismissListener is never told.
        activity?.let { if (!it.isChangingConfigurations) (it as? DialogInterface.OnDismissListener)?.onDismiss(dialog) }
    }

    companion object {
        private const val EXTRA_MODEL = "extra_model"
        private const val EXTRA_FROM_SETTINGS = "extra_from_settings"

        /**
         * Both values go into the arguments, so they survive recreation and onCreateView reads
         * them instead of the view model's model.
         */
        @JvmStatic
        fun newInstance(model: NewsBriefModel, fromSettings: Boolean): NewsBriefDialog {
            val bundle = Bundle()
            bundle.putParcelable(EXTRA_MODEL, model)
            bundle.putBoolean(EXTRA_FROM_SETTINGS, fromSettings)
            val dialog = NewsBriefDialog()
            dialog.arguments = bundle
            return dialog
        }
    }
}
