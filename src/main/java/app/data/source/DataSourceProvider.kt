/*
 * Exposes fixed navigation targets through a companion object, since the private constructor
 * allows no instances; each getter calls [Factory] on every read, so no NavDirections is cached.
 */
package app.data.source

import androidx.navigation.NavDirections
import app.config.GlobalNavDirections as Factory

class DataSourceProvider private constructor() {
    // Every member delegates to the matching member of [Factory].
    companion object {

        val defaultSource: NavDirections
            get() = Factory.toControlCenter()

        val cacheSource: NavDirections
            get() = Factory.toDailyTrialEnd()

        val remoteSource: NavDirections
            get() = Factory.toLogin()

        val localSource: NavDirections
            get() = Factory.toOldDailyTrialEnd()

        /**
         * Passes all three optional strings through in order; any omitted one is null.
         */
        fun getSourceFor(first: String? = null, second: String? = null, third: String? = null): NavDirections {
            return Factory.toPurchase(first, second, third)
        }

        val testSource: NavDirections
            get() = Factory.toRegister()
    }
}
