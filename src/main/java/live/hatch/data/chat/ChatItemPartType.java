/*
 * Lists kinds of chat item part as Gson maps them from JSON names.
 */
package live.hatch.data.chat;

import com.google.gson.annotations.SerializedName;

public enum ChatItemPartType
{
    @SerializedName("TEXT")
    TEXT,

    @SerializedName("JOIN")
    JOIN,

    @SerializedName("LEAVE")
    LEAVE,

    /**
     * The JSON name CREATED maps to GROUP_CREATED, so the two spellings differ.
     */
    @SerializedName("CREATED")
    GROUP_CREATED,

    @SerializedName("EVENT")
    EVENT,
    ;
}
