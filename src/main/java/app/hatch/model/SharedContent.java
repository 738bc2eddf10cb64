/*
 * Base record for uploaded content: server id, linked item id, creation time, file reference, type
 * string and text, all mapped through Gson. It implements Updatable with contentId as the id,
 * copies through its copy constructor, and never merges, asking for the original to be replaced.
 * Hatch extends it and builds its own equality and copies on top of these methods. getContentType
 * turns the raw type string into a SharedContentType.
 */
package app.hatch.model;

import com.google.gson.annotations.SerializedName;

import live.hatch.base.DataUpdateResult;
import live.hatch.data.FileReference;
import live.hatch.data.SharedContentType;

import org.threeten.bp.ZonedDateTime;

import app.data2.Updatable;

public class SharedContent implements Updatable<SharedContent> {

    /**
     * getContentType compares against IMAGE_TYPE only; VIDEO_TYPE is not checked there.
     */
    public static final String IMAGE_TYPE = "IMAGE";
    public static final String VIDEO_TYPE = "VIDEO";

    @SerializedName("_id")
    public String contentId;
    @SerializedName("itemId")
    public String itemId;

    @SerializedName("createdAt")
    public ZonedDateTime createdAt;

    @SerializedName("file")
    public FileReference file;

    @SerializedName("type")
    public String type;

    @SerializedName("text")
    public String text;

    /**
     * Returns a plain SharedContent even when called on a subclass that does not override it;
     * Hatch overrides it.
     */
    @Override
    public SharedContent copy() {
        return new SharedContent(this);
    }

    public SharedContent() {
    }

    public FileReference getFile() {
        return file;
    }

    /**
     * A null type gives null, "IMAGE" gives IMAGE, and any other string, for example "VIDEO" or
     * "GIF", gives VIDEO.
     */
    public SharedContentType getContentType() {
        return type == null ? null : (IMAGE_TYPE.equals(type) ? SharedContentType.IMAGE : SharedContentType.VIDEO);
    }

    public void setFile(FileReference file) {
        this.file = file;
    }

    public ZonedDateTime getCreatedAt() {
        return createdAt;
    }

    public String getItemId() {
        return itemId;
    }

    /**
     * Exposes contentId, read from "_id", as the Updatable id.
     */
    @Override
    public String getId() {
        return contentId;
    }

    public String getText() {
        return text;
    }

    public String getType() {
        return type;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setCreatedAt(ZonedDateTime createdAt) {
        this.createdAt = createdAt;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Because of the getClass comparison, a SharedContent never equals a Hatch, even with
        // identical base fields.
        if (o == null || getClass() != o.getClass()) return false;

        SharedContent that = (SharedContent) o;

        if (contentId != null ? !contentId.equals(that.contentId) : that.contentId != null)
            return false;
        if (createdAt != null ? !createdAt.equals(that.createdAt) : that.createdAt != null)
            return false;
        if (file != null ? !file.equals(that.file) : that.file != null) return false;
        if (type != null ? !type.equals(that.type) : that.type != null) return false;
        if (text != null ? !text.equals(that.text) : that.text != null) return false;
        return itemId != null ? itemId.equals(that.itemId) : that.itemId == null;

    }

    @Override
    public int hashCode() {
        int result = contentId != null ? contentId.hashCode() : 0;
        result = 31 * result + (createdAt != null ? createdAt.hashCode() : 0);
        result = 31 * result + (file != null ? file.hashCode() : 0);
        result = 31 * result + (type != null ? type.hashCode() : 0);
        result = 31 * result + (text != null ? text.hashCode() : 0);
        result = 31 * result + (itemId != null ? itemId.hashCode() : 0);
        return result;
    }

    /**
     * createdAt, type, text and the ids are shared references to immutable values; only file is
     * duplicated, through FileReference.copy.
     */
    public SharedContent(SharedContent orig) {
        this.contentId = orig.contentId;
        this.createdAt = orig.createdAt;
        this.file = FileReference.copy(orig.file);
        this.type = orig.type;
        this.text = orig.text;
        this.itemId = orig.itemId;
    }

    /**
     * Both arguments are ignored; REPLACE_ORIGINAL is always returned.
     */
    @Override
    public DataUpdateResult merge(SharedContent content, boolean idChanged) {
        return DataUpdateResult.REPLACE_ORIGINAL;
    }
}
