/*
 * Shows the screen reached when the daily trial limit is hit, with subscription offer buttons, an
 * optional replayable voice-over and, in one case, a registration button. onViewCreated wires the
 * views, then observes a mediator that pairs the view model's offer states with the app configs.
 * Each emission calls createButtons on buttonsLayout, and one branch also inserts a registration
 * button above the offers. Offer and registration clicks end in proceedWithSku or navigateToLogin.
 * Both pop this screen before navigating to the purchase or login destination.
 */
package live.hatch.kids.dailytrial

import android.media.MediaPlayer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import app.rx2.AbTestGroups
import live.hatch.data.appconfig.AppConfigs
import live.hatch.kids.App
import live.hatch.kids.R
import app.billing.maps.SubsAndOffers
import app.billing.maps.SubscriptionFragmentArgs
import live.hatch.kids.databinding.DailyTrialEndBinding as FragmentDailyTrialEndBinding
import live.hatch.kids.infra.LocalSettings
import live.hatch.kids.util.IncludedOffers
import live.hatch.kids.util.addSourcesInternal
import live.hatch.kids.util.createButtons
import live.hatch.kids.util.createOfferButton
import live.hatch.kids.util.formatDurationLocalized
import live.hatch.kids.util.isPortraitConfig
import live.hatch.kids.util.makeTrialLimitButtonTextsForOffer
import app.data.maps.navigateSafeWithEvent
import app.data.maps.navigateSafeWithEventNoOptions

class DailyTrialEndFragment : Fragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView, so it is non-null only while the view
     * exists.
     */
    private var binding: FragmentDailyTrialEndBinding? = null

    private val viewModel: DailyTrialEndViewModel by viewModels()
    /**
     * Assigned only for users in the "d1" test group and null otherwise, which also keeps
     * primaryButton hidden.
     */
    private var voiceOverPlayer: MediaPlayer? = null

    override fun onDestroyView() {
        // The player is released before its reference is dropped, because nothing could release it
        // once the field is null.
        voiceOverPlayer?.release()
        voiceOverPlayer = null
        binding = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        viewModel.onResume()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The binding is inflated without attaching it to the container, because the fragment
        // returns the root and the system attaches it.
        return FragmentDailyTrialEndBinding.inflate(inflater, container, false).also {
            binding = it
        }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This local copy shadows the property, so the click and observer lambdas below capture a
        // non-null binding.
        val binding = binding ?: return
        binding.secondaryButton.setOnClickListener {
            findNavController().navigateUp()
        }

        binding.messageView.text = getString(R.string.daily_trial_reached_header)

        // Buttons stack vertically in portrait and sit side by side in landscape; the same
        // portrait flag is passed to createButtons.
        if (resources.isPortraitConfig()) {
            binding.buttonsLayout.orientation = LinearLayout.VERTICAL
        } else {
            binding.buttonsLayout.orientation = LinearLayout.HORIZONTAL
        }

        if (AbTestGroups.isInGroup(requireContext(), "d1")) {
            val mp = MediaPlayer.create(App.instance.localizedContext, R.raw.voice_over_daily_trial_end)
            // Auto-play the voice-over only on first creation, not after a restore
            if (savedInstanceState == null && LocalSettings(requireContext()).isUiSoundsEnabled) {
                mp.start()
            }
            // The player is kept even when it was not auto-started, so primaryButton can still
            // play it on demand.
            voiceOverPlayer = mp
        }
        binding.primaryButton.setOnClickListener { voiceOverPlayer?.start() }
        binding.primaryButton.visibility =
            if (voiceOverPlayer != null) View.VISIBLE else View.GONE


        // The observer is tied to viewLifecycleOwner, so it stops at onDestroyView, when binding
        // is cleared.
        CombinedOffersLiveData(viewModel.offerStates, viewModel.configs)
            .observe(viewLifecycleOwner) { (offers, configs) ->

                if (!viewModel.isProfileIncomplete() && !configs?.trialSubscriptionDuration.isNullOrBlank()) {
                    // This branch runs when the profile is not incomplete and configs has a
                    // non-blank trialSubscriptionDuration. A null configs makes isNullOrBlank
                    // true, so configs that are not yet loaded fall to the else branch.
                    createButtons(
                        requireContext(),
                        offers,
                        resources.isPortraitConfig(),
                        binding.buttonsLayout,
                        setBubbleText = binding::setTitle,
                        markOfferSeen = viewModel::purchaseOffer,
                        proceedWithSku = this::proceedWithSku,
                        offersToInclude = IncludedOffers.MONTHLY_ONLY,
                        monthlyHeadlineText = getString(R.string.daily_trial_end_get_unlimited),
                        annualHeadlineText = getString(R.string.daily_trial_end_get_unlimited),
                        offerButtonTexts = ::makeTrialLimitButtonTextsForOffer,
                        monthlyPeriodText = getString(R.string.daily_trial_price_per_month),
                        annualPeriodText = null,
                        monthlyFooterText = getString(R.string.daily_trial_end_easy_cancellation),
                        annualFooterText = getString(R.string.daily_trial_end_easy_cancellation),
                        monthlyLayout = R.layout.button_yellow_daily_trial,
                        annualLayout = R.layout.button_yellow_daily_trial
                    )

                    // The separator goes in at index 0, and the register button then also goes in
                    // at index 0. The final order from the top is register button, separator, then
                    // the offer buttons.
                    binding.buttonsLayout.addView(
                        LayoutInflater.from(binding.buttonsLayout.context)
                            .inflate(R.layout.button_separator, binding.buttonsLayout, false),
                        0
                    )

                    // Inside this branch the duration cannot be null, because the condition
                    // already ruled out a null or blank value. It is joined with ", " using the
                    // genitive plural forms.
                    val duration = configs?.trialSubscriptionDuration?.let {
                        requireContext().formatDurationLocalized(
                            it,
                            ", ",
                            R.plurals.duration_genitive_year,
                            R.plurals.duration_genitive_month,
                            R.plurals.duration_genitive_day,
                            R.plurals.duration_genitive_hour,
                            R.plurals.duration_genitive_minute
                        )
                    }

                    // The white layout is used here, and its click opens login instead of a
                    // purchase.
                    createOfferButton(
                        R.layout.button_white_daily_trial,
                        binding.buttonsLayout,
                        headlineText = getString(R.string.daily_trial_end_register, duration),
                        onClick = { navigateToLogin() }
                    ).also {
                        binding.buttonsLayout.addView(it, 0)
                    }
                } else {
                    // In the else branch all offers are shown, with a white monthly button, a
                    // yellow annual button and a yearly period text.
                    createButtons(
                        requireContext(),
                        offers,
                        resources.isPortraitConfig(),
                        binding.buttonsLayout,
                        setBubbleText = binding::setTitle,
                        markOfferSeen = viewModel::purchaseOffer,
                        proceedWithSku = this::proceedWithSku,
                        offersToInclude = IncludedOffers.ALL,
                        monthlyHeadlineText = getString(R.string.daily_trial_end_get_unlimited),
                        annualHeadlineText = getString(R.string.daily_trial_end_get_unlimited),
                        offerButtonTexts = ::makeTrialLimitButtonTextsForOffer,
                        monthlyPeriodText = getString(R.string.daily_trial_price_per_month),
                        annualPeriodText = getString(R.string.daily_trial_price_per_year),
                        monthlyFooterText = getString(R.string.daily_trial_end_easy_cancellation),
                        annualFooterText = getString(R.string.daily_trial_end_easy_cancellation),
                        monthlyLayout = R.layout.button_white_daily_trial,
                        annualLayout = R.layout.button_yellow_daily_trial
                    )
                }
            }
    }

    /**
     * Pops this screen first, so that closing login does not return to the trial-end screen. It
     * then fires the global login action, tagged with context=dailyTrialEnd.
     */
    private fun navigateToLogin() {
        val navController = findNavController()
        navController.navigateUp()
        val eventParams = "context" to "dailyTrialEnd"
        navController.navigateSafeWithEventNoOptions(R.id.action_global_login, eventParams)
    }

    // Emits the latest offers together with the latest app configs whenever either changes
    private class CombinedOffersLiveData(
        private val offersData: LiveData<SubsAndOffers?>,
        private val configsData: LiveData<AppConfigs>
    ) :
        MediatorLiveData<Pair<SubsAndOffers?, AppConfigs?>>(),
        Observer<Any?> {

        /**
         * Registers this object as the observer of both sources, so a change in either one
         * triggers onChanged.
         */
        init {
            addSourcesInternal(arrayOf(offersData, configsData), this)
        }

        /**
         * The current value of both sources is read whichever source fired, so each emission holds
         * the latest pair. Either half may be null until its source has a value.
         */
        override fun onChanged(t: Any?) {
            val offers = offersData.value
            val configs = configsData.value
            value = Pair(offers, configs)
        }
    }

    /**
     * Pops this screen, then opens the purchase destination with the source label, sku and
     * optional skuTrial packed into SubscriptionFragmentArgs.
     */
    private fun proceedWithSku(sku: String, skuTrial: String? = null, useUserIdOption: Boolean = false) {
        val navController = findNavController()
        navController.navigateUp()
        val args = SubscriptionFragmentArgs(
            "dailyTrialLimitReachedDialog",
            sku,
            skuTrial
        )
        // The slug entry is null when no trial SKU is given; the array is spread into the vararg
        // extraParams.
        val eventParams = arrayOf("sku" to sku, "slug" to skuTrial)
        navController.navigateSafeWithEvent(
            R.id.action_global_purchase,
            args.toBundle(),
            extraParams = *eventParams
        )
    }
}
