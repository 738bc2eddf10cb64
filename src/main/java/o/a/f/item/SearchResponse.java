/*
 * Gson-mapped holder for search results under the "results" key as AssetBundle entries; getResults
 * returns null when the key is missing.
 */
package o.a.f.item;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchResponse {

    @SerializedName("results")
    private List<AssetBundle> results;

    public List<AssetBundle> getResults() {
        return results;
    }

    public void setResults(List<AssetBundle> results) {
        this.results = results;
    }
}
