/*
 * Controller kinds, each serialized by Gson under its own constant name.
 */
package live.hatch.data.item;

import com.google.gson.annotations.SerializedName;

public enum Controller {
    @SerializedName("PHONE")
    PHONE,
    @SerializedName("TV_REMOTE")
    TV_REMOTE,
    @SerializedName("GAME_PAD")
    GAME_PAD
}
