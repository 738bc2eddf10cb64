/*
 * A pair of RankScore values, the previous one and the new one, set once in the constructor.
 * equals matches only the exact runtime class and compares both ranks through Objects.equals, so
 * null ranks are allowed. hashCode combines the same two values. RankChangeWithList extends this
 * class and builds on both methods.
 */
package app.ranking;

import java.util.Objects;

import live.hatch.data.ranking.RankScore;

public class RankIncrease {

    private final RankScore previousRank;
    private final RankScore newRank;

    public RankIncrease(RankScore previousRank, RankScore newRank) {
        this.previousRank = previousRank;
        this.newRank = newRank;
    }

    public RankScore getNewRank() {
        return newRank;
    }

    public RankScore getPreviousRank() {
        return previousRank;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        RankIncrease that = (RankIncrease) o;
        return Objects.equals(previousRank, that.previousRank) &&
                Objects.equals(newRank, that.newRank);
    }

    @Override
    public int hashCode() {
        return Objects.hash(previousRank, newRank);
    }

    @Override
    public String toString() {
        return "RankIncrease{" +
                "previousRank=" + previousRank +
                ", newRank=" + newRank +
                '}';
    }
}
