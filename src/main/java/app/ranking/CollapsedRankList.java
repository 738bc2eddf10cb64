/*
 * Holds what a ranking view shows: the top scores as a partial list, the scores around the player,
 * the player's own score and a flag for an anonymous entry. All fields are final and set once in
 * the constructor. The lists are stored as passed in, so later changes made through the caller's
 * references show through here. equals and hashCode cover all four fields, and nulls are accepted
 * through Objects.equals and Objects.hash.
 */
package app.ranking;

import java.util.List;
import java.util.Objects;

import live.hatch.data.ranking.RankScore;

import app.partiallist.PartialList;

/**
 * Top scores, the scores around the player and the player's own score.
 */
public class CollapsedRankList {
    private final PartialList<RankScore> topScores;
    private final List<RankScore> scoresAround;

    private final RankScore ownScore;

    private final boolean showAnonymousEntry;

    public CollapsedRankList(PartialList<RankScore> topScores, List<RankScore> scoresAround, RankScore ownScore, boolean showAnonymousEntry) {
        this.topScores = topScores;
        this.scoresAround = scoresAround;
        this.ownScore = ownScore;
        this.showAnonymousEntry = showAnonymousEntry;

    }

    public RankScore getOwnScore() {
        return ownScore;
    }

    public List<RankScore> getScoresAround() {
        return scoresAround;
    }

    public PartialList<RankScore> getTopScores() {
        return topScores;
    }

    public boolean isShowAnonymousEntry() {
        return showAnonymousEntry;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        CollapsedRankList that = (CollapsedRankList) o;

        // The boolean is checked first. The remaining fields go through Objects.equals, so two
        // null lists or two null own scores compare equal.
        if (showAnonymousEntry != that.showAnonymousEntry)
            return false;
        if (!Objects.equals(topScores, that.topScores))
            return false;
        if (!Objects.equals(scoresAround, that.scoresAround))
            return false;
        return Objects.equals(ownScore, that.ownScore);
    }

    @Override
    public int hashCode() {
        return Objects.hash(topScores, scoresAround, ownScore, showAnonymousEntry);
    }

    @Override
    public String toString() {
        return "CollapsedRankList{" +
                "topScores=" + topScores +
                ", scoresAround=" + scoresAround +
                ", ownScore=" + ownScore +
                ", showAnonymousEntry=" + showAnonymousEntry +
                '}';
    }
}
