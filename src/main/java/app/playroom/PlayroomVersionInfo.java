/*
 * Version number and commit string, set once through the constructor and serialized by Gson under
 * the keys version and commit.
 */
package app.playroom;

import com.google.gson.annotations.SerializedName;

public class PlayroomVersionInfo {

    @SerializedName("version")
    private int version;
    @SerializedName("commit")
    private String commit;

    public PlayroomVersionInfo(int version, String commit) {
        this.version = version;
        this.commit = commit;
    }
}
