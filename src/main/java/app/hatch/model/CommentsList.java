/*
 * Holds a list of comments and its Links, mapped by Gson, and takes part in the Updatable
 * contract. Copying goes through the copy constructor, which rebuilds the list and copies the
 * links. merge never combines data and always asks for the original to be replaced.
 */
package app.hatch.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import live.hatch.base.DataUpdateResult;
import live.hatch.data.sharedcontent.Comment;
import live.hatch.data.social.Links;

import app.data2.Updatable;

public class CommentsList implements Updatable<CommentsList> {
    @SerializedName("comments")
    private List<Comment> comments;

    @SerializedName("links")
    private Links links;


    public List<Comment> getComments() {
        return comments;
    }

    public Links getLinks() {
        return links;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CommentsList that = (CommentsList) o;

        if (comments != null ? !comments.equals(that.comments) : that.comments != null)
            return false;
        return links != null ? links.equals(that.links) : that.links == null;

    }

    public void setComments(List<Comment> comments) {
        this.comments = comments;
    }

    public void setLinks(Links links) {
        this.links = links;
    }

    /**
     * Ignores both arguments and always reports REPLACE_ORIGINAL.
     */
    @Override
    public DataUpdateResult merge(CommentsList commentsList, boolean idChanged) {
        return DataUpdateResult.REPLACE_ORIGINAL;
    }

    @Override
    public int hashCode() {
        int result = comments != null ? comments.hashCode() : 0;
        result = 31 * result + (links != null ? links.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "CommentsList{" +
                "comments=" + comments +
                ", links=" + links +
                '}';
    }

    public CommentsList(List<Comment> comments, Links links) {
        this.comments = comments;
        this.links = links;
    }

    /**
     * The new ArrayList holds the same Comment objects. Adding or removing entries on the copy
     * leaves the original list alone, but edits to a shared Comment show through both. A null list
     * stays null.
     */
    public CommentsList(CommentsList orig) {
        this(orig.getComments() == null ? null : new ArrayList<Comment>(orig.getComments()), Links.copyOf(orig.links));
    }

    @Override
    public CommentsList copy() {
        return new CommentsList(this);
    }

    /**
     * Returns null, so the list has no identity of its own.
     */
    @Override
    public String getId() {
        return null;
    }

    public CommentsList() {
    }
}
