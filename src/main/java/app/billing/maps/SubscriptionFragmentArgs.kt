/*
 * Carries the optional analytics context, SKU and slug for a subscription screen, and converts
 * them to and from a Bundle. fromBundle reads the same three keys that toBundle writes.
 */
package app.billing.maps

import android.os.Bundle
import androidx.navigation.NavArgs

data class SubscriptionFragmentArgs(
    val analyticsContext: String? = null,
    val sku: String? = null,
    val slug: String? = null
) : NavArgs
{

    // Writes every key even when its value is null, so fromBundle finds the key and reads back
    // null.
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("analyticsContext", this.analyticsContext)
        result.putString("sku", this.sku)
        result.putString("slug", this.slug)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SubscriptionFragmentArgs {
            bundle.classLoader = SubscriptionFragmentArgs::class.java.classLoader
            // A missing key and a key stored with null both give null, so an empty bundle yields
            // arguments that are all null.
            val __analyticsContext : String?
            if (bundle.containsKey("analyticsContext")) {
                __analyticsContext = bundle.getString("analyticsContext")
            } else {
                __analyticsContext = null
            }
            val __sku : String?
            if (bundle.containsKey("sku")) {
                __sku = bundle.getString("sku")
            } else {
                __sku = null
            }
            val __slug : String?
            if (bundle.containsKey("slug")) {
                __slug = bundle.getString("slug")
            } else {
                __slug = null
            }
            return SubscriptionFragmentArgs(__analyticsContext, __sku, __slug)
        }
    }
}
