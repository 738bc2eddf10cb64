/*
 * Mutable game-session record that Gson fills from JSON through the SerializedName keys and that
 * moves between Android components as a Parcelable. State is an enum with integer codes for
 * parcels, and each state names a LobbyState.State. singleSession is transient, so JSON never
 * touches it, but it is written to parcels and counted in equals and hashCode. Two copy paths
 * exist, the copy constructor and the parcel round trip, and each must carry every field.
 */
package live.hatch.data.gamesession;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

import app.rx.IntValueLookup;
import app.rx.IntValueProvider;

public class GameSession implements Parcelable {

    /**
     * The JSON key is _id, not id.
     */
    @SerializedName("_id")
    private String id;

    @SerializedName("item")
    private String itemId;

    @SerializedName("hostname")
    private String hostname;

    /**
     * Stored under the JSON key ip.
     */
    @SerializedName("ip")
    private String ipAddress;

    @SerializedName("playroomId")
    private String playroomId;

    @SerializedName("port")
    private int port;

    @SerializedName("packageName")
    private String packageName;

    @SerializedName("state")
    private State state;

    @SerializedName("clientId")
    private String clientId;

    @SerializedName("itemVersion")
    private String itemVersion;

    /**
     * The JSON key lobby holds the lobby id.
     */
    @SerializedName("lobby")
    private String lobbyId;

    /**
     * Gson skips transient fields, so this is neither read from nor written to JSON. It starts
     * false and changes through setSingleSession, the constructors or the parcel.
     */
    private transient boolean singleSession = false;

    /**
     * Leaves every field at its default (null, 0, false) so fields can be filled through setters
     * or by Gson.
     */
    public GameSession() {
    }

    /**
     * Codes 1 to 4 are used in parcels, and each constant carries a lobby status. RUNNING and
     * ENDED both map to IN_GAME, so an ended session reads as in-game at lobby level.
     */
    public enum State implements IntValueProvider {
        @SerializedName("PROVISIONING_SERVER")
        PROVISIONING_SERVER(1, LobbyState.State.WAITING_SERVER),
        @SerializedName("RUNNING")
        RUNNING(2, LobbyState.State.IN_GAME),
        @SerializedName("FAILED")
        FAILED(3, LobbyState.State.FAILED),
        @SerializedName("ENDED")
        ENDED(4, LobbyState.State.IN_GAME);

        private final int intValue;
        private final LobbyState.State lobbyStatus;

        State(int intValue, LobbyState.State lobbyStatus) {
            this.intValue = intValue;
            this.lobbyStatus = lobbyStatus;
        }

        /**
         * Looks up the constant with the given code through IntValueLookup, passing null as the
         * last argument; the parcel code 0 for a missing state matches none of the codes.
         */
        public static State from(int intValue) {
            return IntValueLookup.find(State.values(), intValue, null);
        }

        @Override
        public int getIntValue() {
            return intValue;
        }

        public LobbyState.State toLobbyStatus() {
            return lobbyStatus;
        }
    }

    /**
     * Compares all twelve fields, including the transient singleSession. Using getClass rather
     * than instanceof means a GameSession never equals a GameSessionUpdate holding the same
     * values.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        GameSession that = (GameSession) o;
        return port == that.port &&
                singleSession == that.singleSession &&
                Objects.equals(id, that.id) &&
                Objects.equals(playroomId, that.playroomId) &&
                Objects.equals(itemId, that.itemId) &&
                Objects.equals(hostname, that.hostname) &&
                Objects.equals(ipAddress, that.ipAddress) &&
                Objects.equals(packageName, that.packageName) &&
                state == that.state &&
                Objects.equals(itemVersion, that.itemVersion) &&
                Objects.equals(clientId, that.clientId) &&
                Objects.equals(lobbyId, that.lobbyId);
    }

    public String getClientId() {
        return clientId;
    }

    public String getHostname() {
        return hostname;
    }

    public String getId() {
        return id;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public String getItemId() {
        return itemId;
    }

    public String getItemVersion() {
        return itemVersion;
    }

    public String getLobbyId() {
        return lobbyId;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPlayroomId() {
        return playroomId;
    }

    public int getPort() {
        return port;
    }

    public State getState() {
        return state;
    }

    /**
     * Hashes the same twelve fields that equals compares.
     */
    @Override
    public int hashCode() {
        return Objects.hash(id, playroomId, itemId, hostname, ipAddress, port, packageName, state, itemVersion, singleSession, clientId, lobbyId);
    }

    public boolean isSingleSession() {
        return singleSession;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setHostname(String hostname) {
        this.hostname = hostname;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setItemVersion(String itemVersion) {
        this.itemVersion = itemVersion;
    }

    public void setLobbyId(String lobbyId) {
        this.lobbyId = lobbyId;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPlayroomId(String playroomId) {
        this.playroomId = playroomId;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setSingleSession(boolean singleSession) {
        this.singleSession = singleSession;
    }

    public void setState(State state) {
        this.state = state;
    }

    @Override
    public String toString() {
        return "GameSession{" +
                "id='" + id + '\'' +
                ", playroomId='" + playroomId + '\'' +
                ", itemId='" + itemId + '\'' +
                ", hostname='" + hostname + '\'' +
                ", ipAddress='" + ipAddress + '\'' +
                ", port=" + port +
                ", packageName='" + packageName + '\'' +
                ", state=" + state +
                ", itemVersion='" + itemVersion + '\'' +
                ", singleSession=" + singleSession +
                ", clientId='" + clientId + '\'' +
                ", lobbyId='" + lobbyId + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here must match the Parcel constructor exactly; both are positional, and no
     * version marker guards the layout.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.itemId);
        dest.writeString(this.hostname);
        dest.writeString(this.ipAddress);
        dest.writeString(this.playroomId);
        dest.writeInt(this.port);
        dest.writeString(this.packageName);
        // A null state is written as 0, a code no constant uses; the reader passes it to
        // State.from.
        dest.writeInt(this.state == null ? 0 : this.state.getIntValue());
        dest.writeInt(this.singleSession ? 1 : 0);
        dest.writeString(this.clientId);
        dest.writeString(this.itemVersion);
        dest.writeString(this.lobbyId);
    }

    public GameSession(Parcel in) {
        this.id = in.readString();
        this.itemId = in.readString();
        this.hostname = in.readString();
        this.ipAddress = in.readString();
        this.playroomId = in.readString();
        this.port = in.readInt();
        this.packageName = in.readString();
        this.state = State.from(in.readInt());
        this.singleSession = in.readInt() != 0;
        this.clientId = in.readString();
        this.itemVersion = in.readString();
        this.lobbyId = in.readString();
    }

    public static final Creator<GameSession> CREATOR = new Creator<GameSession>() {
        @Override
        public GameSession createFromParcel(Parcel source) {
            return new GameSession(source);
        }

        @Override
        public GameSession[] newArray(int size) {
            return new GameSession[size];
        }
    };

    /**
     * The ten-argument constructor has no packageName or itemVersion parameter, so those two are
     * copied afterwards. Passing a GameSessionUpdate yields a plain GameSession without its player
     * lists, counts or readyAt.
     */
    public GameSession(GameSession other) {
        this(other.id, other.hostname, other.ipAddress, other.port, other.state, other.singleSession, other.clientId, other.itemId, other.playroomId, other.lobbyId);
        this.packageName = other.packageName;
        this.itemVersion = other.itemVersion;
    }

    /**
     * Sets ten fields; packageName and itemVersion stay null.
     */
    public GameSession(String id, String hostname, String ipAddress, int port, State state, boolean singleSession, String clientId, String itemId, String playroomId, String lobbyId) {
        this.id = id;
        this.hostname = hostname;
        this.ipAddress = ipAddress;
        this.port = port;
        this.state = state;
        this.singleSession = singleSession;
        this.clientId = clientId;
        this.itemId = itemId;
        this.playroomId = playroomId;
        this.lobbyId = lobbyId;
    }
}
