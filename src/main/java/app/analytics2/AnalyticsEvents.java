/*
 * Holds one batch of analytics records plus the values shared by the whole batch, as a mutable
 * bean whose fields Gson maps to the JSON keys named in each SerializedName. Callers either use
 * the no-arg constructor and setters, or one of the two list-taking constructors, then read the
 * fields back through getters. Equality and hashing cover all seven fields, so two batches match
 * only when the record lists, the context map, the identity strings and the timestamp all match.
 */
package app.analytics2;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.threeten.bp.ZonedDateTime;

public class AnalyticsEvents {
    /**
     * Records are stored by reference, so later changes the caller makes through the same list
     * show up in this batch.
     */
    @SerializedName(value = "events")
    private List<AnalyticsRecord> events;

    @SerializedName(value = "eventContext")
    private Map<String, String> eventContext;

    @SerializedName(value = "msisdn")
    private String msisdn;

    @SerializedName(value = "verificationToken")
    private String verificationToken;

    @SerializedName(value = "tempProfileId")
    private String tempProfileId;

    @SerializedName(value = "requestTimestamp")
    private ZonedDateTime requestTimestamp;

    @SerializedName(value = "hatchDevice")
    private String hatchDevice;

    public AnalyticsEvents() {
    }

    public Map<String, String> getEventContext() {
        return this.eventContext;
    }

    public String getHatchDevice() {
        return this.hatchDevice;
    }

    public String getMsisdn() {
        return this.msisdn;
    }

    public List<AnalyticsRecord> getEvents() {
        return this.events;
    }

    public String getTempProfileId() {
        return this.tempProfileId;
    }

    public boolean equals(Object obj) {
        boolean result = true;
        if (this == obj) {
            return true;
        }
        // Uses getClass rather than instanceof, so an instance of any subclass never equals a
        // plain AnalyticsEvents.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        AnalyticsEvents analyticsEvents = (AnalyticsEvents) obj;
        // Each field goes through Objects.equals, so two nulls count as equal and a null against a
        // value does not; the first mismatch ends the chain.
        if (!Objects.equals(this.events, analyticsEvents.events) || !Objects.equals(this.msisdn, analyticsEvents.msisdn) || !Objects.equals(this.verificationToken, analyticsEvents.verificationToken) || !Objects.equals(this.tempProfileId, analyticsEvents.tempProfileId) || !Objects.equals(this.requestTimestamp, analyticsEvents.requestTimestamp) || !Objects.equals(this.hatchDevice, analyticsEvents.hatchDevice) || !Objects.equals(this.eventContext, analyticsEvents.eventContext)) {
            result = false;
        }
        return result;
    }

    public ZonedDateTime getRequestTimestamp() {
        return this.requestTimestamp;
    }

    public String getVerificationToken() {
        return this.verificationToken;
    }

    public void setEventContext(Map<String, String> eventContext) {
        this.eventContext = eventContext;
    }

    /**
     * Hashes the same seven fields that equals compares, so equal batches always share a hash
     * code.
     */
    public int hashCode() {
        return Objects.hash(this.events, this.msisdn, this.verificationToken, this.tempProfileId, this.requestTimestamp, this.hatchDevice, this.eventContext);
    }

    public void setHatchDevice(String hatchDevice) {
        this.hatchDevice = hatchDevice;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public void setEvents(List<AnalyticsRecord> events) {
        this.events = events;
    }

    public void setTempProfileId(String tempProfileId) {
        this.tempProfileId = tempProfileId;
    }

    public void setRequestTimestamp(ZonedDateTime requestTimestamp) {
        this.requestTimestamp = requestTimestamp;
    }

    public void setVerificationToken(String verificationToken) {
        this.verificationToken = verificationToken;
    }

    /**
     * Labels here differ from the JSON keys: events prints as records, requestTimestamp as
     * timestamp, hatchDevice as installationId and eventContext as commonParams, so logs and
     * payloads name the same value differently; verificationToken is printed in full.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder("AnalyticsEvents{records=");
        sb.append(this.events);
        sb.append(", msisdn='");
        sb.append(this.msisdn);
        sb.append('\'');
        sb.append(", verificationToken='");
        sb.append(this.verificationToken);
        sb.append('\'');
        sb.append(", tempProfileId='");
        sb.append(this.tempProfileId);
        sb.append('\'');
        sb.append(", timestamp=");
        sb.append(this.requestTimestamp);
        sb.append(", installationId='");
        sb.append(this.hatchDevice);
        sb.append('\'');
        sb.append(", commonParams=");
        sb.append(this.eventContext);
        sb.append('}');
        return sb.toString();
    }

    /**
     * Sets only the record list; every other field stays null until its setter is called.
     */
    public AnalyticsEvents(List<AnalyticsRecord> events) {
        this.events = events;
    }

    /**
     * Fills every field except hatchDevice, which stays null here and must be set with
     * setHatchDevice if the payload needs it.
     */
    public AnalyticsEvents(List<AnalyticsRecord> events, Map<String, String> eventContext, String msisdn, String verificationToken, ZonedDateTime requestTimestamp, String tempProfileId) {
        this.events = events;
        this.eventContext = eventContext;
        this.msisdn = msisdn;
        this.verificationToken = verificationToken;
        this.requestTimestamp = requestTimestamp;
        this.tempProfileId = tempProfileId;
    }
}
