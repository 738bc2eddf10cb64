/*
 * AppRuntimeEnv subclass that adds a serialized packageName to the device, network and locale
 * fields of a promotion request body.
 */
package app.profile.api

import app.runtime.AppRuntimeEnv
import com.google.gson.annotations.SerializedName
import live.hatch.data.DeviceType

/**
 * Only packageName is a property declared here; the other parameters go straight to the
 * AppRuntimeEnv constructor, and Gson also serializes fields it inherits.
 */
class PromotionRequest(
    @SerializedName("packageName") val packageName: String,
    appId: String,
    deviceType: DeviceType,
    deviceManufacturer: String,
    deviceModel: String,
    mcc: String?,
    mnc: String?,
    networkMcc: String?,
    networkMnc: String?,
    localeCountryCode: String?,
    carrierCountryCode: String?,
    versionCode: Int,
) : AppRuntimeEnv(
    appId,
    deviceType,
    deviceManufacturer,
    deviceModel,
    mcc,
    mnc,
    networkMcc,
    networkMnc,
    localeCountryCode,
    carrierCountryCode,
    versionCode
)
