package live.hatch.exceptions;

/**
 * Thrown when a user tries to play a game of a player count that is not supported
 *
 */
public class PlayerCountMismatchException extends RuntimeException
{
    /**
     * Allowed range and actual count, for example min 2, max 4, actual 5; nothing checks that min
     * ≤ max.
     */
    private final int requiredMinPlayerCount;
    private final int requiredMaxPlayerCount;
    private final int actualPlayerCount;

    /**
     * Unchecked, and no message is built from the counts, so callers must read the getters.
     */
    public PlayerCountMismatchException(int requiredMinPlayerCount, int requiredMaxPlayerCount, int actualPlayerCount)
    {
        super();
        this.requiredMinPlayerCount = requiredMinPlayerCount;
        this.requiredMaxPlayerCount = requiredMaxPlayerCount;
        this.actualPlayerCount = actualPlayerCount;
    }

    public int getActualPlayerCount() {
        return actualPlayerCount;
    }

    public int getRequiredMaxPlayerCount() {
        return requiredMaxPlayerCount;
    }

    public int getRequiredMinPlayerCount() {
        return requiredMinPlayerCount;
    }
}
