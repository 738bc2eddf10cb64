package app.social;

import com.google.gson.annotations.SerializedName;

/**
 * Wraps a single MSISDN string so that it serializes as a JSON object with the key msisdn.
 */
public class MsisdnHolder {

    @SerializedName("msisdn")
    private final String msisdn;

    public MsisdnHolder(String msisdn) {
        this.msisdn = msisdn;
    }

    public String getMsisdn() {
        return msisdn;
    }

}
