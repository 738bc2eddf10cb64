/*
 * Wrapper for a JSON response whose "results" array is read into a list of ProfileGroup objects;
 * the list is stored and returned as is.
 */
package app.multiplayer.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import live.hatch.data.multiplayer.ProfileGroup;

public class ProfileGroupList {

    @SerializedName("results")
    private List<ProfileGroup> results;

    public List<ProfileGroup> getResults() {
        return results;
    }

    public void setResults(List<ProfileGroup> results) {
        this.results = results;
    }

}
