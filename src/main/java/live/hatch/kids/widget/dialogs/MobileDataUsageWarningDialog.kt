/*
 * Warns about mobile data use, with a yes action in the header. Whichever way the dialog is left
 * (accept, decline or close), the view model records the warning as shown.
 */
package live.hatch.kids.widget.dialogs

import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import live.hatch.kids.R
import live.hatch.kids.databinding.DialogBinding

class MobileDataUsageWarningDialog : Dialog() {

	val viewModel: MobileDataUsageWarningDialogViewModel by viewModels()

	/**
	 * All three exits make the same call, so no exit leaves the warning unmarked.
	 */
	override fun onAccepted() {
		viewModel.dismissWarning()
	}

	override fun onDeclined() {
		viewModel.dismissWarning()
	}

	override fun onClosed() {
		viewModel.dismissWarning()
	}

	override fun bindContent(binding: DialogBinding) {
		binding.secondaryLabel.isVisible = false
		
		binding.messageLabel.run {
			text = context?.getString(R.string.mobile_data_warning_popup_message)
			textSize = 22f
		}
		binding.headerBinding.tertiaryView.isAllCaps = true
		binding.headerBinding.setHint(context?.getString(R.string.popup_yes_button))
		binding.contentBinding.root.isVisible = false
	}

}
