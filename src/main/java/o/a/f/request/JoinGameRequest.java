/*
 * Immutable Gson-mapped request carrying a network type and subtype, a glow version string, an
 * optional playroom id and a DeviceType. The four-argument constructor delegates to the
 * five-argument one with a null playroom id; JoinLobbyWithItemRequest builds its parent part this
 * way. Only four fields have getters, so playroomId is read only by serialization and toString.
 */
package o.a.f.request;

import com.google.gson.annotations.SerializedName;

import live.hatch.data.DeviceType;

public class JoinGameRequest {

    @SerializedName("networkType")
    private final String networkType;
    @SerializedName("networkSubType")
    private final String networkSubType;
    @SerializedName("glowVersion")
    private final String glowVersion;
    @SerializedName("playroomId")
    private final String playroomId;
    @SerializedName("deviceType")
    private final DeviceType deviceType;

    public JoinGameRequest(String networkType, String networkSubType, String glowVersion, DeviceType deviceType) {
        // Passes null as playroomId; with Gson's default settings a null field is left out of the
        // JSON entirely.
        this(networkType, networkSubType, glowVersion, null, deviceType);
    }

    public JoinGameRequest(String networkType, String networkSubType, String glowVersion, String playroomId, DeviceType deviceType) {
        this.networkType = networkType;
        this.networkSubType = networkSubType;
        this.glowVersion = glowVersion;
        this.playroomId = playroomId;
        this.deviceType = deviceType;
    }

    public DeviceType getDeviceType() {
        return deviceType;
    }

    public String getGlowVersion() {
        return glowVersion;
    }

    public String getNetworkSubType() {
        return networkSubType;
    }

    public String getNetworkType() {
        return networkType;
    }

    @Override
    public String toString() {
        return "JoinGameRequest{" +
                "networkType='" + networkType + '\'' +
                ", networkSubType='" + networkSubType + '\'' +
                ", glowVersion='" + glowVersion + '\'' +
                ", playroomId='" + playroomId + '\'' +
                ", deviceType=" + deviceType +
                '}';
    }
}
