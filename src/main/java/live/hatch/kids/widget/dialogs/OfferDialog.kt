/*
 * Shows a promotional offer built from its navigation arguments: a title line, an HTML body, and a
 * price header that is filled in only after the view model returns pricing for the offer SKU and
 * its regular-price SKU. bindContent hides the header, starts the pricing load and records the
 * offer as seen. A null pricing result dismisses the dialog. A successful result stores the offer,
 * which onAccepted needs before it will navigate to the purchase screen.
 */
package live.hatch.kids.widget.dialogs

import android.os.Build
import android.text.Html
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import kotlin.math.roundToInt
import live.hatch.data.billing.Offer
import live.hatch.data.billing.OfferClientLayout
import live.hatch.kids.R
import live.hatch.kids.databinding.DialogBinding
import app.data.maps.navigateSafeWithEvent
import app.billing.maps.SubscriptionFragmentArgs
import app.billing.nav.OfferDialogArgs
import live.hatch.kids.util.makeButtonTextsForOffer

class OfferDialog : Dialog() {

    private val viewModel by viewModels<OfferDialogViewModel>()

    private val args by navArgs<OfferDialogArgs>()

    /**
     * Stays null until pricing for both SKUs has arrived, so accepting before then does nothing.
     */
    private var offer: Offer? = null

    init {
        headerVisible = false
        closeButtonVisible = true
    }

    override fun bindContent(binding: DialogBinding) {
        binding.contentBinding.root.visibility = View.GONE
        binding.headerBinding.root.visibility = View.GONE

        binding.setDialogTitle(getString(R.string.offer_permanent))
        binding.secondaryLabel.text = args.offer.title
        // A null title hides the label instead of leaving an empty line.
        binding.secondaryLabel.visibility = args.offer.title?.let { View.VISIBLE } ?: View.GONE

        args.offer.bodyHtml?.let {
            // API 24 and later need an explicit mode flag, and older versions only have the
            // deprecated one-argument overload. trim removes surrounding whitespace from the
            // converted text.
            val text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(it, Html.FROM_HTML_MODE_LEGACY)
            } else {
                @Suppress("DEPRECATION")
                Html.fromHtml(it)
            }.trim()
            binding.messageLabel.text = text
        }

        // The observer is bound to the view lifecycle. A null pair means a SKU was missing, so the
        // dialog closes.
        viewModel.skusLiveData.observe(viewLifecycleOwner, Observer { details ->
            if (details != null) {
                val (offerDetails, defaultDetails) = details
                val (label, hint, caption) = makeButtonTextsForOffer(
                    requireContext(),
                    args.offer.clientLayout,
                    offerDetails,
                    defaultDetails,
                )
                binding.headerBinding.setLabel(label)
                binding.headerBinding.setHint(hint)
                binding.headerBinding.setCaption(caption)
                binding.headerBinding.root.visibility = View.VISIBLE
                offer = args.offer

                if (args.offer.clientLayout == OfferClientLayout.DISCOUNT) {
                    // Discount of the offer price against the regular price, in percent
                    val price = offerDetails.priceMicrosText.toFloat() / defaultDetails.priceMicrosText.toFloat()
                    val percent = ((1 - price) * 100).roundToInt()
                    binding.setDialogTitle("-%d%%".format(percent))
                }
            } else dismiss()
        })

        // LiveData keeps its last value, so a result that is already loaded still reaches this
        // observer after recreation.
        viewModel.loadSkus(args.offer.sku, args.offer.skuNormalPrice)
        // Runs on every bindContent call, so each new view marks the offer as seen again.
        viewModel.recordOffer(args.offer)
    }

    override fun onAccepted() {
        offer?.let {
            findNavController().navigateSafeWithEvent(
                R.id.action_global_purchase,
                SubscriptionFragmentArgs("offer dialog", it.sku, it.slug).toBundle(),
                extraParams = *arrayOf("offerId" to it.id, "sku" to it.sku, "slug" to it.slug)
            )
        }
    }

    override fun onDeclined() {}

    override fun onClosed() {}
}
