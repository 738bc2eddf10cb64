/*
 * Request body carrying a single VotingAnswer, sent under the JSON key "type" and fixed at
 * construction.
 */
package app.multiplayer.model;

import com.google.gson.annotations.SerializedName;

import live.hatch.data.multiplayer.VotingAnswer;

public class VoteRequest {
    @SerializedName("type")
    private final VotingAnswer type;

    public VoteRequest(VotingAnswer type) {
        this.type = type;
    }

    public VotingAnswer getType() {
        return type;
    }
}
