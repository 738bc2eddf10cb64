/*
 * Mutable Gson-mapped bundle pairing an item string and a package name with a priority flag and a
 * list of AssetUrl entries, each under the JSON key of its annotation. Every field has a plain
 * getter and setter.
 */
package o.a.f.item;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AssetBundle {

    @SerializedName("item")
    private String item;

    @SerializedName("packageName")
    private String packageName;

    @SerializedName("priority")
    private boolean priority;

    @SerializedName("assets")
    private List<AssetUrl> assets;

    /**
     * Unlike the list holders in this package, returns null when the assets key was absent.
     */
    public List<AssetUrl> getAssets() {
        return assets;
    }

    public String getItem() {
        return item;
    }

    public String getPackageName() {
        return packageName;
    }

    public boolean isPriority() {
        return priority;
    }

    public void setAssets(List<AssetUrl> assets) {
        this.assets = assets;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPriority(boolean priority) {
        this.priority = priority;
    }
}
