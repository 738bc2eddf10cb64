/*
 * Builds the eagerly created Billing singleton against PlatformType.SAMSUNG when
 * ParentalPin.isSamsungDevice() is true, and PlatformType.GOOGLE otherwise. It passes the
 * billingApi of the ApiServices bean and a false flag, so ApiServices is built at Koin start too.
 */
package live.hatch.kids.di

import app.data.maps.ParentalPin
import app.errors.ApiServices
import live.hatch.billing.Billing
import live.hatch.billing.PlatformType
import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope

internal object BillingDefinition {
    fun createBilling(scope: Scope): Billing {
        val platformType = if (ParentalPin.isSamsungDevice()) PlatformType.SAMSUNG else PlatformType.GOOGLE
        return Billing(
            platformType,
            scope.androidContext(),
            scope.get<ApiServices>().billingApi,
            false
        )
    }
}
