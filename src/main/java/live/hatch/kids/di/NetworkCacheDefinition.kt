/*
 * Creates the OkHttp disk cache under cacheDir/network-cache, sized from an integer resource given
 * in megabytes. Because of 1024L the product is a Long, so a value of 10 gives 10,485,760 bytes
 * with no Int overflow.
 */
package live.hatch.kids.di

import java.io.File
import live.hatch.kids.R
import okhttp3.Cache
import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope

internal object NetworkCacheDefinition {
    fun createNetworkCache(scope: Scope): Cache {
        return Cache(
            File(scope.androidContext().cacheDir, "network-cache"),
            scope.androidContext().resources.getInteger(R.integer.http_request_cache_size_mb) * 1024L * 1024L
        )
    }
}
