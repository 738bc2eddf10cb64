/*
 * Wraps a list of GivenLike entries, read from the "points" key, as one Updatable value. Copies
 * rebuild the list but reuse each GivenLike, merge always asks for replacement, and getId is null.
 * Equality and hash follow the list, so both order and per-entry equality count.
 */
package app.hatch.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import live.hatch.base.DataUpdateResult;

import app.data2.Updatable;

public class GivenLikes implements Updatable<GivenLikes> {
    @SerializedName("points")
    private List<GivenLike> likes;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GivenLikes that = (GivenLikes) o;

        return likes != null ? likes.equals(that.likes) : that.likes == null;

    }

    @Override
    public DataUpdateResult merge(GivenLikes givenLikes, boolean idChanged) {
        return DataUpdateResult.REPLACE_ORIGINAL;
    }

    @Override
    public int hashCode() {
        return likes != null ? likes.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "GivenLikes{" +
                "likes=" + likes +
                '}';
    }

    public GivenLikes(List<GivenLike> likes) {
        this.likes = likes;
    }

    /**
     * A null list stays null; otherwise the new ArrayList holds the same GivenLike objects as this
     * one.
     */
    @Override
    public GivenLikes copy() {
        return new GivenLikes(likes == null ? null : new ArrayList<>(likes));
    }

    public List<GivenLike> getLikes() {
        return likes;
    }

    public void setLikes(List<GivenLike> likes) {
        this.likes = likes;
    }

    @Override
    public String getId() {
        return null;
    }

    public GivenLikes() {
    }
}
