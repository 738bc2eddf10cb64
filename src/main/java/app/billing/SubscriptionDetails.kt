/*
 * Holds a subscription offer's store fields and exposes them through read-only properties. One
 * helper parses each period field into a time unit and count, and isYearly and isMonthly compare
 * against the result. currencyFormat builds a new default-locale formatter for the stored currency
 * code on each read.
 */
package app.billing

import java.text.NumberFormat
import java.util.Currency
import org.threeten.bp.temporal.ChronoUnit

data class SubscriptionDetails(
    private val price: String,
    private val sku: String,
    private val renewalPeriod: String,
    private val currency: String,
    private val currencySymbol: String,
    private val priceMicros: Long,
    private val freeTrialPeriod: String? = null,
    private val introPrice: String? = null,
    private val introPriceMicros: Long? = null,
    private val introCycles: String? = null,
    private val introPeriod: String? = null
) {
    val renewalPeriodText: String
        get() = renewalPeriod

    /**
     * False when the renewal period cannot be parsed, because null never equals YEARS.
     */
    val isYearly: Boolean
        get() = parseRenewalPeriod()?.first == ChronoUnit.YEARS

    val isMonthly: Boolean
        get() = parseRenewalPeriod()?.first == ChronoUnit.MONTHS

    val skuText: String
        get() = sku

    val currencyText: String
        get() = currency

    val currencyFormat: NumberFormat
        get() = NumberFormat.getCurrencyInstance().also {
            // Currency.getInstance throws if the stored code is not a known ISO 4217 currency
            // code.
            it.currency = Currency.getInstance(currency)
        }

    val currencySymbolText: String
        get() = currencySymbol

    val freeTrialPeriodText: String?
        get() = freeTrialPeriod

    val introCyclesText: String?
        get() = introCycles

    val introPeriodText: String?
        get() = introPeriod

    val introPriceText: String?
        get() = introPrice

    val introPriceMicrosText: Long?
        get() = introPriceMicros

    val priceText: String
        get() = price

    val priceMicrosText: Long
        get() = priceMicros

    fun parseFreeTrialPeriod(): Pair<ChronoUnit, Int>? =
        freeTrialPeriod?.let { parsePeriod(it) }

    fun parseIntroPeriod(): Pair<ChronoUnit, Int>? =
        introPeriod?.let { parsePeriod(it) }

    fun parseRenewalPeriod(): Pair<ChronoUnit, Int>? =
        parsePeriod(renewalPeriodText)

    /**
     * Joins every digit in the string into the count and picks the unit from the first letter
     * found, checked in year, month, week, day order. For example, "P1M" gives MONTHS to 1, and
     * "P1Y2M" gives YEARS to 12. A string with no digits makes toInt throw, so it yields null, and
     * so does a string with none of these letters.
     */
    private fun parsePeriod(value: String): Pair<ChronoUnit, Int>? = try {
        val periodAmount: Int = value.filter { it.isDigit() }.toInt()
        when {
            value.contains('Y', ignoreCase = true) -> ChronoUnit.YEARS to periodAmount
            value.contains('M', ignoreCase = true) -> ChronoUnit.MONTHS to periodAmount
            value.contains('W', ignoreCase = true) -> ChronoUnit.WEEKS to periodAmount
            value.contains('D', ignoreCase = true) -> ChronoUnit.DAYS to periodAmount
            else -> null
        }
    } catch (e: Exception) {
        null
    }
}
