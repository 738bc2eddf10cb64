/*
 * Request body carrying a single pin code, which Gson serializes under the key pinCode.
 */
package app.playroom;

import com.google.gson.annotations.SerializedName;

public class PinCodeRequest {

    @SerializedName("pinCode")
    private String pinCode;

    public PinCodeRequest(String pinCode) {
        this.pinCode = pinCode;
    }
}
