/*
 * Immutable value that holds an item id, an optional version id, a game session, an Orientation
 * and a native-back-button flag, and compares by value.
 */
package app.nav.game

import live.hatch.data.Orientation
import live.hatch.data.gamesession.GameSession

data class LaunchedGame(
    val itemId: String,
    val itemVersionId: String?,
    val gameSession: GameSession,
    val orientation: Orientation,
    val usesNativeBackButton: Boolean,
)
