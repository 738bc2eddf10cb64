/*
 * Lists three contact states, each serialized by Gson under its own constant name.
 */
package live.hatch.data.user;

import com.google.gson.annotations.SerializedName;

public enum LocalContactState {

    @SerializedName("UNKNOWN")
    UNKNOWN,
    @SerializedName("EXISTING")
    EXISTING,
    @SerializedName("INVITED")
    INVITED
}
