/*
 * Shows an update-required dialog whose single action opens this app's store page. Cancelling the
 * dialog finishes the host activity. The base class flag dismissOnAction is set to false.
 */
package live.hatch.kids.widget.dialogs

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import live.hatch.kids.R
import live.hatch.kids.databinding.DialogBinding
import timber.log.Timber

class ForcedUpdateDialog : Dialog() {

	companion object {

		fun showIfAbsent(fm: FragmentManager) {
			// The companion class name is the fragment tag, so a call while a dialog with that tag
			// is still present adds nothing.
			fm.findFragmentByTag(Companion::class.java.canonicalName) ?: run {
				ForcedUpdateDialog().show(fm, Companion::class.java.canonicalName)
			}
		}

	}

	init {
		dismissOnAction = false
	}

	/**
	 * Appends the package name to a configured prefix: web picks the URL resource, otherwise the
	 * URI resource is used.
	 */
	private fun buildStoreIntent(context: Context, packageName: String, web: Boolean): Intent {
		val uriStr = if (web) {
			context.getString(R.string.config_store_app_url) + packageName
		} else {
			context.getString(R.string.config_store_app_uri) + packageName
		}

		return Intent(Intent.ACTION_VIEW, Uri.parse(uriStr))
	}

	private fun openStore(activity: Activity, packageName: String) {
		// If no store app can handle the intent, fall back to the web URL
		try {
			val intent = buildStoreIntent(activity, packageName, false)
			activity.startActivity(intent)
		} catch (ex: ActivityNotFoundException) {
			Timber.w(ex, "Store activity not found")
			// Retries with the web URL form of the same package.
			val intent = buildStoreIntent(activity, packageName, true)
			activity.startActivity(intent)
		}
	}

	override fun bindContent(binding: DialogBinding) {
		// Hide the decline button, only the update action is offered
		binding.contentBinding.root.isVisible = false

		binding.headerBinding.tertiaryView.run {
			isAllCaps = true
		}

		binding.headerBinding.setHint(context?.getString(R.string.update_required_button_update))
		binding.secondaryLabel.text = getString(R.string.update_required_title)
		binding.messageLabel.text = getString(R.string.update_required_message)
	}

	override fun onAccepted() {
		// requireActivity and requireContext throw when the dialog is not attached to an activity.
		val act: Activity = requireActivity()
		val ctx: Context = requireContext()
		val packageName = ctx.packageName
		openStore(act, packageName)
	}

    override fun onDeclined() {}

    override fun onClosed() {}

    /**
     * Cancelling closes the activity, so the screen behind cannot be reached without updating.
     */
    override fun onCancel(dialog: DialogInterface) {
		requireActivity().finish()
	}

}
