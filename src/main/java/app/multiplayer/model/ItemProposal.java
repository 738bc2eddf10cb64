/*
 * Holds a proposal to play an item as read by Gson from JSON: who proposed it, the answers given
 * so far, the total and remaining duration in milliseconds, and the minimum and maximum player
 * counts. Getters and setters give plain field access, and values are stored without range checks.
 * equals and hashCode cover all seven fields.
 */
package app.multiplayer.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import live.hatch.data.user.UserProfile;

public class ItemProposal {

    @SerializedName("answers")
    private List<ItemProposalAnswer> answers;

    @SerializedName("duration")
    private long durationMs = 0;

    /**
     * Kept separately from durationMs: nothing here derives one value from the other, and both
     * come straight from JSON or the setters.
     */
    @SerializedName("remaining")
    private long durationRemainingMs;

    @SerializedName("item")
    private String itemId;

    @SerializedName("maxPlayerCount")
    private int maxPlayerCount;

    @SerializedName("minPlayerCount")
    private int minPlayerCount;

    @SerializedName("createdBy")
    private UserProfile proposedBy;

    public List<ItemProposalAnswer> getAnswers() {
        return answers;
    }

    public long getDurationMs() {
        return durationMs;
    }

    public long getDurationRemainingMs() {
        return durationRemainingMs;
    }

    public String getItemId() {
        return itemId;
    }

    public int getMaxPlayerCount() {
        return maxPlayerCount;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        ItemProposal that = (ItemProposal) o;

        if (durationMs != that.durationMs)
            return false;
        if (durationRemainingMs != that.durationRemainingMs)
            return false;
        if (minPlayerCount != that.minPlayerCount)
            return false;
        if (maxPlayerCount != that.maxPlayerCount)
            return false;
        // The inline null checks treat two nulls as a match and one null against a value as a
        // mismatch.
        if (itemId != null ? !itemId.equals(that.itemId) : that.itemId != null)
            return false;
        if (proposedBy != null ? !proposedBy.equals(that.proposedBy) : that.proposedBy != null)
            return false;
        // List equality goes element by element and depends on order, using
        // ItemProposalAnswer.equals for each answer.
        return answers != null ? answers.equals(that.answers) : that.answers == null;
    }

    public int getMinPlayerCount() {
        return minPlayerCount;
    }

    public UserProfile getProposedBy() {
        return proposedBy;
    }

    public void setAnswers(List<ItemProposalAnswer> answers) {
        this.answers = answers;
    }

    public void setDurationMs(long durationMs) {
        this.durationMs = durationMs;
    }

    public void setDurationRemainingMs(long durationRemainingMs) {
        this.durationRemainingMs = durationRemainingMs;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setMaxPlayerCount(int maxPlayerCount) {
        this.maxPlayerCount = maxPlayerCount;
    }

    public void setMinPlayerCount(int minPlayerCount) {
        this.minPlayerCount = minPlayerCount;
    }

    public void setProposedBy(UserProfile proposedBy) {
        this.proposedBy = proposedBy;
    }

    @Override
    public int hashCode() {
        // Starts from the itemId hash and mixes in each further field with the multiplier 31. The
        // order differs from equals, which is harmless because both use the same set of fields.
        int result = itemId != null ? itemId.hashCode() : 0;
        result = 31 * result + (proposedBy != null ? proposedBy.hashCode() : 0);
        result = 31 * result + (answers != null ? answers.hashCode() : 0);
        // Folds the 64-bit value into 32 bits by XOR-ing its two halves, as Long.hashCode does;
        // for durationMs equal to 2^32 + 5 the halves are 1 and 5, which gives 4.
        result = 31 * result + (int) (durationMs ^ (durationMs >>> 32));
        result = 31 * result + (int) (durationRemainingMs ^ (durationRemainingMs >>> 32));
        result = 31 * result + minPlayerCount;
        result = 31 * result + maxPlayerCount;
        return result;
    }

    @Override
    public String toString() {
        return "ItemProposal{" +
                "itemId='" + itemId + '\'' +
                ", proposedBy=" + proposedBy +
                ", answers=" + answers +
                ", durationMs=" + durationMs +
                ", durationRemainingMs=" + durationRemainingMs +
                ", minPlayerCount=" + minPlayerCount +
                ", maxPlayerCount=" + maxPlayerCount +
                '}';
    }
}
