/*
 * Shows a deprecation or upgrade screen from a model passed in its arguments. newInstance stores
 * the model and a blocking flag, and onCreate reads the flag to decide whether the dialog can be
 * cancelled. onActivityCreated hands both to the view model that the layout binds to. The action
 * button opens the intent the view model builds, and the close controls show only on a
 * non-blocking screen.
 */
package net.telvanor.news.splash

import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding.RemoteConfigBlockingFragmentBinding
import app.ui.BaseDialogFragment
import com.rensara.android.kgbt.R
import logging.Logger

/**
 * A remote-config blocking screen (deprecation or upgrade): the model's title, message and button,
 * which opens the store. A blocking one can't be closed; closing another tells the host activity
 * (when it listens for dismissals) that it may go on.
 */
class RemoteConfigDialog : BaseDialogFragment<RemoteConfigBlockingViewModel>() {

    /**
     * Set in onCreateView and read in onActivityCreated, which the fragment lifecycle runs
     * afterwards.
     */
    private lateinit var binding: RemoteConfigBlockingFragmentBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments the comparison with true fails, so the dialog stays cancelable; only a
        // stored true blocks back-press and outside-touch closing.
        isCancelable = arguments?.getBoolean(EXTRA_IS_BLOCKING) != true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = RemoteConfigBlockingFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val viewModel = getViewModel()
        arguments?.let {
            // A parcelable that is not a BaseViewModel becomes null instead of failing the cast.
            viewModel.model = it.getParcelable<Parcelable>(EXTRA_MODEL) as? BaseViewModel
            viewModel.isBlocking = it.getBoolean(EXTRA_IS_BLOCKING)
        }
        binding.viewModel = viewModel
        binding.remoteConfigCloseButton.visibility = if (viewModel.isBlocking) View.GONE else View.VISIBLE
        // The close label copies the close button's visibility, so both hide together on a
        // blocking screen.
        binding.root.findViewById<View>(R.id.remote_config_close_label).visibility = binding.remoteConfigCloseButton.visibility
        binding.remoteConfigCloseButton.setOnClickListener { dismiss() }
        binding.remoteConfigActionButton.setOnClickListener {
            // A null intent leaves the button doing nothing.
            viewModel.createActionIntent()?.let { intent ->
                try {
                    startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    // Logged rather than thrown, so a device without an app for the link keeps the
                    // dialog open.
                    Logger.error(TAG, "No store app for " + intent.data)
                }
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // A dialog torn down by rotation also passes through onDismiss; the
        // isChangingConfigurations check keeps that from looking like a user close and moving the
        // host on.
        activity?.let { if (!it.isChangingConfigurations) (it as? DialogInterface.OnDismissListener)?.onDismiss(dialog) }
    }

    companion object {
        private const val TAG = "RemoteConfigDialog"
        private const val EXTRA_MODEL = "extra_model"
        private const val EXTRA_IS_BLOCKING = "extra_is_blocking"

        @JvmStatic
        fun <T> newInstance(model: T, isBlocking: Boolean): RemoteConfigDialog where T : BaseViewModel, T : Parcelable {
            val bundle = Bundle()
            bundle.putParcelable(EXTRA_MODEL, model)
            bundle.putBoolean(EXTRA_IS_BLOCKING, isBlocking)
            val dialog = RemoteConfigDialog()
            dialog.arguments = bundle
            return dialog
        }
    }
}
