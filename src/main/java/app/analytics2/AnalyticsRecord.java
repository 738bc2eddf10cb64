/*
 * Describes one analytics event: its name, a string-to-string data map, a log stream, the identity
 * values and its time, all mapped to JSON by Gson through the SerializedName keys. It is a mutable
 * bean filled either through setters or the six-argument constructor, and copyEventAndTimestamp
 * derives a reduced copy without the stream and identity values. It defines no equals or hashCode,
 * so two records compare by identity, unlike the enclosing AnalyticsEvents.
 */
package app.analytics2;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

import live.hatch.data.LogStream;

import org.threeten.bp.ZonedDateTime;

public class AnalyticsRecord {
    @SerializedName(value = "event")
    private String event;

    @SerializedName(value = "data")
    private Map<String, String> data;

    @SerializedName(value = "logStream")
    private LogStream logStream;

    @SerializedName(value = "msisdn")
    private String msisdn;

    @SerializedName(value = "verificationToken")
    private String verificationToken;

    @SerializedName(value = "timestamp")
    private ZonedDateTime timestamp;

    public AnalyticsRecord() {
    }

    public LogStream getLogStream() {
        return this.logStream;
    }

    public String getMsisdn() {
        return this.msisdn;
    }

    public Map<String, String> getData() {
        return this.data;
    }

    // Copy keeping event, data and timestamp, without log stream, msisdn and verification token.
    public AnalyticsRecord copyEventAndTimestamp() {
        // The data map is shared with this record rather than copied, so edits made to the map
        // through either record affect both.
        return new AnalyticsRecord(this.event, this.data, null, null, null, this.timestamp);
    }

    public ZonedDateTime getTimestamp() {
        return this.timestamp;
    }

    public String getEvent() {
        return this.event;
    }

    public String getVerificationToken() {
        return this.verificationToken;
    }

    public void setLogStream(LogStream logStream) {
        this.logStream = logStream;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public void setData(Map<String, String> data) {
        this.data = data;
    }

    public void setTimestamp(ZonedDateTime timestamp) {
        this.timestamp = timestamp;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setVerificationToken(String verificationToken) {
        this.verificationToken = verificationToken;
    }

    /**
     * Labels differ from the JSON keys: event prints as type and data as params, and msisdn and
     * verificationToken are printed in full.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder("AnalyticsRecord{type='");
        sb.append(this.event);
        sb.append('\'');
        sb.append(", params=");
        sb.append(this.data);
        sb.append(", logStream=");
        sb.append(this.logStream);
        sb.append(", msisdn='");
        sb.append(this.msisdn);
        sb.append('\'');
        sb.append(", verificationToken='");
        sb.append(this.verificationToken);
        sb.append('\'');
        sb.append(", timestamp=");
        sb.append(this.timestamp);
        sb.append('}');
        return sb.toString();
    }

    /**
     * Every argument is stored by reference with no checks; null is accepted for each.
     */
    public AnalyticsRecord(String event, Map<String, String> data, LogStream logStream, String msisdn, String verificationToken, ZonedDateTime timestamp) {
        this.event = event;
        this.data = data;
        this.logStream = logStream;
        this.msisdn = msisdn;
        this.verificationToken = verificationToken;
        this.timestamp = timestamp;
    }
}
