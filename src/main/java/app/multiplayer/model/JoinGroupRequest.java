/*
 * Request body for joining a group, sent under the keys "groupId" and "code". Both values are set
 * once, in the constructor.
 */
package app.multiplayer.model;

import com.google.gson.annotations.SerializedName;

public class JoinGroupRequest {

    @SerializedName("code")
    private final String code;

    @SerializedName("groupId")
    private final String groupId;

    public JoinGroupRequest(String groupId, String code) {
        this.groupId = groupId;
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public String getGroupId() {
        return groupId;
    }

}
