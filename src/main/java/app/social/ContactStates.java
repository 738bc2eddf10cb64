/*
 * Wraps a list of LocalContact entries under the JSON key states. The no-argument constructor
 * leaves the list null, as does Gson when the key is absent.
 */
package app.social;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ContactStates {

    @SerializedName("states")
    private List<LocalContact> states;

    public ContactStates() {
    }

    public ContactStates(List<LocalContact> states) {
        this.states = states;
    }

    public List<LocalContact> getStates() {
        return states;
    }

    public void setStates(List<LocalContact> states) {
        this.states = states;
    }

}
