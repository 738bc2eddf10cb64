/*
 * Shows a dialog that starts a free trial, with a message built from a configured ISO 8601 period
 * and duration. Binding hides the content and the secondary label, fills in the message, and
 * observes the view model's trial result. A failed result shows a toast, and the dialog is
 * dismissed either way. Accepting blocks back press and asks the view model to start the trial,
 * declining does nothing, and closing dismisses.
 */
package live.hatch.kids.widget.dialogs

import android.view.View
import android.widget.Toast
import androidx.fragment.app.viewModels
import live.hatch.kids.databinding.DialogBinding
import live.hatch.kids.R
import live.hatch.kids.util.parseIso8601Duration

class StartTrialDialog : Dialog() {
    init {
        dismissOnAction = false
    }

    private val viewModel by viewModels<FTUDialogViewModel>()

    /**
     * Builds one plural segment for each nonzero year, month, day, hour and minute. A null period
     * or duration simply adds no segments.
     */
    private fun formatTrialPeriod(iso8610: String): String {
        val periodAndDuration = parseIso8601Duration(iso8610)
        val period = periodAndDuration.first
        val duration = periodAndDuration.second

        val segments = ArrayList<String>()
        if (period != null) {
            if (period.years > 0) {
                val y = period.years
                segments.add(resources.getQuantityString(R.plurals.trial_year, y, y))
            }

            if (period.months > 0) {
                val m = period.months
                segments.add(resources.getQuantityString(R.plurals.trial_month, m, m))
            }

            if (period.days > 0) {
                val d = period.days
                segments.add(resources.getQuantityString(R.plurals.trial_day, d, d))
            }
        }

        if (duration != null) {
            val h = duration.toHours().toInt()
            if (h > 0) { segments.add(resources.getQuantityString(R.plurals.trial_hour, h, h)) }

            // Minutes are taken modulo 60 because whole hours are already shown, so a 90-minute
            // duration gives h = 1 and m = 30.
            val m = (duration.toMinutes() % 60).toInt()
            if (m > 0) {
                segments.add(resources.getQuantityString(R.plurals.trial_minute, m, m))
            }
        }

        // Segments are joined with a comma and a space. If every component is zero or absent, the
        // result is an empty string.
        return segments.joinToString()
    }

    override fun bindContent(b: DialogBinding) {
        b.contentBinding.root.visibility = View.GONE

        b.headerBinding.tertiaryView.setAllCaps(true)
        b.headerBinding.hint = context?.getString(R.string.popup_yes_button)
        b.secondaryLabel.visibility = View.GONE
        b.messageLabel.text = getString(
            R.string.start_free_trial_popup,
            viewModel.getAppConfigValue()?.let { formatTrialPeriod(it) }
        )
        b.messageLabel.setTextSize(22.0f)

        // Back press is allowed only when no trial is already running.
        backPressAllowed = !viewModel.isTrialRunning()

        viewModel.trialResult.observe(viewLifecycleOwner) { success ->
            if (!success) {
                Toast.makeText(requireContext(), getString(R.string.error_generic), Toast.LENGTH_LONG).show()
            }
            dismiss()
        }
    }

    override fun onAccepted() {
        // User cannot dismiss dialog while starting trial
        backPressAllowed = false

        viewModel.startTrial()
    }

    override fun onDeclined() {
        // User cannot dismiss session
        return
    }

    override fun onClosed() {
        dismiss()
    }
}
