/*
 * Base for tags that carry a server id under the JSON key _id. It supplies id-based equality and
 * hashing and a one-string parcel form, which subclasses extend by writing their own field after
 * the id.
 */
package live.hatch.data.social;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SocialTag implements Parcelable {

    @SerializedName("_id")
    private String tagId;

    public SocialTag() {
    }

    public SocialTag(String tagId) {
        this.tagId = tagId;
    }

    public String getTagId() {
		return this.tagId;
	}

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public boolean equals(Object o) {
        if(this == o) {
            return true;
        }
        // Requires the exact runtime class, so a plain SocialTag never equals a subclass instance
        // with the same id.
        if(o != null && this.getClass() == o.getClass()) {
            SocialTag socialTag = (SocialTag)o;
            String tagId = this.tagId;
            return tagId != null?tagId.equals(socialTag.tagId):socialTag.tagId == null;
        } else {
            return false;
        }
    }

    public int hashCode() {
        String tagId = this.tagId;
        return tagId != null ? tagId.hashCode() : 0;
    }

    /**
     * Subclass Parcel constructors call this first, so the id must stay the first value written
     * and read.
     */
    public SocialTag(Parcel in) {
        this.tagId = in.readString();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.tagId);
    }

    public static final Creator<SocialTag> CREATOR = new Creator<SocialTag>() {
        public SocialTag createFromParcel(Parcel in) {
            return new SocialTag(in);
        }

        public SocialTag[] newArray(int size) {
            return new SocialTag[size];
        }
    };
}
