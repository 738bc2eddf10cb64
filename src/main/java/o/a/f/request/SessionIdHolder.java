/*
 * Immutable Gson-mapped body holding a single session id string under the "sessionId" key, set
 * once in the constructor.
 */
package o.a.f.request;

import com.google.gson.annotations.SerializedName;

public class SessionIdHolder {

    @SerializedName("sessionId")
    private final String sessionId;

    public SessionIdHolder(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSessionId() {
        return sessionId;
    }

}
