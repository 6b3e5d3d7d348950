/*
 * Shows a feature spotlight from the model and blocking flag that newInstance stores in its
 * arguments. onCreate sets a title-less style and cancelability from the flag, and onCreateView
 * fills the three texts. Both the action and close buttons dismiss. Dismissals are forwarded to a
 * host that implements DialogInterface.OnDismissListener, which is how SplashActivity goes on to
 * its main screen.
 */
package net.telvanor.news.splash

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.DialogFragment
import app.databinding.FeatureSpotlightBlockingBinding
import com.rensara.android.kgbt.R

/**
 * A feature spotlight: the model's headline and description; its button closes the dialog. When
 * it is closed the host activity (if it listens for dismissals) goes on.
 */
class SpotlightDialog : AppCompatDialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.SplashBlockingDialogStyle)
        // Missing arguments leave the dialog cancelable; only a stored true prevents cancelling.
        isCancelable = arguments?.getBoolean(EXTRA_IS_BLOCKING) != true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = FeatureSpotlightBlockingBinding.inflate(inflater, container, false)
        // A missing model leaves all three texts empty rather than failing.
        val model = arguments?.getParcelable<FeatureSpotlightBlockingModel>(EXTRA_MODEL)
        binding.spotlightHeadline.text = model?.headline
        binding.spotlightDescription.text = model?.description
        binding.spotlightActionButton.text = model?.actionText
        binding.spotlightActionButton.setOnClickListener { dismiss() }
        // Read after onCreate has set isCancelable, so a blocking spotlight hides its close button
        // and only the action button closes it.
        binding.spotlightCloseButton.visibility = if (isCancelable) View.VISIBLE else View.GONE
        binding.root.findViewById<View>(R.id.spotlight_close_label).visibility = binding.spotlightCloseButton.visibility
        binding.spotlightCloseButton.setOnClickListener { dismiss() }
        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Rotation also dismisses the dialog; the isChangingConfigurations check keeps that from
        // moving the host on.
        activity?.let { if (!it.isChangingConfigurations) (it as? DialogInterface.OnDismissListener)?.onDismiss(dialog) }
    }

    companion object {
        private const val EXTRA_MODEL = "extra_model"
        private const val EXTRA_IS_BLOCKING = "extra_is_blocking"

        @JvmStatic
        fun newInstance(model: FeatureSpotlightBlockingModel, isBlocking: Boolean): SpotlightDialog {
            val bundle = Bundle()
            bundle.putParcelable(EXTRA_MODEL, model)
            bundle.putBoolean(EXTRA_IS_BLOCKING, isBlocking)
            val dialog = SpotlightDialog()
            dialog.arguments = bundle
            return dialog
        }
    }
}
