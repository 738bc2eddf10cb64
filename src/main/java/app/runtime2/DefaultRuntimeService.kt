/*
 * Builds a new runtime environment on every call from build constants, the telephony SIM and
 * network codes, and the default locale's country. Callers therefore see the current telephony
 * state each time, and each environment is written to the debug log before it is returned. Result
 * codes passed to setResultCode are ignored.
 */
package app.runtime2

import android.content.Context
import android.os.Build
import app.runtime.AppRuntimeEnv
import app.analytics3.ResultHandler
import live.hatch.data.DeviceType
import live.hatch.kids.util.TelephonyUtil
import java.util.Locale

class DefaultRuntimeService(public val context: Context) : ResultHandler {

    override fun getCurrentAppRuntimeEnv(): AppRuntimeEnv {
        val telephonyUtil = TelephonyUtil.getInstance(context)
        val runtimeEnv = AppRuntimeEnv(
            "live.hatch.kids",
            DeviceType.MOBILE,
            Build.MANUFACTURER,
            Build.MODEL,
            telephonyUtil.getSimMcc(),
            telephonyUtil.getSimMnc(),
            telephonyUtil.getNetworkMcc(),
            telephonyUtil.getNetworkMnc(),
            Locale.getDefault().country,
            telephonyUtil.getCarrierCountryCode(),
            655
        )
        timber.log.Timber.d("App runtime: $runtimeEnv")
        return runtimeEnv
    }

    override fun setResultCode(setResultCode: Int) {

    }
}
