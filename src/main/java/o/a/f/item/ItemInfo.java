/*
 * Mutable Gson-mapped record of an identifier, a name and a description. The identifier field is
 * read from and written to the JSON key "_id", not "identifier", so JSON that uses "identifier"
 * leaves it null.
 */
package o.a.f.item;

import com.google.gson.annotations.SerializedName;

public class ItemInfo {

    @SerializedName("_id")
    private String identifier;
    @SerializedName("name")
    private String name;
    @SerializedName("description")
    private String description;

    public String getDescription() {
        return description;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getName() {
        return name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setName(String name) {
        this.name = name;
    }
}
