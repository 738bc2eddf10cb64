/*
 * Three device kinds, serialized by Gson under their own names.
 */
package live.hatch.data;

import com.google.gson.annotations.SerializedName;

public enum DeviceType {
    @SerializedName("MOBILE") MOBILE,
    @SerializedName("TV") TV,
    @SerializedName("TABLET") TABLET
}
