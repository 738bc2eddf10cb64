/*
 * Pairs a version string with a url, mapped from JSON by Gson and parceled as two strings, version
 * first. equals and hashCode cover both fields, so the version lists held by ContentReference
 * compare by value.
 */
package live.hatch.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class ContentVersion implements Parcelable {

    public static final Creator<ContentVersion> CREATOR = new Creator<ContentVersion>() {
        @Override
        public ContentVersion createFromParcel(final Parcel in) {
            return new ContentVersion(in);
        }

        @Override
        public ContentVersion[] newArray(final int size) {
            return new ContentVersion[size];
        }
    };
    @SerializedName("version")
    private String version;
    @SerializedName("url")
    private String url;

    public ContentVersion() {
    }

    /**
     * Must read version then url, the order writeToParcel uses.
     */
    public ContentVersion(final Parcel in) {
        version = in.readString();
        url = in.readString();
    }

    /**
     * Throws NullPointerException for null; the static copy is the null-tolerant form. Both fields
     * are immutable strings, so the copy shares nothing mutable with the source.
     */
    public ContentVersion(final ContentVersion other) {
        this.version = other.version;
        this.url = other.url;
    }

    public static ContentVersion copy(final ContentVersion other) {
        return other == null ? null : new ContentVersion(other);
    }

    public String getUrl() {
        return url;
    }

    public String getVersion() {
        return version;
    }

    public void setUrl(final String url) {
        this.url = url;
    }

    /**
     * Either field may be null; Objects.equals treats two nulls as equal, and Objects.hash accepts
     * nulls too.
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        final ContentVersion that = (ContentVersion) o;
        return Objects.equals(version, that.version) && Objects.equals(url, that.url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setVersion(final String version) {
        this.version = version;
    }

    @Override
    public int hashCode() {
        return Objects.hash(version, url);
    }

    @Override
    public String toString() {
        return "ContentVersion{" + "version='" + version + '\'' + ", url='" + url + '\'' + '}';
    }

    @Override
    public void writeToParcel(final Parcel parcel, final int i) {
        parcel.writeString(version);
        parcel.writeString(url);
    }
}
