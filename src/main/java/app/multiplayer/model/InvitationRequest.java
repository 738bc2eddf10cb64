/*
 * Request body for an invitation, serialized by Gson under the keys "type", "profileId" and
 * "gameSessionId". All three values are fixed at construction and only read afterwards.
 */
package app.multiplayer.model;

import com.google.gson.annotations.SerializedName;

import live.hatch.data.multiplayer.InvitationType;

public class InvitationRequest {

    @SerializedName("type")
    private final InvitationType type;

    @SerializedName("profileId")
    private final String profileId;

    @SerializedName(value = "gameSessionId")
    private final String gameSessionId;

    /**
     * The order is type, then profile id, then game session id; the two strings share a type, so
     * swapped arguments still compile.
     */
    public InvitationRequest(InvitationType type, String profileId, String gameSessionId) {
        this.type = type;
        this.profileId = profileId;
        this.gameSessionId = gameSessionId;
    }

    public String getGameSessionId() {
        return gameSessionId;
    }

    public String getProfileId() {
        return profileId;
    }

    public InvitationType getType() {
        return type;
    }
}
