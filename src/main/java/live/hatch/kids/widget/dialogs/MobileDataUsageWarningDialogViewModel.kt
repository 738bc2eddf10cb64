/*
 * Logs a dialog-close event tagged with the mobile data warning context, then sets the local flag
 * that records the warning as shown.
 */
package live.hatch.kids.widget.dialogs

import app.analytics3.AnalyticsLogger
import live.hatch.kids.BaseViewModel
import live.hatch.kids.infra.LocalSettings
import live.hatch.kids.util.logUserEvent
import org.koin.core.inject

class MobileDataUsageWarningDialogViewModel : BaseViewModel() {

	val localSettings: LocalSettings by inject()
	val analytics: AnalyticsLogger by inject()

	fun dismissWarning() {
		analytics.logUserEvent("APP_CLOSE_DIALOG", "context" to "mobileDataWarning")

		localSettings.isMobileDataWarningShown = true
	}

}
