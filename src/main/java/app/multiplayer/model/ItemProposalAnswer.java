/*
 * Records one participant's answer to an item proposal: the profile that answered and the
 * VotingAnswer, read from the JSON keys "answeredBy" and "type". It is the element type of
 * ItemProposal's answer list, so its equals and hashCode decide how those lists compare.
 */
package app.multiplayer.model;

import com.google.gson.annotations.SerializedName;

import live.hatch.data.multiplayer.VotingAnswer;
import live.hatch.data.user.UserProfile;

public class ItemProposalAnswer {

    @SerializedName("answeredBy")
    private UserProfile answeredBy;

    @SerializedName("type")
    private VotingAnswer answer;

    public VotingAnswer getAnswer() {
        return answer;
    }

    public UserProfile getAnsweredBy() {
        return answeredBy;
    }

    public void setAnswer(VotingAnswer answer) {
        this.answer = answer;
    }

    public void setAnsweredBy(UserProfile answeredBy) {
        this.answeredBy = answeredBy;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        ItemProposalAnswer that = (ItemProposalAnswer) o;

        if (answeredBy != null ? !answeredBy.equals(that.answeredBy) : that.answeredBy != null)
            return false;
        // The answers are compared by reference with ==, so two nulls match and a non-null pair
        // must be the same instance.
        return answer == that.answer;
    }

    @Override
    public int hashCode() {
        int result = answeredBy != null ? answeredBy.hashCode() : 0;
        result = 31 * result + (answer != null ? answer.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ItemProposalAnswer{" +
                "answeredBy=" + answeredBy +
                ", answer=" + answer +
                '}';
    }
}
