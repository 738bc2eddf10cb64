/*
 * Re-exposes the UserDataCacheService singleton as ProfileHost, so both types resolve to one
 * instance.
 */
package live.hatch.kids.di

import app.analytics3.ProfileHost
import live.hatch.kids.service.UserDataCacheService
import org.koin.core.scope.Scope

internal object CacheViewDefinition {
    fun createCacheView(scope: Scope): ProfileHost {
        return scope.get() as UserDataCacheService
    }
}
