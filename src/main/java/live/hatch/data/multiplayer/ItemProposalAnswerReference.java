/*
 * Records who gave an answer and which VotingAnswer they gave, as read by Gson from "createdBy"
 * and "type". It is passed across Android components as a Parcelable. In the parcel the answer
 * travels as an int taken from getIntValue and is turned back into a constant through
 * VotingAnswer.from. Equality and hashing use both fields.
 */
package live.hatch.data.multiplayer;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ItemProposalAnswerReference implements Parcelable {

    @SerializedName("createdBy")
    private String createdBy;

    @SerializedName("type")
    private VotingAnswer type;

    /**
     * Gson uses this constructor and then fills the fields from JSON.
     */
    @SuppressWarnings("UnusedDeclaration")
    public ItemProposalAnswerReference() {
    }

    public ItemProposalAnswerReference(String createdBy, VotingAnswer type) {
        this.createdBy = createdBy;
        this.type = type;
    }

    public VotingAnswer getType() {
        return type;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setType(VotingAnswer type) {
        this.type = type;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final ItemProposalAnswerReference that = (ItemProposalAnswerReference) o;

        // Null-safe comparison: a null creator equals only a null creator.
        if (createdBy != null ?
            !createdBy.equals(that.createdBy) :
            that.createdBy != null) return false;

        // Enum constants are single instances, so == is enough and also treats two nulls as equal.
        return type == that.type;
    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier hash; with both fields null the result is 31 * 0 + 0 = 0.
        int result = createdBy != null ? createdBy.hashCode() : 0;
        result = 31 * result + (type != null ? type.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("ItemProposalAnswerReference{");
        sb.append("answeredByProfileId='").append(createdBy).append('\'');
        sb.append(", answer=").append(type);
        sb.append('}');
        return sb.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.createdBy);
        // A null type is written as 0, so VotingAnswer.from must map 0 back to null for a null
        // answer to survive the round trip.
        dest.writeInt(this.type == null ? 0 : this.type.getIntValue());
    }

    public ItemProposalAnswerReference(Parcel in) {
        this.createdBy = in.readString();
        // Reads the string and then the int in the same order they were written.
        int tmpType = in.readInt();
        this.type = VotingAnswer.from(tmpType);
    }

    /**
     * Android looks up this CREATOR to rebuild instances from a Parcel.
     */
    public static final Creator<ItemProposalAnswerReference> CREATOR = new Creator<ItemProposalAnswerReference>() {
        @Override
        public ItemProposalAnswerReference createFromParcel(Parcel source) {
            return new ItemProposalAnswerReference(source);
        }

        @Override
        public ItemProposalAnswerReference[] newArray(int size) {
            return new ItemProposalAnswerReference[size];
        }
    };
}
