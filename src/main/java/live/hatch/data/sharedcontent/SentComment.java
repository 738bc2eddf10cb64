/*
 * Holds only the comment text, read from the JSON key content, and makes it Parcelable as a single
 * string. Subclasses build on its equality, hashing and parcel order, and write their own fields
 * after this text.
 */
package live.hatch.data.sharedcontent;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;


public class SentComment implements Parcelable {

    @SerializedName("content")
    private String text;

    public SentComment() {
    }

    public SentComment(String text) {
        this.text = text;
    }

    public String getText() {
        return this.text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Uses the exact runtime class, so a SentComment never equals a CommentContent, even when
        // both hold the same text.
        if (o == null || this.getClass() != o.getClass()) {
            return false;
        }

        SentComment that = (SentComment)o;
        String text = this.text;

        return text != null ? text.equals(that.text) : that.text == null;
    }

    /**
     * Must read exactly what writeToParcel writes, which is one string; subclass Parcel
     * constructors call this first.
     */
    public SentComment(Parcel in) {
        this.text = in.readString();
    }

    public int hashCode() {
       String text = this.text;
       // Null text hashes to 0, which matches equals treating two nulls as equal.
       return text != null ? text.hashCode() : 0;
    }

    public String toString() {
        return "SentComment{text='" + this.text + '\'' + '}';
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.text);
    }

    public static final Creator<SentComment> CREATOR = new Creator<SentComment>() {
        public SentComment createFromParcel(Parcel in) {
            return new SentComment(in);
        }

        public SentComment[] newArray(int size) {
            return new SentComment[size];
        }
    };
}
