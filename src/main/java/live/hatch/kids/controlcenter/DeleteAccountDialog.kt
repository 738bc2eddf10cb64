/*
 * Shows a confirmation dialog whose accept action disables the profile and whose decline action
 * deletes it, both through DeleteAccountViewModel. The dialog stays open after either action. It
 * closes when the view model reports a non-null result, which shows a success or error toast and
 * pops back to the control center settings destination. The close button also dismisses it,
 * without any result.
 */
package live.hatch.kids.controlcenter

import android.util.TypedValue
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import live.hatch.kids.databinding.DialogBinding
import live.hatch.kids.R
import live.hatch.kids.widget.dialogs.Dialog

/**
 * Asks whether to delete or disable the profile and reports the result.
 */
class DeleteAccountDialog: Dialog() {

    init {
        // This keeps the dialog open after accept or decline so the result observers below can
        // still fire.
        dismissOnAction = false
        closeButtonVisible = true
    }

    /**
     * The view model is scoped to this dialog fragment.
     */
    private val viewModel: DeleteAccountViewModel by viewModels()

    override fun onAccepted() {
        viewModel.disableProfile()
    }

    override fun onDeclined() {
        viewModel.deleteProfile()
    }

    override fun onClosed() {
        // Close button (X) should always exit the dialog
        dismiss()
    }

    override fun bindContent(binding: DialogBinding) {
        binding.run {
            contentBinding.run {
                footer = getString(R.string.dialog_delete_profile_button_delete)
                // getDimension already returns pixels, so the size is applied in PX units to avoid
                // scaling for density twice.
                footerLabel.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    requireContext().resources.getDimension(R.dimen.font_size_body_large)
                )
            }
            headerBinding.run {
                hint = getString(R.string.dialog_delete_profile_button_disable)
                tertiaryView.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    requireContext().resources.getDimension(R.dimen.font_size_body_large)
                )
            }
            secondaryLabel.text =
                getString(R.string.delete_account_confirmation_title)
            messageLabel.text =
                getString(R.string.delete_account_confirmation_body)
        }

        // Disable subscriber result
        viewModel.profileDisabled.observe(viewLifecycleOwner, Observer { disableResult ->
            if (disableResult == null) return@Observer

            val disableResultLabel =
                if (disableResult) R.string.disable_profile_success else R.string.disable_profile_error
            showResultAndExit(getString(disableResultLabel))
        })

        // Delete subscriber result
        viewModel.profileDeleted.observe(viewLifecycleOwner, Observer { deleteResult ->
            if (deleteResult == null) return@Observer

            val deleteResultLabel =
                if (deleteResult) R.string.delete_profile_success else R.string.delete_profile_error
            showResultAndExit(getString(deleteResultLabel))
        })
    }

    /**
     * Toast is built with requireContext before dismiss, while the fragment is still attached.
     */
    private fun showResultAndExit(message: String) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
        dismiss()

        val controller = findNavController()
        // The false argument keeps controlCenterSettings on the stack as the visible destination.
        // The Boolean returned when that destination is absent is ignored.
        controller.popBackStack(R.id.controlCenterSettings, false)
    }
}
