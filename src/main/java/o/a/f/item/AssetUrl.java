/*
 * Mutable Gson-mapped wrapper for one string under the "url" key.
 */
package o.a.f.item;

import com.google.gson.annotations.SerializedName;

public class AssetUrl {

    @SerializedName("url")
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
