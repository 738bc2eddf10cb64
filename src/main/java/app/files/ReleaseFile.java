/*
 * Describes one downloadable file as read from JSON: its url, its size as a long and a version
 * string. Gson can use the no-arg constructor and the setters keep it mutable, while the
 * three-argument constructor fills every field at once.
 */
package app.files;

import com.google.gson.annotations.SerializedName;

public class ReleaseFile {
    @SerializedName(value = "url")
    private String url;

    @SerializedName(value = "size")
    private long size;

    @SerializedName(value = "version")
    private String version;

    public ReleaseFile() {
    }

    public long getSize() {
        return this.size;
    }

    public String getUrl() {
        return this.url;
    }

    public String getVersion() {
        return this.version;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public ReleaseFile(String url, long size, String version) {
        this.url = url;
        this.size = size;
        this.version = version;
    }
}
