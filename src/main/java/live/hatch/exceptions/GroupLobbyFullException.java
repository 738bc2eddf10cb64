/*
 * Checked exception that records the game mode and game event for which the lobby was full, so a
 * handler can respond to that context.
 */
package live.hatch.exceptions;

import live.hatch.base.GameEvent;
import live.hatch.data.multiplayer.GameModeReference;

public class GroupLobbyFullException extends Exception
{
    private final GameModeReference gameMode;
    private final GameEvent gameEvent;

    /**
     * Both values are stored as given, and null is not rejected.
     */
    public GroupLobbyFullException(GameModeReference gameMode, GameEvent gameEvent)
    {
        this.gameMode = gameMode;
        this.gameEvent = gameEvent;
    }

    public GameEvent getGameEvent()
    {
        return gameEvent;
    }

    public GameModeReference getGameMode()
    {
        return gameMode;
    }
}
