/*
 * Three choices of which offers are included: all of them, monthly only or annual only.
 */
package live.hatch.kids.util

enum class IncludedOffers {
    ALL,
    MONTHLY_ONLY,
    ANNUAL_ONLY
}
