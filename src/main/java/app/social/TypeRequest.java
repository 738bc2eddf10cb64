package app.social;

import com.google.gson.annotations.SerializedName;

/**
 * Request object with a single property (a "type")
 */
public class TypeRequest {

    /**
     * Final, yet Gson still writes it, under the key "type".
     */
    @SerializedName("type")
    private final String type;

    public TypeRequest(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

}
