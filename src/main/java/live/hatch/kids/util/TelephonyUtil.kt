/*
 * Reads SIM and network operator codes and country ISO codes from TelephonyManager, and shares one
 * process-wide instance through getInstance or from. The MCC and MNC getters split an operator
 * code after its third character.
 */
package live.hatch.kids.util

import android.content.Context
import android.net.ConnectivityManager
import android.telephony.TelephonyManager

/**
 * SIM, network-operator and connectivity facts of the device. Operator codes are MCC (3 digits)
 * followed by MNC, e.g. "310260"; values are null when there is no SIM or network.
 */
class TelephonyUtil(context: Context) {

    /**
     * A safe cast, so without a telephony service every telephony getter returns null.
     */
    private val telephonyManager =
        context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager

    val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    fun getSimMcc() = telephonyManager?.simOperator.mcc()

    fun getSimMnc() = telephonyManager?.simOperator.mnc()

    fun getNetworkMcc() = telephonyManager?.networkOperator.mcc()

    fun getNetworkMnc() = telephonyManager?.networkOperator.mnc()

    fun getSimCountry(): String? = telephonyManager?.simCountryIso

    fun getCarrierCountryCode(): String? = telephonyManager?.networkCountryIso?.takeIf { it.isNotEmpty() }

    fun getOperatorCode(): String? = telephonyManager?.simOperator?.takeIf { it.isNotEmpty() }

    /**
     * For "310260", mcc gives "310" and mnc gives "260". A null, empty or three-character code
     * gives null for both.
     */
    private fun String?.mcc() = this?.takeIf { it.length > 3 }?.substring(0, 3)

    private fun String?.mnc() = this?.takeIf { it.length > 3 }?.substring(3)

    companion object {
        @Volatile
        private var instance: TelephonyUtil? = null

        // Double-checked locking on the volatile field. The first caller's context (its
        // application context when there is one) builds the instance, and later contexts are
        // ignored.
        @JvmStatic
        fun getInstance(context: Context): TelephonyUtil =
            instance ?: synchronized(this) {
                instance ?: TelephonyUtil(context.applicationContext ?: context).also { instance = it }
            }

        @JvmStatic
        fun from(context: Context) = getInstance(context)
    }
}
