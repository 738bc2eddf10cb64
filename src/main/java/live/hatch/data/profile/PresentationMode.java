/*
 * Gson reads the JSON codes "S" and "M" as SMALL and MEDIUM.
 */
package live.hatch.data.profile;

import com.google.gson.annotations.SerializedName;

public enum PresentationMode {
    @SerializedName("S")
    SMALL,
    @SerializedName("M")
    MEDIUM
}
