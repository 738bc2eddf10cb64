/*
 * Gson holder for a single boolean read from the "like" key; it is false after the no-argument
 * constructor.
 */
package app.hatch.model;

import com.google.gson.annotations.SerializedName;

public class Like {
    @SerializedName("like")
    private boolean liked;

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public Like(boolean liked) {
        this.liked = liked;
    }

    public Like() {
    }
}
