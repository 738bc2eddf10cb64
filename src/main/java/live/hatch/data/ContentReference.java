/*
 * Describes one piece of content with identifiers, url, type, path, pixel dimensions, file name,
 * size, alternate versions, extension, media type and preview. Gson maps it from JSON, and it
 * moves between components as a Parcelable. The copy constructor and static copy pass the
 * dimensions through Size.copy and the versions through ContentVersionMapper rather than handing
 * over the source's objects; ContentAttachments uses this when copying its art list. Equality,
 * hashing, toString and the parcel format all cover the same twelve fields. Through NamedValue the
 * url serves as the label and the preview as the value.
 */
package live.hatch.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

import app.data2.ContentVersionMapper;
import app.data2.NamedValue;
import app.rx2.ExceptionUtil;
import app.rx.IntValueLookup;
import app.rx.IntValueProvider;

public class ContentReference implements NamedValue, Parcelable {

    public static final Creator<ContentReference> CREATOR = new Creator<ContentReference>() {
        @Override
        public ContentReference createFromParcel(final Parcel in) {
            return new ContentReference(in);
        }

        @Override
        public ContentReference[] newArray(final int size) {
            return new ContentReference[size];
        }
    };
    @SerializedName("_id")
    private String id;
    @SerializedName("parentId")
    private String parentId;
    @SerializedName("url")
    private String url;
    @SerializedName("type")
    private String type;
    @SerializedName("path")
    private String path;
    /**
     * Null unless set or built by the width/height constructor; getOrientation depends on it.
     */
    @SerializedName("dimensions")
    private Size dimensions;
    @SerializedName("name")
    private String fileName;
    /**
     * Held as a long and parceled with writeLong; separate from dimensions, which is the Size
     * object.
     */
    @SerializedName("size")
    private long size;
    @SerializedName("versions")
    private List<ContentVersion> versions;
    @SerializedName("extension")
    private String extension;
    @SerializedName("mediaType")
    private MediaType mediaType;
    @SerializedName("preview")
    private String preview;

    public ContentReference() {
    }

    /**
     * Reads fields in the exact order writeToParcel writes them; changing one side without the
     * other shifts every later read.
     */
    public ContentReference(final Parcel in) {
        id = in.readString();
        parentId = in.readString();
        url = in.readString();
        type = in.readString();
        path = in.readString();
        // Read with Size's class loader to match writeParcelable on the write side; a null Size
        // written there comes back null.
        dimensions = in.readParcelable(Size.class.getClassLoader());
        fileName = in.readString();
        size = in.readLong();
        versions = in.createTypedArrayList(ContentVersion.CREATOR);
        extension = in.readString();
        // A null media type was written as 0, and no MediaType constant uses 0.
        mediaType = MediaType.from(in.readInt());
        preview = in.readString();
    }

    /**
     * Leaves dimensions null, so getOrientation on such an instance returns null.
     */
    public ContentReference(final String url, final String type, final String path,
            final MediaType mediaType, final String preview) {
        this.url = url;
        this.type = type;
        this.path = path;
        this.mediaType = mediaType;
        this.preview = preview;
    }

    /**
     * Builds a fresh Size from width and height; for example, 1920 wide by 1080 high gives a
     * reference whose getOrientation is LANDSCAPE.
     */
    public ContentReference(final String url, final String type, final String path,
            final int width, final int height) {
        this.url = url;
        this.type = type;
        this.path = path;
        dimensions = new Size();
        dimensions.setWidth(width);
        dimensions.setHeight(height);
    }

    /**
     * Throws NullPointerException if other is null; the static copy is the null-tolerant form.
     * Strings and the enum are immutable and shared directly.
     */
    public ContentReference(final ContentReference other) {
        id = other.id;
        parentId = other.parentId;
        url = other.url;
        type = other.type;
        path = other.path;
        dimensions = Size.copy(other.dimensions);
        fileName = other.fileName;
        size = other.size;
        // A null version list stays null; otherwise each version is mapped through
        // ContentVersionMapper and gathered by ExceptionUtil.collectBlocking into the list stored
        // here.
        versions = other.versions == null ? null
                : ExceptionUtil.collectBlocking(other.versions, ContentVersionMapper.INSTANCE);
        extension = other.extension;
        mediaType = other.mediaType;
        preview = other.preview;
    }

    /**
     * Null-tolerant entry point used by ContentAttachments: null in, null out.
     */
    public static ContentReference copy(final ContentReference other) {
        return other == null ? null : new ContentReference(other);
    }

    public void setParentId(final String parentId) {
        this.parentId = parentId;
    }

    public void setPath(final String path) {
        this.path = path;
    }

    public void setSize(final long size) {
        this.size = size;
    }

    public void setType(final String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(final String url) {
        this.url = url;
    }

    public void setVersions(final List<ContentVersion> versions) {
        this.versions = versions;
    }

    /**
     * The NamedValue label is the url, not the file name or id.
     */
    @Override
    public String getLabel() {
        return url;
    }

    /**
     * The NamedValue value is the preview string.
     */
    @Override
    public String getValue() {
        return preview;
    }

    public Size getDimensions() {
        return dimensions;
    }

    /**
     * Compares all twelve fields, matching hashCode; versions compare element-wise through
     * ContentVersion.equals and dimensions through Size.equals.
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        final ContentReference that = (ContentReference) o;
        return size == that.size && Objects.equals(id, that.id) && Objects
                .equals(parentId, that.parentId) && Objects.equals(url, that.url) && Objects
                .equals(type, that.type) && Objects.equals(path, that.path) && Objects
                .equals(dimensions, that.dimensions) && Objects
                .equals(fileName, that.fileName) && Objects.equals(versions, that.versions)
                && Objects.equals(extension, that.extension) && mediaType == that.mediaType
                && Objects.equals(preview, that.preview);
    }

    public String getExtension() {
        return extension;
    }

    public String getFileName() {
        return fileName;
    }

    public String getId() {
        return id;
    }

    @Override
    public int hashCode() {
        return Objects
                .hash(id, parentId, url, type, path, dimensions, fileName, size, versions,
                        extension, mediaType, preview);
    }

    public MediaType getMediaType() {
        return mediaType;
    }

    /**
     * Height strictly greater than width gives PORTRAIT, so 1080 wide by 1920 high is PORTRAIT.
     * Anything else, including a square 500 by 500, gives LANDSCAPE. Returns null when dimensions
     * are absent.
     */
    public Orientation getOrientation() {
        return dimensions == null ? null
                : dimensions.getHeight() > dimensions.getWidth() ? Orientation.PORTRAIT
                        : Orientation.LANDSCAPE;
    }

    public String getParentId() {
        return parentId;
    }

    public String getPath() {
        return path;
    }

    public long getSize() {
        return size;
    }

    public String getType() {
        return type;
    }

    public List<ContentVersion> getVersions() {
        return versions;
    }

    public void setPreview(final String preview) {
        this.preview = preview;
    }

    @Override
    public String toString() {
        // Prints the preview under the label base64Preview.
        return "ContentReference{" + "id='" + id + '\'' + ", parentId='" + parentId + '\''
                + ", url='" + url + '\'' + ", type='" + type + '\'' + ", path='" + path + '\''
                + ", dimensions=" + dimensions + ", fileName='" + fileName + '\'' + ", size="
                + size + ", versions=" + versions + ", extension='" + extension + '\''
                + ", mediaType=" + mediaType + ", base64Preview='" + preview + '\'' + '}';
    }

    public void setDimensions(final Size dimensions) {
        this.dimensions = dimensions;
    }

    public void setExtension(final String extension) {
        this.extension = extension;
    }

    public void setFileName(final String fileName) {
        this.fileName = fileName;
    }

    public void setId(final String id) {
        this.id = id;
    }

    public void setMediaType(final MediaType mediaType) {
        this.mediaType = mediaType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This order is the parcel format; the Parcel constructor must read the same sequence.
     */
    @Override
    public void writeToParcel(final Parcel parcel, final int i) {
        parcel.writeString(id);
        parcel.writeString(parentId);
        parcel.writeString(url);
        parcel.writeString(type);
        parcel.writeString(path);
        parcel.writeParcelable(dimensions, i);
        parcel.writeString(fileName);
        parcel.writeLong(size);
        // A null versions list is marked so createTypedArrayList reads it back as null.
        parcel.writeTypedList(versions);
        parcel.writeString(extension);
        parcel.writeInt(mediaType == null ? 0 : mediaType.getIntValue());
        parcel.writeString(preview);
    }

    /**
     * Media kinds carried in parcels by their int value and in JSON by their constant name.
     */
    public enum MediaType implements IntValueProvider {
        @SerializedName("IMAGE") IMAGE(1),
        @SerializedName("VIDEO") VIDEO(2),
        @SerializedName("SUBTITLE") SUBTITLE(3);
        // parcel value written when no media type is set
        public static final int NULL_INT_VALUE = 0;
        private final int intValue;

        MediaType(final int intValue) {
            this.intValue = intValue;
        }

        /**
         * Resolves an int back to a constant through IntValueLookup, passing null as its last
         * argument.
         */
        public static MediaType from(final int intValue) {
            return IntValueLookup.find(MediaType.values(), intValue, null);
        }

        @Override
        public int getIntValue() {
            return intValue;
        }
    }
}
