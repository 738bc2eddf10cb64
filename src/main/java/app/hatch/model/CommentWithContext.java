/*
 * Pairs one Comment with its Links, both mapped by Gson, and can merge them into one standalone
 * Comment. buildComment copies the comment and attaches a copy of the links as its local tags, so
 * callers get one combined value without changing the stored pair. Equality and hashing compare
 * both fields and treat two nulls as equal.
 */
package app.hatch.model;

import com.google.gson.annotations.SerializedName;

import live.hatch.data.sharedcontent.Comment;
import live.hatch.data.social.Links;

public class CommentWithContext {
    /**
     * Shared instance made by the no-argument constructor, so both fields start null and
     * buildComment on it returns null.
     */
    public static final CommentWithContext EMPTY = new CommentWithContext();

    @SerializedName("comment")
    private Comment comment;

    @SerializedName("links")
    private Links links;


    public Comment getComment() {
        return comment;
    }

    public Links getLinks() {
        return links;
    }

    public void setComment(Comment comment) {
        this.comment = comment;
    }

    public void setLinks(Links links) {
        this.links = links;
    }

    /**
     * The tags go on the result of comment.copy() and not on the stored comment. With no comment,
     * the links are ignored and null comes back.
     */
    public Comment buildComment() {
        Comment result;

        if (comment == null) {
            result = null;
        } else {
            result = comment.copy();
            result.setLocalTags(Links.copyOf(links));
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CommentWithContext that = (CommentWithContext) o;

        if (comment != null ? !comment.equals(that.comment) : that.comment != null) return false;
        return links != null ? links.equals(that.links) : that.links == null;

    }

    @Override
    public int hashCode() {
        int result = comment != null ? comment.hashCode() : 0;
        result = 31 * result + (links != null ? links.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "CommentWithContext{" +
                "comment=" + comment +
                ", links=" + links +
                '}';
    }

    public CommentWithContext(Comment comment, Links links) {
        this.comment = comment;
        this.links = links;
    }

    public CommentWithContext() {
    }
}
