/*
 * Immutable pair of a Type and a reason string, which Gson writes and reads under the JSON keys
 * type and reason; each of the four Type constants uses its own name as its JSON string.
 */
package live.hatch.data.contentreport;

import com.google.gson.annotations.SerializedName;

public class ContentReportAction {

    @SerializedName("type")
    private final Type type;
    @SerializedName("reason")
    private final String reason;

    public ContentReportAction(Type type, String reason) {
        this.type = type;
        this.reason = reason;
    }

    public String getReason() {
        return reason;
    }

    public Type getType() {
        return type;
    }

    public enum Type {
        @SerializedName("HATCH")
        HATCH,
        @SerializedName("HATCH_COMMENT")
        HATCH_COMMENT,
        @SerializedName("PROFILE_PICTURE")
        PROFILE_PICTURE,
        @SerializedName("PROFILE_BACKGROUND")
        PROFILE_BACKGROUND
    }
}
