/*
 * Carries one required Offer argument for a navigation destination and stores it in a Bundle under
 * the key "offer". toBundle stores it as either a Parcelable or a Serializable, whichever Offer
 * implements. fromBundle reads it back and throws if the key is missing, the type is unsupported
 * or the value is null.
 */
package app.billing.nav

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import live.hatch.data.billing.Offer

data class OfferDialogArgs(val offer: Offer) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is checked first, so an Offer that implements both interfaces is stored as a
        // Parcelable.
        if (Parcelable::class.java.isAssignableFrom(Offer::class.java)) {
            result.putParcelable("offer", offer as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Offer::class.java)) {
            result.putSerializable("offer", offer as Serializable)
        } else {
            throw java.lang.UnsupportedOperationException(Offer::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): OfferDialogArgs {
            // The class loader is set before reading, so the Bundle can unmarshal the Offer class.
            bundle.classLoader = OfferDialogArgs::class.java.classLoader
            if (!bundle.containsKey("offer")) {
                throw java.lang.IllegalArgumentException("Required argument \"offer\" is missing and does not have an android:defaultValue")
            }
            if (!Parcelable::class.java.isAssignableFrom(Offer::class.java) && !Serializable::class.java.isAssignableFrom(Offer::class.java)) {
                throw java.lang.UnsupportedOperationException(Offer::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            // If the key is present but holds null, the method throws IllegalArgumentException
            // instead of returning args without an offer.
            val offer = bundle.get("offer") as Offer?
                ?: throw java.lang.IllegalArgumentException("Argument \"offer\" is marked as non-null but was passed a null value.")
            return OfferDialogArgs(offer)
        }
    }
}
