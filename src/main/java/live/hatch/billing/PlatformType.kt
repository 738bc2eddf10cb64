/*
 * Names the three store platforms the billing code can target.
 */
package live.hatch.billing

enum class PlatformType {
    GOOGLE, SAMSUNG, AMAZON
}
