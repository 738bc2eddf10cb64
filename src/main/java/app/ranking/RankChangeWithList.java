/*
 * A rank change from a previous to a new RankScore that also carries a partial list of scores.
 * withScores builds one from an existing RankIncrease by taking over its two ranks. equals
 * requires the same runtime class, so an instance never equals a plain RankIncrease with the same
 * ranks. It then adds the score list to the inherited comparison.
 */
package app.ranking;

import java.util.Objects;

import live.hatch.data.ranking.RankScore;

import app.partiallist.PartialList;

public class RankChangeWithList extends RankIncrease {

    private final PartialList<RankScore> scores;

    public RankChangeWithList(RankScore previousRank, RankScore newRank, PartialList<RankScore> scores) {
        super(previousRank, newRank);
        this.scores = scores;
    }

    public static RankChangeWithList withScores(RankIncrease rankIncrease, PartialList<RankScore> scores) {
        return new RankChangeWithList(rankIncrease.getPreviousRank(), rankIncrease.getNewRank(), scores);
    }

    public PartialList<RankScore> getScores() {
        return scores;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        if (!super.equals(o))
            return false;
        RankChangeWithList that = (RankChangeWithList) o;
        return Objects.equals(scores, that.scores);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), scores);
    }

    @Override
    public String toString() {
        return "RankChangeWithList{" +
                "scores=" + scores +
                '}';
    }
}
