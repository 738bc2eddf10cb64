/*
 * Holds a playroom pin code read by Gson from the JSON keys pinCode, playroomId, expiresAt,
 * createdAt and updatedAt, and works out how long the code may still be used. getMillisUntilExpiry
 * measures from the current clock to expiresAt, less a one-minute margin. isExpired treats any
 * result of zero or less as expired. equals and hashCode cover all five fields.
 */
package app.playroom;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

import org.threeten.bp.ZonedDateTime;
import org.threeten.bp.temporal.ChronoUnit;

public class PinCode {

    @SerializedName("pinCode")
    private String pinCode;
    @SerializedName("playroomId")
    private String playroomId;
    @SerializedName("expiresAt")
    private ZonedDateTime expiresAt;
    @SerializedName("createdAt")
    private ZonedDateTime createdAt;
    @SerializedName("updatedAt")
    private ZonedDateTime updatedAt;

    private boolean isExpired() {
        return getMillisUntilExpiry() <= 0;
    }

    public ZonedDateTime getCreatedAt() {
        return createdAt;
    }

    public ZonedDateTime getExpiresAt() {
        return expiresAt;
    }

    public String getPinCode() {
        return pinCode;
    }

    public String getPlayroomId() {
        return playroomId;
    }

    /**
     * Returns 0 when expiresAt is null, so a code with no expiry counts as expired. Otherwise it
     * subtracts 60000 ms from the time left and clamps the result at 0: with 90 seconds left it
     * returns 30000, and with 45 seconds left it returns 0.
     */
    public long getMillisUntilExpiry() {
        if (expiresAt == null) {
            return 0;
        }
        return Math.max(0, ChronoUnit.MILLIS.between(ZonedDateTime.now(), expiresAt) - 60000L); // Safety of 1 minute
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        PinCode pinCode1 = (PinCode) o;
        return Objects.equals(pinCode, pinCode1.pinCode) &&
                Objects.equals(playroomId, pinCode1.playroomId) &&
                Objects.equals(expiresAt, pinCode1.expiresAt) &&
                Objects.equals(createdAt, pinCode1.createdAt) &&
                Objects.equals(updatedAt, pinCode1.updatedAt);
    }

    public ZonedDateTime getUpdatedAt() {
        return updatedAt;
    }

    @Override
    public int hashCode() {
        return Objects.hash(pinCode, playroomId, expiresAt, createdAt, updatedAt);
    }

    @Override
    public String toString() {
        return "PinCode{" +
                "pinCode='" + pinCode + '\'' +
                ", playroomId='" + playroomId + '\'' +
                ", expiresAt=" + expiresAt +
                ", createdAt=" + createdAt +
                ", updatedAt=" + updatedAt +
                '}';
    }

}
