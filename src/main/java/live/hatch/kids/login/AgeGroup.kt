package live.hatch.kids.login

import com.google.gson.annotations.SerializedName

// Represents an Age Group associated with a child.
enum class AgeGroup {
    /**
     * Serialized names match the constants, so renaming a constant keeps its JSON value.
     */
    @SerializedName("TODDLER") TODDLER,
    @SerializedName("JUNIOR") JUNIOR,
    @SerializedName("CHAMPION") CHAMPION
}
