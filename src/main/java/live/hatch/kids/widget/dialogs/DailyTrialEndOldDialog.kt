/*
 * Shows the notice for a reached daily trial limit as a dialog with no header. It fills the text
 * labels, plays a voice-over and builds purchase buttons from the view model's trial state.
 * Choosing an offer only updates the view model, while choosing a SKU opens the purchase screen.
 * That screen receives a source tag, the SKU and the optional offer id. The binding is kept so
 * that the bubble text can change later, and it is released when the view is destroyed.
 */
package live.hatch.kids.widget.dialogs

import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.observe
import androidx.navigation.fragment.NavHostFragment
import app.billing.maps.SubscriptionFragmentArgs
import live.hatch.kids.databinding.DialogBinding
import app.data.maps.navigateSafeWithEvent
import live.hatch.kids.R
import live.hatch.kids.util.createButtons
import live.hatch.kids.util.isPortraitConfig

class DailyTrialEndOldDialog : Dialog() {
    val viewModel by viewModels<DailyTrialEndViewModel>()
    /**
     * Null once the view is destroyed, so a bubble-text update that arrives after that does
     * nothing.
     */
    var binding: DialogBinding? = null

    init {
        headerVisible = false
        closeButtonVisible = true
        soundResId = R.raw.voice_over_daily_trial_end
    }

    override fun bindContent(binding: DialogBinding) {
        this.binding = binding

        binding.contentBinding.root.visibility = View.GONE
        binding.headerBinding.root.visibility = View.GONE

        binding.secondaryLabel.text = getString(R.string.daily_trial_reached_old_title)
        binding.messageLabel.text = getString(R.string.daily_trial_reached_old_body)
        binding.primaryLabel.text = getString(R.string.daily_trial_reached_old_header)
        binding.buttonGroup.visibility = View.VISIBLE

        // Each new trial state rebuilds the button row. Observing with the view lifecycle stops
        // the rebuilds when the view goes away.
        viewModel.trialState.observe(viewLifecycleOwner) { state ->
            createButtons(
                requireContext(),
                state,
                resources.isPortraitConfig(),
                binding.buttonRow,
                ::setBubbleText,
                viewModel::selectOffer,
                ::proceedWithSku,
            )
        }
    }

    private fun setBubbleText(text: String?) {
        binding?.setDialogTitle(text)
    }

    private fun proceedWithSku(
        sku: String,
        offerId: String? = null,
        showAppbar: Boolean = false,
    ) {
        // The first argument tags the purchase screen's source as this dialog. The SKU and the
        // offer id, which may be null, are also sent as extra event parameters.
        NavHostFragment.findNavController(this).navigateSafeWithEvent(
            R.id.action_global_purchase,
            SubscriptionFragmentArgs(
                "dailyTrialLimitReachedDialog",
                sku,
                offerId,
            ).toBundle(),
            extraParams = *arrayOf("sku" to sku, "slug" to offerId)
        )
    }

    override fun onResume() {
        super.onResume()
        // Forwards every resume of the dialog to the view model.
        viewModel.onResume()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onClosed() {
    }

    override fun onAccepted() {
    }

    override fun onDeclined() {
    }
}
