/*
 * Tells whether a given authentication provider type is offered, either in one config list or in
 * either list of an AppConfigs.
 */
package app.profile.api

import live.hatch.data.appconfig.AppConfigs
import live.hatch.data.appconfig.AuthenticationConfig
import live.hatch.data.authentication.AuthenticationProviderType

fun List<AuthenticationConfig>.isSignInPresent(
    type: AuthenticationProviderType,
): Boolean {
    return when {
        isEmpty() -> false
        else -> any { it.type == type }
    }
}

fun AppConfigs.isSignInPresent(type: AuthenticationProviderType): Boolean {
    // Elvis binds tighter than ||, so a null list counts as false and the other list is still
    // checked.
    return priorityAuths?.isSignInPresent(type) ?: false ||
        otherAuths?.isSignInPresent(type) ?: false
}
