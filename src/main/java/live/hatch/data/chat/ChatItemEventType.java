/*
 * Lists chat event kinds; Gson reads and writes each one under the same upper-case name in JSON.
 */
package live.hatch.data.chat;

import com.google.gson.annotations.SerializedName;

public enum ChatItemEventType
{
    @SerializedName("GAME_STARTED")
            GAME_STARTED,

    @SerializedName("GAME_SUGGESTION")
            GAME_SUGGESTION,

    @SerializedName("PROFILE_GROUP_LEADER_PROMOTED")
            PROFILE_GROUP_LEADER_PROMOTED,
}
