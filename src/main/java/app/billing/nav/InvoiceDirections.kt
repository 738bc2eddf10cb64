package app.billing.nav

import androidx.navigation.NavDirections
import app.config.GlobalNavDirections

/**
 * Not meant to be instantiated; every method forwards to GlobalNavDirections, which defines the
 * destinations and their arguments.
 */
class InvoiceDirections private constructor() {
    companion object {
        fun toOverview(): NavDirections = GlobalNavDirections.toOverview()
        fun toDetails(): NavDirections = GlobalNavDirections.toDetails()
        fun toHistory(): NavDirections = GlobalNavDirections.toHistory()
        fun toSummary(): NavDirections = GlobalNavDirections.toSummary()
        fun toPage(title: String? = null, helpCode: String? = null, url: String? = null): NavDirections = GlobalNavDirections.toPage(title, helpCode, url)
        fun toSettings(): NavDirections = GlobalNavDirections.toSettings()
    }
}
