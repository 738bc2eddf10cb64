/*
 * Small helpers over profile and runtime types: an id that is never null, a child-profile test,
 * and conversion of the runtime environment into a promotion request.
 */
package app.profile.api

import app.runtime.AppRuntimeEnv
import live.hatch.data.user.OwnProfile
import live.hatch.data.user.UserProfile

/**
 * A null id becomes the empty string.
 */
fun UserProfile.idOrEmpty(): String = id ?: ""

/**
 * A profile counts as a child only when it has a parent profile id.
 */
fun OwnProfile.isChildProfile(): Boolean = parentProfileId != null

/**
 * packageName is filled from appId; every other field is copied over unchanged.
 */
fun AppRuntimeEnv.toPromotionRequest(): PromotionRequest = PromotionRequest(
    appId = appId,
    packageName = appId,
    deviceType = deviceType,
    deviceManufacturer = deviceManufacturer,
    deviceModel = deviceModel,
    mcc = mcc,
    mnc = mnc,
    networkMcc = networkMcc,
    networkMnc = networkMnc,
    localeCountryCode = localeCountryCode,
    carrierCountryCode = carrierCountryCode,
    versionCode = versionCode
)
