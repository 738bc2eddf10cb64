/*
 * Extends BaseRequest with a requestInvite flag. The nonce and msisdn are handed to the parent
 * constructor, and the flag is always true.
 */
package app.social;

import com.google.gson.annotations.SerializedName;

public class InviteRequest extends BaseRequest {

    @SerializedName("requestInvite")
    private final boolean requestInvite;

    public InviteRequest(String nonce, String msisdn) {
        super(nonce, msisdn);
        // There is no other constructor, so every instance serializes requestInvite as true.
        this.requestInvite = true;
    }

    public boolean isRequestInvite() {
        return requestInvite;
    }
    
}
