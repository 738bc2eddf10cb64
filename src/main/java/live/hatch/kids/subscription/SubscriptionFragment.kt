/*
 * Runs a subscription screen with a paged carousel of promotional pages, offer buttons built from
 * view model data, and the flow that starts a store purchase. Carousel pages come from the view
 * model, with three built-in pages as a fallback, and go to CarouselAdapter, which picks each
 * item's layout by cycling through three layouts. proceedWithSku runs proceedWithSkuAsync, which
 * loads the profile and then takes one of three paths: an anonymous user goes to login with the
 * purchase saved for onResume to replay, a paid subscriber leaves the screen, and anyone else
 * opens the store, possibly behind a parental PIN. Purchase state changes drive orientation
 * locking, error display and leaving the screen on success.
 */
package live.hatch.kids.subscription

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.billing.maps.SubscriptionFragmentArgs
import app.data.maps.ParentalPin
import app.data.maps.navigateSafeWithEventNoOptions
import app.errors.ApiError
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import kotlinx.coroutines.launch
import live.hatch.billing.IBillingPlatform
import live.hatch.data.Color
import live.hatch.data.appconfig.CarouselPage
import live.hatch.kids.BR
import live.hatch.kids.R
import live.hatch.kids.ResultFragment
import live.hatch.kids.databinding.SubscriptionFragmentBinding as FragmentSubscriptionBinding
import live.hatch.kids.infra.EitherK
import live.hatch.kids.util.ErrorDisplay
import live.hatch.kids.util.createButtons
import live.hatch.kids.util.isGoogleFamilyChild
import live.hatch.kids.util.isPortraitConfig
import live.hatch.kids.util.lockPortrait
import live.hatch.kids.util.setOnUrlClickedListener
import live.hatch.kids.util.unlockOrientation
import timber.log.Timber

class SubscriptionFragment : ResultFragment() {

    private val viewModel by viewModels<SubscriptionViewModel>()
    private val args by navArgs<SubscriptionFragmentArgs>()
    /**
     * Set in onCreateView and cleared in onDestroyView. Later code reaches it through safe calls,
     * so callbacks that run without a view do nothing.
     */
    var binding: FragmentSubscriptionBinding? = null
    private lateinit var errorDisplay: ErrorDisplay

    /**
     * Called both by the purchaseState observer and from onResume. On devices that are not
     * Samsung, ONGOING and NONE unlock the orientation and FAILED locks portrait.
     */
    private fun handlePurchaseState(state: SubscriptionViewModel.PurchaseState?) {
        if (!ParentalPin.isSamsungDevice()) {
            when(state) {
                SubscriptionViewModel.PurchaseState.ONGOING, SubscriptionViewModel.PurchaseState.NONE ->
                    unlockOrientation()
                SubscriptionViewModel.PurchaseState.FAILED -> lockPortrait()
                SubscriptionViewModel.PurchaseState.SUCCESS -> {}
                null -> {}
            }
        }
        // A failure while the screen is showing (no store screen came up) is shown at once.
        if (state == SubscriptionViewModel.PurchaseState.FAILED && isResumed) showPurchaseError()
        // A successful purchase closes the screen by popping the back stack.
        if (state == SubscriptionViewModel.PurchaseState.SUCCESS) {
            findNavController().navigateUp()
        }
        // Runs for every state, including the null that onResume can pass.
        viewModel.refreshPurchaseState()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSubscriptionBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        // Dropped before super so the fragment does not keep the destroyed view hierarchy.
        binding = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()

        viewModel.onResume()
        // Applies the current state again, because a failure that arrived while not resumed
        // skipped the error display.
        handlePurchaseState(viewModel.purchaseState.value)
        viewModel.trackBrowsePremium(context?.isGoogleFamilyChild() == true)
        // The saved purchase is replayed with fromResume = true. If the profile is still
        // anonymous, proceedWithSkuAsync then clears it instead of opening login again, so backing
        // out of login does not loop.
        viewModel.pendingPurchase?.let { purchase ->
            proceedWithSku(purchase.first, purchase.second, true)
        }
        // Shows any billing result recorded while the screen was not in front, such as after the
        // store screen closes.
        showPurchaseError()
    }

    /**
     * Does nothing when there is no stored billing result. On Samsung, four known results map to
     * specific messages shown without a retry. Any other case shows a generic error whose retry
     * restarts the purchase for pendingSku.
     */
    private fun showPurchaseError() {
        viewModel.lastBillingResult?.let { purchaseError ->
            var error: ApiError = ApiError.GenericError(Exception("purchase error($purchaseError)"))
            // Store-specific billing messages are only shown on Samsung devices
            val message = if (ParentalPin.isSamsungDevice()) {
                when (purchaseError) {
                    IBillingPlatform.BillingResult.NEEDS_STORE_LOGIN -> getString(R.string.error_iap_needs_store_login)
                    IBillingPlatform.BillingResult.NEEDS_APP_UPDATE -> getString(R.string.error_iap_needs_app_update)
                    IBillingPlatform.BillingResult.STORE_USER_PRODUCT_ALREADY_OWNED -> getString(R.string.error_iap_store_user_product_already_owned)
                    IBillingPlatform.BillingResult.IAP_NOT_AVAILABLE_IN_COUNTRY -> getString(R.string.error_iap_iap_not_available_in_country)
                    else -> null
                }
            } else null

            if (message != null) {

                errorDisplay.displayActionError(error, message = message)
            } else {
                val pendingSku = viewModel.pendingSku
                // The retry lambda exists only when a pending SKU is stored; otherwise null is
                // passed.
                errorDisplay.displayActionErrorU(error, pendingSku?.let { skuId ->
                    suspend {
                        proceedWithSku(skuId.first, skuId.second)
                    }
                }, {})
            }
            // Cleared after display so each billing result is shown once, not again on the next
            // resume.
            viewModel.lastBillingResult = null
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        errorDisplay = ErrorDisplay(this)
        viewModel.screenContext = args.analyticsContext

        // Ties data-binding observation to the view lifecycle, so bindings stop updating when the
        // view is destroyed.
        binding?.setLifecycleOwner(viewLifecycleOwner)
        val carouselAdapter = CarouselAdapter(
            listOf(
                R.layout.subscription_item_1,
                R.layout.subscription_item_2,
                R.layout.subscription_item_3
            )
        )
        // A null or empty page list falls back to three local pages, with green, pink and bright
        // yellow backgrounds.
        viewModel.carouselPages.observe(viewLifecycleOwner) { pages ->
            val adapterPages = pages?.takeUnless { it.isEmpty() } ?: listOf(
                CarouselPage(
                    image = null,
                    title = requireContext().getString(R.string.subscription_item_1_title),
                    description = requireContext().getString(R.string.subscription_item_1_body),
                    backgroundColor = Color(requireContext().getColor(R.color.green))
                ), CarouselPage(
                    image = null,
                    title = requireContext().getString(R.string.subscription_item_2_title),
                    description = requireContext().getString(R.string.subscription_item_2_body),
                    backgroundColor = Color(requireContext().getColor(R.color.pink))
                ), CarouselPage(
                    image = null,
                    title = requireContext().getString(R.string.subscription_item_3_title),
                    description = requireContext().getString(R.string.subscription_item_3_body),
                    backgroundColor = Color(requireContext().getColor(R.color.bright_yellow))
                )
            )
            carouselAdapter.submitList(adapterPages)

            // The adapter and tab mediator are attached only on the first emission for this view.
            // Later emissions just submit a new list, which keeps a second mediator off the same
            // pager.
            binding?.let { b ->
                if (b.pager.adapter !== carouselAdapter) {
                    b.pager.adapter = carouselAdapter
                    // TabConfigurator leaves each tab without text or icon, so the tab row only
                    // shows one tab per page.
                    TabLayoutMediator(b.tabs, b.pager, TabConfigurator).attach()
                }
            }
        }

        // Reports the starting page before registering the callback, so the view model knows the
        // position before any swipe.
        binding?.let { b ->
            viewModel.initSelectedPage(b.pager.currentItem)
            b.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    viewModel.onPageSelected(position)
                }
            })
        }

        binding?.actionButton?.setOnClickListener {
            viewModel.trackCloseDialog()
            findNavController().navigateUp()
        }

        // A SKU passed in the arguments starts a purchase automatically, but only while
        // billingResponded is false. Without a SKU the flag is set at once.
        args.sku?.let { skuId ->
            if (!viewModel.billingResponded) {
                proceedWithSku(skuId, args.slug)
            }
        } ?: run { viewModel.billingResponded = true }

        // Buttons are rebuilt on each emission, with callbacks for bubble text, offer selection
        // and purchase.
        viewModel.offerItems.observe(viewLifecycleOwner) { subsAndOffers ->
            createButtons(
                requireContext(),
                subsAndOffers,
                resources.isPortraitConfig(),
                binding?.contentLayout,
                this::setBubbleText,
                viewModel::selectOffer,
                this::proceedWithSku
            )
        }

        binding?.titleLabel?.let {
            it.setOnUrlClickedListener(viewModel::openLegalLink)
        }

        // Null states are ignored here; onResume is the only caller that passes null through.
        viewModel.purchaseState.observe(viewLifecycleOwner) {
            when(it) {
                null -> {}
                else -> handlePurchaseState(it)
            }
        }
    }

    private fun setBubbleText(text: String?) {
        binding?.title = text
    }

    /**
     * Launched in the fragment's lifecycleScope, not the view's. An error is shown with a retry
     * that calls proceedWithSkuAsync directly, so a failed retry is not wrapped again.
     */
    private fun proceedWithSku(skuId: String, offerSlug: String? = null, fromResume: Boolean = false) {
        lifecycleScope.launch {
            val result = proceedWithSkuAsync(skuId, offerSlug, fromResume)
            val error = result.error
            if (error != null) {
                errorDisplay.displayActionErrorUC(error, {
                    proceedWithSkuAsync(skuId, offerSlug, fromResume)
                }, {})
            }
        }
    }

    /**
     * Returns the profile load's EitherK when it carries an error, and EitherK(null, Unit) after
     * handling the profile.
     */
    suspend fun proceedWithSkuAsync(skuId: String, offerSlug: String? = null, fromResume: Boolean): EitherK<*> {
        val result = viewModel.loadOwnProfile()
        if (result.error != null) {
            return result
        }
        // A result with neither an error nor a value is treated as impossible and throws.
        val profile = result.value ?: throw Exception("Both values null")
        when {
            profile.isAnonymous -> {
                viewModel.billingResponded = true
                // Outside a resume, the purchase is saved and the user goes to login in a
                // subscribe context. After login, onResume replays the saved purchase.
                if (!fromResume) {
                    viewModel.pendingPurchase = Pair(skuId, offerSlug)
                    findNavController().run {
                        navigateSafeWithEventNoOptions(
                            R.id.action_global_login,
                            "context" to "subscribe"
                        )
                    }
                } else {
                    viewModel.pendingPurchase = null
                }
            }
            profile.hasPaidSubscription() -> {
                Timber.d("Already subscribed")
                findNavController().navigateUp()
            }
            else -> {
                // When the kids home is the default, the store opens only after the PIN activity
                // (request code 8710) returns RESULT_OK. This path does not lock portrait here.
                if (ParentalPin.isKidsHomeDefault()) {
                    startActivityWithResult(ParentalPin.createPinIntent(), 8710, { resultCode: Int ->
                        if (resultCode == Activity.RESULT_OK) {
                            viewModel.openSubscribe(skuId, offerSlug, requireActivity())
                        }
                        true
                    })
                } else {
                    viewModel.openSubscribe(skuId, offerSlug, requireActivity())
                    // Locks portrait while the store flow starts. handlePurchaseState unlocks it
                    // again once the state turns ONGOING or NONE.
                    if (!ParentalPin.isSamsungDevice()) {
                        this@SubscriptionFragment.lockPortrait()
                    }
                }
            }
        }
        return EitherK(null, Unit)
    }

    private object TabConfigurator : TabLayoutMediator.TabConfigurationStrategy {
        override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
            // No Op
        }
    }

    /**
     * Both checks use full equality, so a changed page counts as a different item and is replaced
     * rather than updated in place.
     */
    private fun createDiffCallback(): DiffUtil.ItemCallback<CarouselPage> {
        return object : DiffUtil.ItemCallback<CarouselPage>() {
            override fun areItemsTheSame(oldItem: CarouselPage, newItem: CarouselPage): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(
                oldItem: CarouselPage,
                newItem: CarouselPage
            ): Boolean {
                return oldItem == newItem
            }
        }
    }


    /**
     * Inner so it can use the fragment's layoutInflater, viewLifecycleOwner and diff callback.
     */
    inner class CarouselAdapter(private val layouts: List<Int>) :
        ListAdapter<CarouselPage, CarouselViewHolder>(createDiffCallback()) {

        override fun onBindViewHolder(holder: CarouselViewHolder, position: Int) {
            holder.bind(getItem(position))
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CarouselViewHolder {
            // viewType is the layout resource id returned by getItemViewType, so each item
            // inflates the layout chosen for its position.
            val binding = DataBindingUtil.inflate<ViewDataBinding>(
                layoutInflater,
                viewType,
                parent,
                false
            )
            binding.setLifecycleOwner(viewLifecycleOwner)
            return CarouselViewHolder(binding)
        }

        override fun getItemViewType(position: Int): Int {
            // Layouts repeat by position: with three layouts, position 4 gives 4 % 3 = 1, which is
            // subscription_item_2.
            return layouts[position % layouts.size]
        }
    }

    /**
     * Sets the title, description and image variables that each carousel layout binds, and the
     * background only when the page has a color.
     */
    inner class CarouselViewHolder(private val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(page: CarouselPage) {
            binding.setVariable(BR.title, page.title)
            binding.setVariable(BR.description, page.description)
            binding.setVariable(BR.image, page.image)
            page.backgroundColor?.let {
                binding.setVariable(BR.backgroundColor, it.colorValue)
            }
        }
    }
}
