/*
 * Adds a server id, read from the JSON key _id, on top of the text kept by SentComment, and
 * extends that class's equality, hashing and parcel layout with the id. The Parcel constructor and
 * writeToParcel must stay in step: parent text first, then the id.
 */
package live.hatch.data.sharedcontent;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

public class CommentContent extends SentComment {
    @SerializedName("_id")
    public String contentId;

    public CommentContent() {
    }

    public CommentContent(String text, String contentId) {
        super(text);

        this.contentId = contentId;
    }

    public boolean equals(Object o) {
        if(this == o) {
            return true;
        }
        if(o != null && this.getClass() == o.getClass()) {
            if (!super.equals(o)) {
				return false;
			}

            CommentContent that = (CommentContent)o;
            String contentId = this.contentId;

            // Two null ids count as equal, so unsaved contents with the same text match.
            return contentId != null?contentId.equals(that.contentId):that.contentId == null;
        } else {
            return false;
        }
    }

    /**
     * Reads in the order writeToParcel writes: the parent constructor reads the text, then this
     * line reads the id.
     */
    public CommentContent(Parcel in) {
        super(in);

        contentId = in.readString();
    }

    public void setId(String id) {
        this.contentId = id;
    }

    public String getId() {
        return this.contentId;
    }

    public int hashCode() {
        int result = super.hashCode();

        return 31 * result + (this.contentId != null ? this.contentId.hashCode() : 0);
    }

    public int describeContents() {
        return 0;
    }

    public String toString() {
        return "CommentContent{id=\'" + this.contentId + "\'} " + super.toString();
    }

    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.contentId);
    }

    /**
     * Always builds a plain CommentContent from the parent's text and this class's id.
     */
    public static final Creator<CommentContent> CREATOR = new Creator<CommentContent>() {
        public CommentContent createFromParcel(Parcel in) {
            return new CommentContent(in);
        }

        public CommentContent[] newArray(int size) {
            return new CommentContent[size];
        }
    };
}
