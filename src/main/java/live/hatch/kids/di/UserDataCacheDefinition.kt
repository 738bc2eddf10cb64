/*
 * Creates the UserDataCacheService from the Android context. CacheViewDefinition returns this same
 * singleton as ProfileHost.
 */
package live.hatch.kids.di

import live.hatch.kids.service.UserDataCacheService
import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope

internal object UserDataCacheDefinition {
    fun createUserDataCache(scope: Scope): UserDataCacheService {
        return UserDataCacheService(scope.androidContext())
    }
}
