/*
 * Keeps the app configs in LiveData, filled at construction from a JSON copy in shared preferences
 * and refreshed from the network on demand. getAppConfig returns the in-memory value unless asked
 * to refresh; otherwise it fetches for the current runtime environment, publishes the result on
 * the main thread and writes it back to preferences. Observers read configs or per-provider flags
 * derived from the same LiveData.
 */
package live.hatch.kids.repository

import android.content.Context
import androidx.core.content.edit
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import app.analytics3.ResultHandler
import app.imageload.GsonProvider
import app.profile.api.AppConfigApi
import app.profile.api.isSignInPresent
import com.google.gson.Gson
import kotlinx.coroutines.withContext
import live.hatch.data.appconfig.AppConfigs
import live.hatch.data.authentication.AuthenticationProviderType
import live.hatch.kids.infra.EitherK
import kotlinx.coroutines.Dispatchers
import org.koin.core.inject

class ConfigRepository(applicationContext: Context) : BaseRepository() {

    private val networkService = apiClient.clientApi.create(AppConfigApi::class.java)

    private val runtimeEnvService: ResultHandler by inject()

    private val gson: Gson by lazy { GsonProvider().gson }

    private val configsData = MutableLiveData<AppConfigs>()
    /**
     * distinctUntilChanged keeps observers from being notified again when an equal AppConfigs is
     * set, for example when a refresh returns unchanged data.
     */
    val configs: LiveData<AppConfigs> = configsData.distinctUntilChanged()

    private val prefs = applicationContext.getSharedPreferences("app_config", Context.MODE_PRIVATE)

    init {
        // A missing cache entry leaves configsData empty; a parse failure is only logged and also
        // leaves it empty.
        prefs.getString(CACHE_KEY, null)?.let {
            try {
                configsData.value = gson.fromJson(it, AppConfigs::class.java)
            } catch (e: Exception) {
                timber.log.Timber.e(e, "App configs cache error")
            }
        }
    }

    // Serves the cached configs unless a refresh is requested; otherwise fetches them and caches the result.
    suspend fun getAppConfig(refresh: Boolean = false): EitherK<AppConfigs> {
        return withContext(Dispatchers.IO) {
            // LiveData.value is read on the main thread; refresh=true skips this read, so a fetch
            // always happens.
            val config = if (refresh) null else withContext(Dispatchers.Main) { configsData.value }

            if (config != null) {
                return@withContext EitherK<AppConfigs>(null, config)
            }

            val result = networkService.fetchAppConfigs(runtimeEnvService.getCurrentAppRuntimeEnv())

            result.foldAsyncIfPresent(
                {},
                {
                    // The first lambda does nothing; this one publishes on Main first, then stores
                    // the JSON under CACHE_KEY for the next construction.
                    withContext(Dispatchers.Main) { configsData.value = it }
                    prefs.edit {
                        putString(CACHE_KEY, gson.toJson(it))
                    }
                }
            )

            result
        }
    }

    val cachedConfig: AppConfigs? get() = configsData.value

    fun observeProviderEnabled(type: AuthenticationProviderType): LiveData<Boolean> {
        // Emits false until configs exist and, unlike configs, is not deduplicated.
        return configsData.map { it != null && it.isSignInPresent(type) }
    }

    companion object {
        const val CACHE_KEY = "app_config"
    }
}
