/*
 * Immutable record of a finished game: the OngoingGame it came from, a session id, an end reason
 * code, the set of player ids seen, and three flags. Instances are built once through the
 * constructor and read through getters. equals and hashCode both use all seven fields, so two
 * records match only when every field matches.
 */
package o.a.f.game;

import java.util.Objects;
import java.util.Set;

import live.hatch.data.game.OngoingGame;

public class ClosedGame {

    private final OngoingGame ongoingGame;
    private final boolean multiplayer;
    private final String sessionId;
    private final boolean showAfterGameExperience;
    private final boolean askAdditionalFeedback;
    /**
     * Plain int, so any value is accepted; the GameEndReason interface in this package defines the
     * codes 0, 1 and 2.
     */
    private final int gameEndReason;
    private final Set<String> seenPlayerIds;

    public ClosedGame(OngoingGame ongoingGame, boolean multiplayer, String sessionId, boolean showAfterGameExperience, boolean askAdditionalFeedback, int gameEndReason, Set<String> seenPlayerIds) {
        this.ongoingGame = ongoingGame;
        this.multiplayer = multiplayer;
        this.sessionId = sessionId;
        this.showAfterGameExperience = showAfterGameExperience;
        this.askAdditionalFeedback = askAdditionalFeedback;
        this.gameEndReason = gameEndReason;
        // The set is stored by reference, not copied, so later changes by the caller show through
        // getSeenPlayerIds and also change the results of equals and hashCode.
        this.seenPlayerIds = seenPlayerIds;
    }

    public int getGameEndReason() {
        return gameEndReason;
    }

    public OngoingGame getOngoingGame() {
        return ongoingGame;
    }

    public Set<String> getSeenPlayerIds() {
        return seenPlayerIds;
    }

    public String getSessionId() {
        return sessionId;
    }

    public boolean isAskAdditionalFeedback() {
        return askAdditionalFeedback;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ClosedGame that = (ClosedGame) o;
        // Primitive fields are compared first with ==, then the object fields with Objects.equals,
        // which treats two nulls as equal.
        return multiplayer == that.multiplayer &&
                showAfterGameExperience == that.showAfterGameExperience &&
                askAdditionalFeedback == that.askAdditionalFeedback &&
                gameEndReason == that.gameEndReason &&
                Objects.equals(ongoingGame, that.ongoingGame) &&
                Objects.equals(sessionId, that.sessionId) &&
                Objects.equals(seenPlayerIds, that.seenPlayerIds);
    }

    public boolean isMultiplayer() {
        return multiplayer;
    }

    public boolean isShowAfterGameExperience() {
        return showAfterGameExperience;
    }

    @Override
    public int hashCode() {
        // Hashes the same seven fields that equals compares, so equal instances always produce
        // equal hash codes.
        return Objects.hash(ongoingGame, multiplayer, sessionId, showAfterGameExperience, askAdditionalFeedback, gameEndReason, seenPlayerIds);
    }

    @Override
    public String toString() {
        return "ClosedGame{" +
                "ongoingGame=" + ongoingGame +
                ", multiplayer=" + multiplayer +
                ", sessionId='" + sessionId + '\'' +
                ", showAfterGameExperience=" + showAfterGameExperience +
                ", askAdditionalFeedback=" + askAdditionalFeedback +
                ", gameEndReason=" + gameEndReason +
                ", seenPlayerIds=" + seenPlayerIds +
                '}';
    }
}
