/*
 * Formats doubles to fixed digits in the default locale, e.g. 3.14159 with 2 gives "3.14", and
 * converts zoned times to epoch seconds.
 */
package app.runtime2

import org.threeten.bp.ZonedDateTime

object TimeUtils {

    @JvmStatic
    fun formatDecimal(value: Double, digits: Int): String = String.format("%.${digits}f", value)

    @JvmStatic
    internal fun ZonedDateTime.toAppsFlyerTime() = this.toEpochSecond()
}
