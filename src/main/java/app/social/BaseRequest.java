package app.social;

import com.google.gson.annotations.SerializedName;

/**
 * Request object with the two properties every phone request sends: a nonce and the msisdn.
 */
public class BaseRequest {

    @SerializedName("nonce")
    private final String nonce;

    @SerializedName("msisdn")
    private final String msisdn;

    public BaseRequest(String nonce, String msisdn) {
        this.nonce = nonce;
        this.msisdn = msisdn;
    }

}
