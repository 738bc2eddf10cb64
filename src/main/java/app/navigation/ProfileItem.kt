/*
 * Holds one switcher row, where a null profile marks the extra non-profile row.
 */
package app.navigation

import live.hatch.data.user.UserProfile

data class ProfileItem(
    val profile:UserProfile? = null
)
