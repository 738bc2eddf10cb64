package hatch.android.ktx

import kotlin.math.roundToInt

/**
 * A dimension in pixels as a whole pixel size, rounded to the nearest pixel.
 */
val Float.roundToPixels: Int get() = roundToInt()
