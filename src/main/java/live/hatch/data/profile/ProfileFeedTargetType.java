/*
 * Gson reads the JSON strings "PROFILE" and "ITEM" into these two constants.
 */
package live.hatch.data.profile;

import com.google.gson.annotations.SerializedName;

public enum ProfileFeedTargetType {
    @SerializedName("PROFILE")
    PROFILE,
    @SerializedName("ITEM")
    ITEM
}
