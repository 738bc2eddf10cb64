/*
 * Lighter form of a proposal: it uses the same "createdBy" key as ItemProposal but reads the
 * creator as a plain profile id string, together with a list of answer references under "answers".
 * equals and hashCode use both fields, with the null checks written inline.
 */
package app.multiplayer.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import live.hatch.data.multiplayer.ItemProposalAnswerReference;

public class ProposalReference {

    @SerializedName("answers")
    private List<ItemProposalAnswerReference> answers;

    @SerializedName("createdBy")
    private String proposedByProfileId;

    public List<ItemProposalAnswerReference> getAnswers() {
        return answers;
    }

    public String getProposedByProfileId() {
        return proposedByProfileId;
    }

    public void setAnswers(List<ItemProposalAnswerReference> answers) {
        this.answers = answers;
    }

    public void setProposedByProfileId(String proposedByProfileId) {
        this.proposedByProfileId = proposedByProfileId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        ProposalReference that = (ProposalReference) o;

        if (proposedByProfileId != null ? !proposedByProfileId.equals(that.proposedByProfileId) : that.proposedByProfileId != null)
            return false;
        // Answer lists compare element by element in order, so the same answers in a different
        // order make the objects unequal.
        return answers != null ? answers.equals(that.answers) : that.answers == null;
    }

    @Override
    public int hashCode() {
        // Seeds the result with the profile id hash, or 0 when the id is null, then mixes in the
        // answers hash with the multiplier 31.
        int result = proposedByProfileId != null ? proposedByProfileId.hashCode() : 0;
        result = 31 * result + (answers != null ? answers.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ProposalReference{" +
                "proposedByProfileId='" + proposedByProfileId + '\'' +
                ", answers=" + answers +
                '}';
    }
}
