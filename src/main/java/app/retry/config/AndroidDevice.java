package app.retry.config;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.helpshift.common.platform.Device;

import app.session.HelpshiftUtils;

import java.util.Locale;

/**
 * The Android device: the app's version and the country the device is in.
 */
public class AndroidDevice implements Device {

    public final Context context;

    public AndroidDevice(Context context) {
        this.context = context;
    }

    public String getAppVersion() {
        return HelpshiftUtils.getAppVersion(context);
    }

    /** The network's country, else the SIM's, else the locale's; upper case, or null. */
    public String getCountryCode() {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String country = null;
        if (telephony != null) {
            country = telephony.getNetworkCountryIso();
            if (HelpshiftUtils.isBlank(country)) {
                country = telephony.getSimCountryIso();
            }
        }
        if (HelpshiftUtils.isBlank(country)) {
            country = Locale.getDefault().getCountry();
        }
        return HelpshiftUtils.isBlank(country) ? null : country.toUpperCase(Locale.US);
    }
}
