/*
 * Models a comment as read by Gson: text and id come from the parent classes, and this class adds
 * the author, creation and update times and a removed flag. The two transient fields, local and
 * localTags, are skipped by Gson by default, so only the constructors and setters set them.
 * Equality and hashing cover every field except updatedAt. copy carries all fields over but shares
 * the referenced objects. isEdited works its answer out from the two timestamps and the author,
 * and merge ignores its arguments.
 */
package live.hatch.data.sharedcontent;

import com.google.gson.annotations.SerializedName;

import live.hatch.base.DataUpdateResult;
import live.hatch.data.social.Links;
import live.hatch.data.user.UserProfile;

import app.data2.Updatable;

import org.threeten.bp.ZonedDateTime;

public class Comment extends CommentContent implements Updatable<Comment> {

    @SerializedName("createdBy")
    private UserProfile createdBy;

    @SerializedName("createdAt")
    private ZonedDateTime createdAt;

    @SerializedName("removed")
    private Boolean removed;
   
    @SerializedName("updatedAt")
    private ZonedDateTime updatedAt;

    /**
     * transient keeps both fields out of Gson output and input, so a parsed comment starts with
     * local false and localTags null.
     */
    private transient boolean local  = false;
    private transient Links localTags;

    public Comment() {
    }

    public Comment(String text, String id, UserProfile createdBy, ZonedDateTime createdAt, Links localTags) {
        super(text, id);

        this.createdBy = createdBy;
        this.createdAt = createdAt;
        this.localTags = localTags;
    }

	/**
	 * Leaves createdAt null, so isEdited returns false until setCreatedAt is called.
	 */
	public Comment(String commentId, String text, UserProfile profile, Links localTags) {
		super(text, commentId);

		this.createdBy = profile;
		this.localTags = localTags;
	}

    /**
     * Delegates with a null id and null localTags; unlike the four-argument constructor, which
     * takes the id first, this one and the five-argument one take the text first.
     */
    public Comment(String text, UserProfile profile, ZonedDateTime createdAt) {
        this(text, null, profile, createdAt, null);
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o != null && getClass() == o.getClass()) {
            if (!super.equals(o)) {
                return false;
            }

            Comment comment = (Comment) o;

            if (local != comment.local) {
                return false;
            }

            UserProfile createdBy = this.createdBy;
            if (createdBy != null ? !createdBy.equals(comment.createdBy) : comment.createdBy != null) {
                return false;
            }

            ZonedDateTime createdAt = this.createdAt;
            // ZonedDateTime.equals also compares zone and offset, so 10:00Z and 11:00+01:00 make
            // two comments unequal here even though they are the same instant, while isEdited
            // treats such a pair as unchanged.
            if (createdAt != null ? !createdAt.equals(comment.createdAt) : comment.createdAt != null) {
                return false;
            }

            Boolean removed = this.removed;
            if (removed != null ? !removed.equals(comment.removed) : comment.removed != null) {
                return false;
            }

            Links localTags = this.localTags;
            Links localTags1 = comment.localTags;


            return localTags != null ? localTags.equals(localTags1) : localTags1 == null;
        }
            return false;
    }

    @Override
    public Comment copy() {
        // A shallow copy: the copy shares the UserProfile and Links instances with the original,
        // so changing the copy's localTags through its setters also changes this comment's.
        Comment copy = new Comment(this.getText(), this.getId(), this.createdBy, this.createdAt, this.localTags);
        copy.removed = this.removed;
        copy.local = this.local;
        copy.updatedAt = this.updatedAt;
        return copy;
	}

    public ZonedDateTime getCreatedAt() {
        return this.createdAt;
    }

    /**
     * Mixes the same fields that equals compares, in the order parent, createdBy, createdAt,
     * removed, localTags, local, and leaves out updatedAt so equal comments keep equal hashes.
     */
    public int hashCode() {
        int result = super.hashCode();

        result = 31 * result + (this.createdBy != null ? this.createdBy.hashCode() : 0);
        result = 31 * result + (this.createdAt != null ? this.createdAt.hashCode() : 0);
        result = 31 * result + (this.removed != null ? this.removed.hashCode() : 0);
        result = 31 * result + (this.localTags != null ? this.localTags.hashCode() : 0);
        result = 31 * result + (this.local ? 1 : 0);

        return result;
    }

    public Boolean isRemoved() {
        return removed;
    }

    public UserProfile getCreatedBy() {
        return this.createdBy;
    }

    public Links getLocalTags() {
        return this.localTags;
    }

    public boolean isLocal() {
        return this.local;
    }

    public ZonedDateTime getUpdatedAt() {
		return this.updatedAt;
	}

    /**
     * True only when both times are set, they are different instants, and the author is absent or
     * createdBy.isOfficial() returns false. For example, created 10:00Z and updated 10:05Z by a
     * non-official author gives true; the same pair by an official author gives false.
     */
    public boolean isEdited() {
        if (this.updatedAt != null && this.createdAt != null && !this.updatedAt.isEqual(this.createdAt)) {
            return this.createdBy == null || !this.createdBy.isOfficial();
        } else {
            return false;
        }
    }

    public void setCreatedAt(ZonedDateTime createdAt) {
        this.createdAt = createdAt;
    }

    public void setCreatedBy(UserProfile createdBy) {
        this.createdBy = createdBy;
    }

    public String toString() {
        return "Comment{createdBy=" + this.createdBy + ", createdAt=" + this.createdAt + ", deleted=" + this.removed + ", localTags=" + this.localTags + ", isLocal=" + this.local + "} " + super.toString();
    }

    public void setRemoved(Boolean removed) {
        this.removed = removed;
    }

    public void setLocal(boolean local) {
        this.local = local;
    }

    public void setLocalTags(Links localTags) {
        this.localTags = localTags;
    }

    public void setUpdatedAt(ZonedDateTime updatedAt) {
        this.updatedAt = updatedAt;
    }

    @Override
    public DataUpdateResult merge(Comment newVal, boolean isSelf) {
        return DataUpdateResult.REPLACE_ORIGINAL;
    }
}
