/*
 * Shows a dialog offering a free daily trial, with the trial length in minutes taken from the view
 * model and two buttons in the button row. Binding fills the labels, rebuilds the buttons, and
 * observes the view model's result, showing a toast on failure and dismissing on success. It also
 * marks the popup as shown in local settings. Accepting opens the purchase screen with a source
 * argument and closes the dialog, while declining only closes it.
 */
package live.hatch.kids.widget.dialogs

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import live.hatch.kids.databinding.DialogBinding
import app.data.maps.navigateSafe
import app.billing.maps.SubscriptionFragmentArgs
import live.hatch.kids.R
import live.hatch.kids.util.parseIso8601Duration

class StartDailyTrialDialog : Dialog() {
    init {
        dismissOnAction = false
        backPressAllowed = true
        soundResId = R.raw.voice_over_daily_trial_start
    }

    private val viewModel by viewModels<StartDailyTrialViewModel>()

    /**
     * Uses only the duration part of the parsed value and returns an empty string if that part is
     * absent. For a 45-minute duration, m is 45, which picks the plural form and is also the
     * format argument.
     */
    private fun formatEnjoyMinutes(iso8610: String): String {
        val m = parseIso8601Duration(iso8610).second?.toMinutes()?.toInt() ?: return ""

        return resources.getQuantityString(
            R.plurals.start_daily_trial_enjoy_for_x_minutes,
            m,
            m
        )
    }

    override fun bindContent(b: DialogBinding) {
        // A null duration string leaves the label text null rather than empty.
        b.secondaryLabel.text = viewModel.trialDurationText?.let { formatEnjoyMinutes(it) }
        b.secondaryLabel.setTextSize(30.0f)

        b.messageLabel.visibility = View.GONE

        addActionButtons(b.buttonRow)
        viewModel.result.observe(viewLifecycleOwner) { onSuccess ->
            if (!onSuccess)
                Toast.makeText(requireContext(), getString(R.string.error_generic), Toast.LENGTH_LONG).show()
            else
                dismiss()
        }
        // This is set on every bind, before the user picks either button, so the popup counts as
        // shown even if it is then dismissed.
        viewModel.localSettings.isDailyTrialPopupShown = true
    }

    private fun addActionButtons(layout: LinearLayout) {
        // Clearing first keeps repeated binds from stacking extra buttons.
        layout.removeAllViews()
        val context = layout.context
        // Decline button
        DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(context),
            R.layout.button_white_single_text,
            layout,
            false
        ).also {
            it.setVariable(
                31,
                context.getString(R.string.start_daily_trial_accept)
            )
            val button = it.root
            button.findViewById<TextView>(R.id.button_text).setAllCaps(true)

            button.setOnClickListener { _ -> onDeclined() }
            // Both buttons have zero width with weights 1 and 2, so the first takes one third of
            // the row and the second two thirds.
            layout.addView(button, LinearLayout.LayoutParams(
                0,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                1.0f
            ))
        }
        // Accept button
        DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(context),
            R.layout.button_yellow_single_text,
            layout,
            false
        ).also {
            it.setVariable(31, context.getString(R.string.start_daily_trial_start_premium))
            val button = it.root

            button.setOnClickListener { _ -> onAccepted() }
            layout.addView(button, LinearLayout.LayoutParams(
                0,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                2.0f
            ))
        }
    }

    override fun onDeclined() {
        // We close the dialog when the user explicitly denies the trial.
        dismiss()
    }

    override fun onAccepted() {
        findNavController().navigateSafe(
            R.id.action_global_purchase,
            SubscriptionFragmentArgs(
                "dailyTrialWelcomeDialog"
            ).toBundle()
        )
        dismiss()
    }

    override fun onClosed() {}
}
