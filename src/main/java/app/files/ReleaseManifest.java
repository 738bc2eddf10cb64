/*
 * Lists the files of one release keyed by string, together with an item id read from the
 * snake_case JSON key item_id. The map is stored by reference, both in the constructor and in
 * setFiles.
 */
package app.files;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class ReleaseManifest {
    @SerializedName(value = "files")
    private Map<String, ReleaseFile> files;

    @SerializedName(value = "item_id")
    private String itemId;

    public ReleaseManifest() {
    }

    public Map<String, ReleaseFile> getFiles() {
        return this.files;
    }

    public String getItemId() {
        return this.itemId;
    }

    public void setFiles(Map<String, ReleaseFile> files) {
        this.files = files;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public ReleaseManifest(Map<String, ReleaseFile> files, String itemId) {
        this.files = files;
        this.itemId = itemId;
    }
}
