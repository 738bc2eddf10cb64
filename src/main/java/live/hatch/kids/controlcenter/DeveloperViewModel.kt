/*
 * Collects diagnostic name/value pairs about the app build, device, user and mobile network for
 * the developer screen, and can turn developer mode off. Values come from Build constants, system
 * resources and three Koin-injected services, which are resolved lazily on first use.
 */
package live.hatch.kids.controlcenter

import android.os.Build
import android.content.res.Resources
import app.analytics3.ResultHandler
import app.rx2.AbTestGroups
import live.hatch.kids.BaseViewModel
import live.hatch.kids.infra.LocalSettings
import live.hatch.kids.service.UserDataCacheService
import local.glow.GameRenderer
import org.koin.core.inject

class DeveloperViewModel : BaseViewModel() {

  companion object {
    /**
     * Loads the native glowclient library once, when the class is first initialized.
     */
    init {
      System.loadLibrary("glowclient")
    }
  }

  private val runtimeService by inject<ResultHandler>()
  private val userDataCache by inject<UserDataCacheService>()
  private val localSettings by inject<LocalSettings>()

  private fun getLocaleTag(): String =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      // On API 24 and above, the first configured locale is used, or an empty string when the list
      // is empty.
      Resources.getSystem().configuration.locales.takeIf { !it.isEmpty }?.get(0)?.toLanguageTag() ?: ""
    } else {
      @Suppress("DEPRECATION")
      Resources.getSystem().configuration.locale.toLanguageTag()
    }

  fun leaveDeveloperMode() {
    localSettings.isDeveloperMode = false
  }

  fun getDiagnosticInfo(): List<Pair<String, String>> =
    listOf(
      "App id" to "live.hatch.kids",
      "App version" to "2.3.5-bcf46c78",
      "App version code" to 655.toString(),
      "Distribution" to "google",
      "Streaming version" to GameRenderer.getVersionIdentifier().replace("Glow ", ""),
      "Device" to "${Build.MANUFACTURER} / ${Build.BRAND} / ${Build.MODEL} / ${Build.PRODUCT}",
      "Android API" to "${Build.VERSION.SDK_INT} / ${Build.VERSION.SECURITY_PATCH}",
      "User ID" to (userDataCache.getProfileId() ?: ""),
      "User AB group" to AbTestGroups.getStoredGroups(app.applicationContext),
      "Latest failed request ID" to (localSettings.latestFailedRequestId ?: ""),
      "Device locale" to getLocaleTag(),
      "Carrier country code" to runtimeService.currentAppRuntimeEnv.carrierCountryCode,
      "mcc" to runtimeService.currentAppRuntimeEnv.mcc,
      "Network mcc" to runtimeService.currentAppRuntimeEnv.networkMcc,
      "mnc" to runtimeService.currentAppRuntimeEnv.mnc,
      "Network mnc" to runtimeService.currentAppRuntimeEnv.networkMnc
    )
}
