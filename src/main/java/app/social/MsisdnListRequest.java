package app.social;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Request object with a single property (a list of MSISDNs)
 */
public class MsisdnListRequest {

    /**
     * The JSON key is the singular "msisdn", even though the value is a list.
     */
    @SerializedName("msisdn")
    private final List<String> msisdns;

    public MsisdnListRequest(List<String> msisdns) {
        this.msisdns = msisdns;
    }

    public List<String> getMsisdns() {
        return msisdns;
    }

}
