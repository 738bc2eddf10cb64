/*
 * Reports the active network as short lowercase labels for the connection type and the cellular
 * subtype. Both public methods read the current network through getActiveNetworkInfo on each call,
 * so the result reflects the moment of the call. Both return "none" when there is no connectivity
 * service or no active network. Codes without a listed label fall back to other_ followed by the
 * raw number.
 */
package app.runtime2

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.telephony.TelephonyManager.NETWORK_TYPE_1xRTT
import android.telephony.TelephonyManager.NETWORK_TYPE_CDMA
import android.telephony.TelephonyManager.NETWORK_TYPE_EDGE
import android.telephony.TelephonyManager.NETWORK_TYPE_EHRPD
import android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_0
import android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_A
import android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_B
import android.telephony.TelephonyManager.NETWORK_TYPE_GPRS
import android.telephony.TelephonyManager.NETWORK_TYPE_HSDPA
import android.telephony.TelephonyManager.NETWORK_TYPE_HSPA
import android.telephony.TelephonyManager.NETWORK_TYPE_HSPAP
import android.telephony.TelephonyManager.NETWORK_TYPE_HSUPA
import android.telephony.TelephonyManager.NETWORK_TYPE_IDEN
import android.telephony.TelephonyManager.NETWORK_TYPE_LTE
import android.telephony.TelephonyManager.NETWORK_TYPE_UMTS
import android.telephony.TelephonyManager.NETWORK_TYPE_UNKNOWN

class NetworkInfoProvider(private val context: Context) {
    
    /**
     * Maps the subtype code to a label, e.g. LTE gives "lte" and an unlisted code such as 99 gives
     * "other_99".
     */
    fun getNetworkSubtypeName(): String {
        val networkInfo = getActiveNetworkInfo()
        return if (networkInfo != null) {
            @Suppress("DEPRECATION")
            when (networkInfo.subtype) {
                NETWORK_TYPE_UNKNOWN -> "unknown"
                NETWORK_TYPE_GPRS -> "gprs"
                NETWORK_TYPE_EDGE -> "edge"
                NETWORK_TYPE_UMTS -> "umts"
                NETWORK_TYPE_CDMA -> "cdma"
                NETWORK_TYPE_EVDO_0 -> "evdo_0"
                NETWORK_TYPE_EVDO_A -> "evdo_a"
                NETWORK_TYPE_1xRTT -> "1xrtt"
                NETWORK_TYPE_HSDPA -> "hsdpa"
                NETWORK_TYPE_HSUPA -> "hsupa"
                NETWORK_TYPE_HSPA -> "hspa"
                NETWORK_TYPE_IDEN -> "iden"
                NETWORK_TYPE_EVDO_B -> "evdo_b"
                NETWORK_TYPE_LTE -> "lte"
                NETWORK_TYPE_EHRPD -> "ehrpd"
                NETWORK_TYPE_HSPAP -> "hspap"
                // Matched against the companion constant, not a TelephonyManager import.
                NETWORK_TYPE_NR -> "nr"
                else -> "other_${networkInfo.subtype}"
            }
        } else {
            "none"
        }
    }
    
    /**
     * Maps the connection type the same way, e.g. TYPE_WIFI gives "wifi".
     */
    fun getNetworkTypeName(): String {
        val networkInfo = getActiveNetworkInfo()
        return if (networkInfo != null) {
            @Suppress("DEPRECATION")
            when (networkInfo.type) {
                ConnectivityManager.TYPE_MOBILE -> "mobile"
                ConnectivityManager.TYPE_WIFI -> "wifi"
                ConnectivityManager.TYPE_WIMAX -> "wimax"
                ConnectivityManager.TYPE_ETHERNET -> "ethernet"
                ConnectivityManager.TYPE_BLUETOOTH -> "bluetooth"
                else -> "other_${networkInfo.type}"
            }
        } else {
            "none"
        }
    }
    
    /**
     * Returns null when the service lookup does not yield a ConnectivityManager (logging an
     * error), or when no network is active.
     */
    private fun getActiveNetworkInfo(): NetworkInfo? {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        if (connectivityManager == null) {
            timber.log.Timber.e("No ConnectivityManager")
            return null
        }
        return connectivityManager.activeNetworkInfo
    }
    
    private companion object {
        /**
         * Private to this class; used only as the subtype code matched to "nr".
         */
        private const val NETWORK_TYPE_NR = 20
    }
}
