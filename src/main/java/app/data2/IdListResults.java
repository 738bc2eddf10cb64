package app.data2;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A list of ids the server sends under "results", e.g. a game session's recent players.
 */
public class IdListResults {

    @SerializedName("results")
    private List<String> ids;

}
