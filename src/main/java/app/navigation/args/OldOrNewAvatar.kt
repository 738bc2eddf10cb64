/*
 * Holds an optional existing NamedValue avatar and an optional Int avatar.
 */
package app.navigation.args

import app.data2.NamedValue

data class OldOrNewAvatar(val oldAvatar: NamedValue?, val newAvatar: Int?)
