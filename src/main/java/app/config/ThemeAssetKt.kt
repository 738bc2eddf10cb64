package app.config

import live.hatch.data.ContentReference
import live.hatch.data.appconfig.Theme
import live.hatch.kids.ThemeAssetTypes

/**
 * Adds a reusable way to find assets with specific [ThemeAssetTypes].
 */
fun Theme.findAsset(type: ThemeAssetTypes): ContentReference? {
    // Returns the first asset whose type string equals the enum name, or null when assets is null
    // or nothing matches.
    return assets?.find { it.type == type.name }
}

/**
 * Returns the default asset, held as the second value of the pair.
 */
fun Pair<String, String>.extractDefaultAsset(): String {
    return second
}

/**
 * Returns the JSON URL, held as the first value of the pair.
 */
fun Pair<String, String>.extractJsonUrl(): String {
    return first
}
