/*
 * Snapshot of the app and device a request comes from: app id, device type, manufacturer and
 * model, the mcc and mnc pairs, two country codes and the integer versionCode. Every field is
 * final and set once by the constructor, and no method changes it afterwards; Gson maps the fields
 * to the listed JSON keys. It is embedded in BaseAuthenticationRequest as envParams, and its
 * equals and hashCode over all eleven fields decide whether two requests share an environment.
 */
package app.runtime;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

import live.hatch.data.DeviceType;

public class AppRuntimeEnv {
    @SerializedName(value = "appId")
    private final String appId;

    @SerializedName(value = "deviceType")
    private final DeviceType deviceType;

    @SerializedName(value = "deviceManufacturer")
    private final String deviceManufacturer;

    @SerializedName(value = "deviceModel")
    private final String deviceModel;

    /**
     * mcc and mnc are kept separate from networkMcc and networkMnc; equality treats the two pairs
     * as distinct fields.
     */
    @SerializedName(value = "mcc")
    private final String mcc;

    @SerializedName(value = "mnc")
    private final String mnc;

    @SerializedName(value = "networkMcc")
    private final String networkMcc;

    @SerializedName(value = "networkMnc")
    private final String networkMnc;

    @SerializedName(value = "localeCountryCode")
    private final String localeCountryCode;

    @SerializedName(value = "carrierCountryCode")
    private final String carrierCountryCode;

    /**
     * Primitive, so it is compared with != and boxed only for hashing.
     */
    @SerializedName(value = "versionCode")
    private final int versionCode;

    /**
     * Takes eleven values in the same order as the fields; the ten reference values, all but
     * versionCode, may be null since nothing checks them.
     */
    public AppRuntimeEnv(String appId, DeviceType deviceType, String deviceManufacturer, String deviceModel, String mcc, String mnc, String networkMcc, String networkMnc, String localeCountryCode, String carrierCountryCode, int versionCode) {
        this.appId = appId;
        this.deviceType = deviceType;
        this.deviceManufacturer = deviceManufacturer;
        this.deviceModel = deviceModel;
        this.mcc = mcc;
        this.mnc = mnc;
        this.networkMcc = networkMcc;
        this.networkMnc = networkMnc;
        this.localeCountryCode = localeCountryCode;
        this.carrierCountryCode = carrierCountryCode;
        this.versionCode = versionCode;
    }

    public String getAppId() {
        return this.appId;
    }

    public String getCarrierCountryCode() {
        return this.carrierCountryCode;
    }

    public String getDeviceManufacturer() {
        return this.deviceManufacturer;
    }

    public String getDeviceModel() {
        return this.deviceModel;
    }

    public DeviceType getDeviceType() {
        return this.deviceType;
    }

    public boolean equals(Object obj) {
        boolean result = true;
        if (this == obj) {
            return true;
        }
        // getClass keeps subclass instances from equaling a plain AppRuntimeEnv.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        AppRuntimeEnv appRuntimeEnv = (AppRuntimeEnv) obj;
        // versionCode is tested first; deviceType uses !=, so it matches by reference, and the
        // nine strings go through Objects.equals, where null matches only null.
        if (this.versionCode != appRuntimeEnv.versionCode || !Objects.equals(this.appId, appRuntimeEnv.appId) || this.deviceType != appRuntimeEnv.deviceType || !Objects.equals(this.deviceManufacturer, appRuntimeEnv.deviceManufacturer) || !Objects.equals(this.deviceModel, appRuntimeEnv.deviceModel) || !Objects.equals(this.mcc, appRuntimeEnv.mcc) || !Objects.equals(this.mnc, appRuntimeEnv.mnc) || !Objects.equals(this.networkMcc, appRuntimeEnv.networkMcc) || !Objects.equals(this.networkMnc, appRuntimeEnv.networkMnc) || !Objects.equals(this.localeCountryCode, appRuntimeEnv.localeCountryCode) || !Objects.equals(this.carrierCountryCode, appRuntimeEnv.carrierCountryCode)) {
            result = false;
        }
        return result;
    }

    public String getLocaleCountryCode() {
        return this.localeCountryCode;
    }

    public String getMcc() {
        return this.mcc;
    }

    public String getMnc() {
        return this.mnc;
    }

    public int hashCode() {
        // Hashes all eleven fields in declaration order with versionCode boxed; it covers the same
        // set as equals, so equal environments share a hash.
        return Objects.hash(this.appId, this.deviceType, this.deviceManufacturer, this.deviceModel, this.mcc, this.mnc, this.networkMcc, this.networkMnc, this.localeCountryCode, this.carrierCountryCode, Integer.valueOf(this.versionCode));
    }

    public String getNetworkMcc() {
        return this.networkMcc;
    }

    public String getNetworkMnc() {
        return this.networkMnc;
    }

    public int getVersionCode() {
        return this.versionCode;
    }

    /**
     * Prints every field under its own name, with strings in single quotes and versionCode and
     * deviceType unquoted.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder("AppRuntimeEnv{appId='");
        sb.append(this.appId);
        sb.append('\'');
        sb.append(", deviceType=");
        sb.append(this.deviceType);
        sb.append(", deviceManufacturer='");
        sb.append(this.deviceManufacturer);
        sb.append('\'');
        sb.append(", deviceModel='");
        sb.append(this.deviceModel);
        sb.append('\'');
        sb.append(", mcc='");
        sb.append(this.mcc);
        sb.append('\'');
        sb.append(", mnc='");
        sb.append(this.mnc);
        sb.append('\'');
        sb.append(", networkMcc='");
        sb.append(this.networkMcc);
        sb.append('\'');
        sb.append(", networkMnc='");
        sb.append(this.networkMnc);
        sb.append('\'');
        sb.append(", localeCountryCode='");
        sb.append(this.localeCountryCode);
        sb.append('\'');
        sb.append(", carrierCountryCode='");
        sb.append(this.carrierCountryCode);
        sb.append('\'');
        sb.append(", versionCode=");
        sb.append(this.versionCode);
        sb.append('}');
        return sb.toString();
    }
}
