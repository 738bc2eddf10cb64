package app.data2;

import com.google.gson.annotations.SerializedName;

/**
 * Request object with a single property: the id of the avatar to set on the own profile.
 */
public class AvatarPayload {

    @SerializedName("avatar")
    private final String avatarId;

    public AvatarPayload(String avatarId) {
        this.avatarId = avatarId;
    }

}
