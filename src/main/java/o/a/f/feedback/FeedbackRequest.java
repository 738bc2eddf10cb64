/*
 * Immutable Gson-mapped payload combining a subject, a message, two version strings and a nested
 * FeedbackDevice, which Gson writes as a JSON object under the "device" key. All fields are set
 * once in the constructor and have no getters, so only serialization and toString read them.
 */
package o.a.f.feedback;

import com.google.gson.annotations.SerializedName;

public class FeedbackRequest {

    @SerializedName("subject")
    private final String subject;
    @SerializedName("message")
    private final String message;
    @SerializedName("version")
    private final String version;
    @SerializedName("streamingVersion")
    private final String streamingVersion;
    @SerializedName("device")
    private final FeedbackDevice device;

    public FeedbackRequest(String subject, String message, String version, String streamingVersion, FeedbackDevice device) {
        this.subject = subject;
        this.message = message;
        this.version = version;
        this.streamingVersion = streamingVersion;
        this.device = device;
    }

    @Override
    public String toString() {
        // The device part is not quoted and comes from FeedbackDevice.toString, so the output
        // nests that object's own braces.
        return "FeedbackRequest{" +
                "subject='" + subject + '\'' +
                ", message='" + message + '\'' +
                ", version='" + version + '\'' +
                ", streamingVersion='" + streamingVersion + '\'' +
                ", device=" + device +
                '}';
    }
}
