/*
 * Theme asset kinds that Gson reads from JSON strings matching each constant's exact name.
 */
package live.hatch.kids

import com.google.gson.annotations.SerializedName

enum class ThemeAssetTypes {
    @SerializedName("THEME_PLAY_BUTTON")
    THEME_PLAY_BUTTON,
    @SerializedName("THEME_SPINNER")
    THEME_SPINNER,
    @SerializedName("THEME_DIALOG_HEADER")
    THEME_DIALOG_HEADER,
    @SerializedName("THEME_SPLASH")
    THEME_SPLASH
}
