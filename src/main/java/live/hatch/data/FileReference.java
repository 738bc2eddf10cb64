/*
 * Points at a file by id and url, with optional pixel dimensions and a preview string. Gson can
 * read it from JSON, and it can pass through a Parcel. Through NamedValue the url is the label and
 * the preview the value; copy builds a new instance from these two and a copied Size. equals and
 * hashCode use all four fields.
 */
package live.hatch.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

import app.data2.NamedValue;

public class FileReference implements NamedValue, Parcelable {

    /**
     * Shared constant instance with null url, preview and id and a 0 by 0 Size.
     */
    public static final FileReference EMPTY = new FileReference(null, new Size(0, 0), null);
    public static final Creator<FileReference> CREATOR = new Creator<FileReference>() {
        @Override
        public FileReference createFromParcel(final Parcel in) {
            return new FileReference(in);
        }

        @Override
        public FileReference[] newArray(final int size) {
            return new FileReference[size];
        }
    };
    @SerializedName("_id")
    private String id;
    @SerializedName("url")
    private String url;
    @SerializedName("dimensions")
    private Size dimensions;
    @SerializedName("preview")
    private String preview;

    public FileReference() {
    }

    public FileReference(final String url) {
        this.url = url;
    }

    public FileReference(final String url, final Size dimensions, final String preview) {
        this.url = url;
        this.dimensions = dimensions;
        this.preview = preview;
    }

    /**
     * Reads url, dimensions, then id, mirroring the order in writeToParcel.
     */
    public FileReference(final Parcel in) {
        url = in.readString();
        dimensions = in.readParcelable(Size.class.getClassLoader());
        id = in.readString();
    }

    /**
     * Null-tolerant: null gives null; otherwise the new instance gets the url and preview and a
     * Size passed through Size.copy.
     */
    public static FileReference copy(final FileReference ref) {
        return ref == null ? null
                : new FileReference(ref.getLabel(), Size.copy(ref.getDimensions()), ref.getValue());
    }

    /**
     * True only when the reference exists and has a non-null Size; for example, EMPTY has a 0 by 0
     * Size and so counts as having dimensions.
     */
    public static boolean hasDimensions(final FileReference ref) {
        return ref != null && ref.getDimensions() != null;
    }

    @Override
    public String getLabel() {
        return url;
    }

    @Override
    public String getValue() {
        return preview;
    }

    public String getId() {
        return id;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        final FileReference that = (FileReference) o;
        return Objects.equals(id, that.id) && Objects.equals(url, that.url) && Objects
                .equals(dimensions, that.dimensions) && Objects.equals(preview, that.preview);
    }

    public Size getDimensions() {
        return dimensions;
    }

    public void setPreview(final String preview) {
        this.preview = preview;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, url, dimensions, preview);
    }

    public void setId(final String id) {
        this.id = id;
    }

    public void setDimensions(final Size dimensions) {
        this.dimensions = dimensions;
    }

    public void setUrl(final String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "FileReference{" + "id='" + id + '\'' + "url='" + url + '\'' + ", size="
                + dimensions + ", base64Preview='" + preview + '\'' + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel parcel, final int i) {
        parcel.writeString(url);
        // Written with writeParcelable, so a null Size is written and read back as null.
        parcel.writeParcelable(dimensions, i);
        parcel.writeString(id);
    }
}
