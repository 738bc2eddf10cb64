/*
 * Gson-mapped name and art reference attached to a post, with value-based equality and hashing
 * over both fields that treat nulls as equal.
 */
package app.hatch.model;

import com.google.gson.annotations.SerializedName;

import live.hatch.data.FileReference;

public class PostInfo {
    @SerializedName("name")
    private String name;

    @SerializedName("art")
    private FileReference art;

    public FileReference getArt() {
        return art;
    }

    public String getName() {
        return name;
    }

    public void setArt(FileReference art) {
        this.art = art;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PostInfo postInfo = (PostInfo) o;

        if (name != null ? !name.equals(postInfo.name) : postInfo.name != null) return false;
        return art != null ? art.equals(postInfo.art) : postInfo.art == null;

    }

    @Override
    public int hashCode() {
        int result = name != null ? name.hashCode() : 0;
        result = 31 * result + (art != null ? art.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "PostInfo{" +
                "name='" + name + '\'' +
                ", art=" + art +
                '}';
    }

    /**
     * The name is shared as the same immutable String, while art goes through FileReference.copy.
     * Passing null throws NullPointerException when orig.name is read.
     */
    public PostInfo(PostInfo orig) {
        this.name = orig.name;
        this.art = FileReference.copy(orig.art);
    }

    /**
     * Leaves both fields null for Gson or setters.
     */
    public PostInfo() {
    }
}
