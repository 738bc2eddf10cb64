/*
 * Score update of one item in a competition event, read by Gson from the JSON keys item,
 * competitionEvent, rank, score and progress, with a setter for each field. toRankScore turns the
 * update into a RankScore for a given user profile. equals and hashCode cover all five fields.
 */
package app.ranking;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

import live.hatch.data.ranking.RankScore;
import live.hatch.data.user.UserProfile;

import o.a.f.item.ItemInfo;

/**
 * Score update of an item in a competition event.
 */
public class ItemScoreUpdate {

    @SerializedName("item")
    private ItemInfo item;
    @SerializedName("competitionEvent")
    private String competitionEvent;
    /**
     * rank and score are primitives, so when their JSON keys are missing they stay at 0.
     */
    @SerializedName("rank")
    private int rank;
    @SerializedName("score")
    private double score;
    /**
     * progress is a boxed Float, so when its key is missing it stays null rather than 0.
     */
    @SerializedName("progress")
    private Float progress;

    public String getCompetitionEvent() {
        return competitionEvent;
    }

    public ItemInfo getItem() {
        return item;
    }

    public Float getProgress() {
        return progress;
    }

    public int getRank() {
        return rank;
    }

    public double getScore() {
        return score;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        ItemScoreUpdate that = (ItemScoreUpdate) o;

        if (rank != that.rank)
            return false;
        if (score != that.score)
            return false;
        if (!Objects.equals(item, that.item))
            return false;
        if (!Objects.equals(competitionEvent, that.competitionEvent))
            return false;
        return Objects.equals(progress, that.progress);
    }

    public void setCompetitionEvent(String competitionEvent) {
        this.competitionEvent = competitionEvent;
    }

    public void setItem(ItemInfo item) {
        this.item = item;
    }

    public void setProgress(Float progress) {
        this.progress = progress;
    }

    @Override
    public int hashCode() {
        return Objects.hash(item, competitionEvent, rank, score, progress);
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setScore(double score) {
        this.score = score;
    }

    /**
     * rank, score and progress pass through unchanged, and progress may be null. The item's
     * identifier becomes the item reference, or null when no item is set.
     */
    public RankScore toRankScore(UserProfile profile) {
        return new RankScore(rank, score, progress, item == null ? null : item.getIdentifier(), profile);
    }

    @Override
    public String toString() {
        // In this text the competitionEvent value appears under the label competitionId.
        return "ItemScoreUpdate{" +
                "item=" + item +
                ", competitionId='" + competitionEvent + '\'' +
                ", rank=" + rank +
                ", score=" + score +
                ", progress=" + progress +
                '}';
    }
}
