/*
 * Builds the subscription purchase buttons for an offer screen and decides whether the daily trial
 * popup should appear. createButtons reads SubsAndOffers and picks the first unexpired offer. It
 * computes a percentage or permanent bubble text and inflates every button through
 * createOfferButton. The offer button's texts come from a pluggable function such as
 * makeButtonTextsForOffer or makeTrialLimitButtonTextsForOffer; with no valid offer, plain monthly
 * and annual buttons are built instead. handleDailyTrial chains the cached profile, the trial type
 * and activateDailyTrial, reading and resetting LocalSettings' isDailyTrialPopupShown flag, and
 * posts whether the daily trial welcome should be shown.
 */
package live.hatch.kids.util

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import app.analytics3.AnalyticsLogger
import app.billing.SubscriptionDetails
import live.hatch.data.billing.Offer
import live.hatch.data.billing.OfferClientLayout
import live.hatch.kids.BR
import live.hatch.kids.R
import app.billing.maps.SubsAndOffers
import app.data.maps.Quadruple
import live.hatch.kids.infra.EitherK
import live.hatch.kids.infra.LocalSettings
import live.hatch.kids.repository.ProfileRepository
import live.hatch.kids.repository.TrialRepository
import live.hatch.kids.repository.TrialType
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.temporal.ChronoUnit
import timber.log.Timber
import kotlin.math.roundToInt

/**
 * Inflates one offer button from a data-binding layout that must declare the headline, subtext,
 * text, period and bubbleText variables.
 */
fun createOfferButton(
    @LayoutRes buttonLayoutRes: Int,
    parent: ViewGroup,
    headlineText: String? = null,
    priceText: String? = null,
    featuresText: String? = null,
    period: String? = null,
    bubbleText: String? = null,
    onClick: ((View) -> Unit)?
): View {
    // attachToRoot is false, so the caller must add the returned root itself; parent is passed
    // only so the root gets layout params that suit it.
    var dataBinding = DataBindingUtil.inflate<ViewDataBinding>(
        LayoutInflater.from(parent.context),
        buttonLayoutRes,
        parent,
        false
    )

    // The owner is found through the R.id.view_tree_lifecycle_owner tag, starting at the direct
    // parent; if no view in the chain has it, the binding gets a null owner.
    var lifecycleOwner = parent.getTag(R.id.view_tree_lifecycle_owner)
        as LifecycleOwner?
    var par2 = parent.parent

    // The lifecycle owner may be set on one of the ancestors, so look at the parents as well
    while (lifecycleOwner === null && par2 is View) {
        // The loop stops at the first ancestor carrying the tag, or when the next parent is not a
        // View, such as the window's view root.
        lifecycleOwner = (par2 as View)
            .getTag(R.id.view_tree_lifecycle_owner)
                as LifecycleOwner?
        par2 = (par2 as View).parent
    }

    // With an owner, LiveData used in the layout's binding expressions updates the views; with
    // null they are evaluated without observing it.
    dataBinding.lifecycleOwner = lifecycleOwner

    // setVariable returns false for a variable the layout does not declare, and that result is
    // ignored, so such a text is simply not shown.
    dataBinding.setVariable(BR.headline, headlineText)
    // The price text is bound to the variable named subtext.
    dataBinding.setVariable(BR.subtext, priceText)
    dataBinding.setVariable(BR.text, featuresText)
    dataBinding.setVariable(BR.period, period)
    dataBinding.setVariable(BR.bubbleText, bubbleText)

    dataBinding.root.setOnClickListener(onClick)

    return dataBinding.root
}

// Percentage saved by the discounted price compared to the standard price
private fun discountPercent(
    discountPriceMicros: Long,
    standardPriceMicros: Long
): Int {
    // Example: discount 4_990_000 and standard 9_990_000 give 5_000_000 / 9_990_000 * 100 = 50.05,
    // rounded to 50. A discount price above the standard gives a negative percentage, and a zero
    // standard price makes the float division infinite or NaN rather than throwing.
    return ((standardPriceMicros - discountPriceMicros).toFloat() / standardPriceMicros * 100).roundToInt()
}

// Percentage saved by the yearly price compared to the yearly standard price,
// or to twelve monthly payments when no yearly standard price is known
private fun discountPercentFromBaseline(
    yearlyDiscountPriceMicros: Long,
    monthlyPriceMicros: Long,
    yearlyStandardPriceMicros: Long?
): Int {
    // With no yearly standard price, twelve monthly payments form the baseline: monthly 4_990_000
    // gives 59_880_000.
    val baseline = yearlyStandardPriceMicros ?: monthlyPriceMicros * 12
    // Continuing the example, a yearly price of 29_990_000 gives 29_890_000 / 59_880_000 * 100 =
    // 49.92, rounded to 50.
    return ((baseline - yearlyDiscountPriceMicros).toFloat() / baseline * 100).roundToInt()
}

/**
 * Returns micros saved by paying yearly instead of twelve monthly payments, for example 59_880_000
 * - 29_990_000 = 29_890_000; it is negative when the yearly price is higher.
 */
private fun yearlySavingsAmount(
    yearlyPriceMicros: Long,
    monthlyPriceMicros: Long
): Long {
    return monthlyPriceMicros * 12 - yearlyPriceMicros
}

/**
 * Rebuilds the buttons in container: clears it and the bubble, then either shows the first valid
 * offer with one companion plan button, or falls back to plain monthly and annual buttons. Clicks
 * report through proceedWithSku, always with shouldFreeTrial false; only the offer button passes
 * an offer slug.
 */
@Suppress("LongParameterList")
fun createButtons(
    context: Context,
    subsOffers: SubsAndOffers?,
    isPortrait: Boolean,
    container: LinearLayout?,
    setBubbleText: (String?) -> Unit,
    markOfferSeen: (appOffer: Offer) -> Unit,
    proceedWithSku: (
        sku: String, offerSlug: String?, shouldFreeTrial: Boolean
    ) -> Unit,
    offersToInclude: IncludedOffers = IncludedOffers.ALL,
    monthlyHeadlineText: String = context.getString(R.string.P1M_period),
    annualHeadlineText: String = context.getString(R.string.P1Y_period),
    offerButtonTexts: (
        context: Context,
        clientLayout: OfferClientLayout?,
        offerSkuDetails: SubscriptionDetails,
        defaultSkuDetails: SubscriptionDetails
    ) -> Quadruple<String?, String?, String?, String?> = ::makeButtonTextsForOffer,
    monthlyPeriodText: String? = null,
    annualPeriodText: String? = null,
    monthlyFooterText: String? = null,
    annualFooterText: String? = null,
    @LayoutRes monthlyLayout: Int = R.layout.button_white,
    @LayoutRes annualLayout: Int = R.layout.button_yellow
) {
    // Holds the bubble shown on buttons created after it is set; the fallback monthly button is
    // created while it is still null.
    var bubbleText: String? = null

    // A null container returns before setBubbleText(null), so the caller's bubble keeps its
    // previous value.
    if (container === null) {
        return
    }
    // Remove all views inside the specified container
    container.removeAllViews()

    // Clears any bubble from an earlier call, since several later paths never set one.
    setBubbleText(null)

    if (subsOffers === null) {
        return
    }
    // First determine the button layout based on screen orientation
    if (isPortrait === true) {
        // Portrait stacks the buttons vertically; the insertions at index 0 below then put the
        // main button on top.
        container.orientation = LinearLayout.VERTICAL
    } else {
        container.orientation = LinearLayout.HORIZONTAL
    }

    // Pick the first offer that has no timestamps or has not yet expired
    val firstValidOffer = subsOffers.offers?.firstOrNull {
        // Offers without timestamps always qualify; offers with timestamps qualify only if
        // expiresAt is present and in the future, and list order decides which wins.
        it.offer.timestamps == null ||
            it.offer.timestamps?.expiresAt?.isAfter(ZonedDateTime.now()) == true
    }

    if (firstValidOffer !== null) {
        // Register the offer as seen
        if (firstValidOffer.offer.timestamps === null) {
            // markOfferSeen is only called for offers without timestamps; a qualifying offer with
            // an expiry is shown without the callback.
            markOfferSeen(firstValidOffer.offer)
        }
        // offerSkuDetails is the product being sold by the offer, while defaultSkuDetails serves
        // as the price to compare against.
        val offer = firstValidOffer.offerSkuDetails

        // For discounted or introductory offers, show the other subscription next to the offer
        var discount = when {
            (
                firstValidOffer.offer.clientLayout == OfferClientLayout.DISCOUNT ||
                    firstValidOffer.offer.clientLayout == OfferClientLayout.INTRODUCTORY
                ) && offer.isMonthly && subsOffers.annual != null -> {
                // For a monthly offer, a percentage bubble is set only for DISCOUNT with a known
                // monthly standard price; INTRODUCTORY offers get no percentage here and so
                // receive the permanent label later.
                val discountShown = if (
                    firstValidOffer.offer.clientLayout == OfferClientLayout.DISCOUNT &&
                    subsOffers.monthly !== null
                ) {
                    bubbleText = String.format(
                        "-%d%%",
                        discountPercent(
                            discountPriceMicros = offer.priceMicrosText,
                            standardPriceMicros = subsOffers.monthly.priceMicrosText
                        )
                    )
                    setBubbleText(bubbleText)
                    true
                } else {
                    false
                }
                // The companion annual button is added first, so in portrait the offer button
                // inserted at index 0 ends up above it.
                if (offersToInclude.includeAnnual) {
                    container.addView(
                        createOfferButton(
                            buttonLayoutRes = monthlyLayout,
                            parent = container,
                            headlineText = annualHeadlineText,
                            priceText = subsOffers.annual.priceText,
                            featuresText = annualFooterText,
                            period = annualPeriodText,
                            bubbleText = bubbleText,
                            onClick = { proceedWithSku(subsOffers.annual.skuText, null, false) }
                        )
                    )
                }
                // The branch's value records whether a percentage bubble was set, which decides
                // the permanent label below.
                discountShown
            }
            (
                firstValidOffer.offer.clientLayout == OfferClientLayout.DISCOUNT ||
                    firstValidOffer.offer.clientLayout == OfferClientLayout.INTRODUCTORY
                ) && offer.isYearly && subsOffers.monthly != null -> {
                // For a yearly offer the baseline is the default SKU's price when that SKU is
                // yearly, otherwise twelve monthly payments; for example, a default of 59_990_000
                // and an offer of 29_990_000 show -50%.
                bubbleText = String.format(
                    "-%d%%",
                    discountPercentFromBaseline(
                        yearlyDiscountPriceMicros = offer.priceMicrosText,
                        monthlyPriceMicros = subsOffers.monthly.priceMicrosText,
                        yearlyStandardPriceMicros =
                            if (firstValidOffer.defaultSkuDetails.isYearly) {
                                firstValidOffer.defaultSkuDetails.priceMicrosText
                            } else {
                                null
                            }
                    )
                )
                setBubbleText(bubbleText)
                // The branch yields true either way, because the percentage bubble was already set
                // whether or not the monthly button is added.
                if (offersToInclude.includeMonthly === false) {
                    true
                } else {
                    container.addView(
                        createOfferButton(
                            buttonLayoutRes = monthlyLayout,
                            parent = container,
                            headlineText = monthlyHeadlineText,
                            priceText = subsOffers.monthly.priceText,
                            featuresText = monthlyFooterText,
                            period = monthlyPeriodText,
                            bubbleText = bubbleText,
                            onClick = { proceedWithSku(subsOffers.monthly.skuText, null, false) }
                        )
                    )
                    true
                }
            }
            else -> false
        }

        // The four texts are bound in order to the headline, subtext (price), text (features) and
        // period variables of the offer button.
        val (offerTopText, offerHeadlineText, offerShortFeaturesText, offerPeriod) =
            offerButtonTexts(
                context,
                firstValidOffer.offer.clientLayout,
                offer,
                firstValidOffer.defaultSkuDetails
            )

        // If no discount had to be shown, show that this offer is permanent.
        if (discount !== true) {
            // Without a percentage, the permanent label replaces bubbleText, so the offer button
            // carries it; with one, the offer button shows the same percentage as its companion.
            bubbleText = context.getString(R.string.offer_permanent)
            setBubbleText(bubbleText)
        }

        // The offer button always uses annualLayout whatever its period, and its click passes the
        // offer's slug.
        val offerButton = createOfferButton(
            buttonLayoutRes = annualLayout,
            parent = container,
            headlineText = offerTopText,
            priceText = offerHeadlineText,
            featuresText = offerShortFeaturesText,
            period = offerPeriod,
            bubbleText = bubbleText,
            onClick = {
                proceedWithSku.invoke(offer.skuText, firstValidOffer.offer.slug, false)
            }
        )
        if (isPortrait === true) {
            // Index 0 puts the offer button first, on top in portrait; in landscape it is appended
            // after the companion button.
            container.addView(offerButton, 0)
        } else {
            container.addView(offerButton)
        }
        // Returning here keeps the fallback monthly and annual buttons from being added next to an
        // offer.
        return
    }
    // The fallback monthly button has no bubble, because bubbleText is still null at this point.
    if (offersToInclude.includeMonthly === true && subsOffers.monthly !== null) {
        container.addView(
            createOfferButton(
                buttonLayoutRes = monthlyLayout,
                parent = container,
                headlineText = monthlyHeadlineText,
                priceText = subsOffers.monthly.priceText,
                featuresText = monthlyFooterText,
                period = monthlyPeriodText,
                bubbleText = bubbleText,
                onClick = { proceedWithSku(subsOffers.monthly.skuText, null, false) }
            )
        )
    }
    if (offersToInclude.includeAnnual === true && subsOffers.annual !== null) {
        // Both the percentage and the savings subtitle need the monthly price; without it the
        // annual button has neither.
        val monthlyMicros = subsOffers.monthly?.priceMicrosText
        if (monthlyMicros !== null) {
            // Example: monthly 4_990_000 and annual 29_990_000 give "-50%", which is also shown on
            // the annual button.
            bubbleText = String.format(
                "-%d%%",
                discountPercentFromBaseline(
                    yearlyDiscountPriceMicros = subsOffers.annual.priceMicrosText,
                    monthlyPriceMicros = monthlyMicros,
                    yearlyStandardPriceMicros = null
                )
            )
            setBubbleText(bubbleText)
        }
        val yearlyUpgradeButtonSubtitleText =
            monthlyMicros?.let { monthlyPriceMicros ->
                val microsSaved =
                    yearlySavingsAmount(
                        yearlyPriceMicros = subsOffers.annual.priceMicrosText,
                        monthlyPriceMicros = monthlyPriceMicros
                    )
                // The amount is formatted with the default locale, for example 29_890_000 micros
                // gives "29.89" followed by the currency symbol.
                val formattedSavingsAmount =
                    String.format(
                        "%.2f %s",
                        microsSaved / 1_000_000f,
                        subsOffers.annual.currencySymbolText
                    )
                context.getString(R.string.save_compared_to_month, formattedSavingsAmount)
            }
        // The annual button takes the savings sentence as its features text instead of
        // annualFooterText.
        val annualButton = createOfferButton(
            buttonLayoutRes = annualLayout,
            parent = container,
            headlineText = annualHeadlineText,
            priceText = subsOffers.annual.priceText,
            featuresText = yearlyUpgradeButtonSubtitleText,
            period = annualPeriodText,
            bubbleText = bubbleText,
            onClick = { proceedWithSku(subsOffers.annual.skuText, null, false) }
        )
        if (isPortrait === true) {
            // In portrait the annual button goes above the monthly button added earlier; in
            // landscape it follows it.
            container.addView(annualButton, 0)
        } else {
            container.addView(annualButton)
        }
    }
}

/**
 * Runs after a successful activation: resets the used-event flag, then logs one of two analytics
 * events chosen by firstTime.
 */
private fun onDailyTrialActivated(
    settings: LocalSettings,
    analyticsService: AnalyticsLogger,
    firstTime: Boolean = false
) {
    Timber.i("DAILY_TRIAL: onDailyTrialActivated firstTime=$firstTime")

    settings.setUsedDailyTrialEventLogged(false)

    val action = if (firstTime) {
        "APP_CREATE_DAILYTRIALFIRST"
    } else {
        "APP_CREATE_DAILYTRIAL"
    }
    analyticsService.logUserEvent(action)
}

/**
 * Yields false when the profile already has an active daily trial subscription, and true once
 * startDailyTrial succeeds; a failed start is logged and passed on.
 */
suspend fun activateDailyTrial(
    profileRepo: ProfileRepository
): EitherK<Boolean> {
    return profileRepo.getProfile(false).flatMapAsync { profile ->
        if (profile.hasActiveSubscription("hatch.daily-free-trial") == true) {
            return@flatMapAsync EitherK(null, false)
        }
        // Try to activate daily trial
        val result = profileRepo.startDailyTrial().doOnSuccess {
            Timber.d("Daily trial request succeeded")
        }
        // The failure is only logged here; the result itself still goes back to the caller.
        result.error?.let {
            Timber.d("Daily trial request failed: $it")
        }
        // Whatever startDailyTrial returned on success is replaced by true.
        return@flatMapAsync result.mapValue {
            true
        }
    }
}

/**
 * Handle daily trial - activate & show popup.
 *
 * localSettings.dailyTrialShown remembers whether the popup was already shown.
 *
 * 1. Premium users never get the daily trial.
 * 2. Get the trial type the user is eligible for.
 * 3. If the user is eligible, but the popup was already shown, only try to activate it.
 * 4. If the trial type is different, don't show the popup.
 * 5. Otherwise activate the daily trial if needed and show the popup.
 */
suspend fun handleDailyTrial(
    localPrefs: LocalSettings,
    repository: TrialRepository,
    profileRepo: ProfileRepository,
    analyticsService: AnalyticsLogger,
    hasDailyTrialSubscription: MutableLiveData<Boolean>? = null
): EitherK<Boolean> {
    // Only the profile already cached in the LiveData is used; when none is loaded, false is
    // returned without asking either repository.
    val profile = profileRepo.ownProfileLiveData.value ?: run {
        return EitherK(null, false)
    }

    // Paid users never see the popup: the flag is cleared so it can be shown again later, and
    // false is set on the LiveData directly rather than posted.
    if (profile.hasPaidSubscription() === true) {
        Timber.d(
            "DAILY_TRIAL: premium user - do not show daily trial " +
                "localSettings.dailyTrialShown=${localPrefs.isDailyTrialPopupShown}"
        )
        hasDailyTrialSubscription?.value = false
        if (localPrefs.isDailyTrialPopupShown) {
            localPrefs.isDailyTrialPopupShown = false
        }
        return EitherK(null, false)
    }

    // Maybe user is eligible for daily trial?
    return repository.getTrialType().flatMapAsync { trialType ->
        Timber.d(
            "DAILY_TRIAL: What trial type is user eligible for? : $trialType " +
                "profile.subs=${profile.subscriptions} " +
                "localSettings.dailyTrialShown=${localPrefs.isDailyTrialPopupShown}"
        )
        // This branch covers eligible users who have not seen the popup yet.
        return@flatMapAsync if (trialType == TrialType.DAILY_ALLOWANCE &&
            localPrefs.isDailyTrialPopupShown == false
        ) {
            Timber.d(
                "DAILY_TRIAL: check if should activate daily trial before showing popup. " +
                    "isDailyTrialSubscription: " +
                    "${profile.hasActiveSubscription("hatch.daily-free-trial")}"
            )
            // If user has an existing daily trial subscription, don't try to activate.
            // Otherwise - activate now, before showing the popup.
            EitherK(
                null,
                !profile.hasActiveSubscription("hatch.daily-free-trial")
            )
        } else if (trialType == TrialType.DAILY_ALLOWANCE &&
            localPrefs.isDailyTrialPopupShown == true
        ) {
            // User is eligible for daily trial, but already shown popup: only activate it
            Timber.d(
                "DAILY_TRIAL: Eligible for daily trial, but popup already shown. " +
                    "Only try to activate."
            )
            // Eligible users who already saw the popup get a silent activation; the value is
            // mapped to null so the next stage shows no popup.
            activateDailyTrial(profileRepo).mapValue { activated ->
                if (activated == true) {
                    onDailyTrialActivated(
                        settings = localPrefs,
                        analyticsService = analyticsService,
                        firstTime = false
                    )
                }
                null
            }
        } else if (localPrefs.isDailyTrialPopupShown) {
            // Another trial type. Ignore. Clear the dailyTrialShown flag
            Timber.d(
                "DAILY_TRIAL: Ineligible, but dialog already shown earlier. " +
                    "Resetting the state so it can be activated in the future."
            )
            // Clearing the flag lets the popup appear again if the user later becomes eligible.
            localPrefs.isDailyTrialPopupShown = false
            // Continue. No need to show daily trial popup
            EitherK(null, null)
        } else {
            // Continue. No need to show daily trial popup
            EitherK(null, null)
        }
    }.flatMapAsync { shouldActivateDailyTrial ->
        if (shouldActivateDailyTrial == null) {
            // User does not have daily trial, or already shown - no need to show popup
            Timber.d("DAILY_TRIAL: already shown or user ineligible for daily trial")
            // Null from the first stage ends with false, so no welcome is shown.
            return@flatMapAsync EitherK(null, false)
        }
        if (shouldActivateDailyTrial == false) {
            Timber.d(
                "DAILY_TRIAL: Already has subscription. No need to activate daily trial. Just show the popup."
            )
            // An existing subscription still leads to the popup, without another activation.
            return@flatMapAsync EitherK(null, true)
        }
        // Only the true case reaches activation, and it is logged with firstTime set.
        Timber.d("DAILY_TRIAL: Activating daily trial before showing the popup")
        val result = activateDailyTrial(profileRepo)
        // The error lambda turns a failed activation into the value false instead of an error. On
        // success the popup is shown even if activateDailyTrial returned false.
        result.mapEitherAsync({
            EitherK(null, false)
        }, { activated ->
            if (activated == true) {
                // Analytics and the settings reset run only when a new trial was actually started.
                onDailyTrialActivated(
                    settings = localPrefs,
                    analyticsService = analyticsService,
                    firstTime = true
                )
            }
            EitherK(null, true)
        })
    }.doOnSuccess {
        Timber.d("DAILY_TRIAL: Should navigate to daily trial welcome? $it")
        // postValue is used because this may run off the main thread; only success values are
        // posted.
        hasDailyTrialSubscription?.postValue(it)
    }
}

/**
 * ALL counts as including both plans.
 */
val IncludedOffers.includeAnnual: Boolean
    get() = (this == IncludedOffers.ALL) ||
            (this == IncludedOffers.ANNUAL_ONLY)

val IncludedOffers.includeMonthly: Boolean
    get() = (this == IncludedOffers.ALL) ||
            (this == IncludedOffers.MONTHLY_ONLY)

/**
 * Produces the top, headline, features and bottom texts for an offer button; the bottom text is
 * always null here. An unknown or null layout logs an error and returns four nulls.
 */
fun makeButtonTextsForOffer(
    context: Context,
    clientLayout: OfferClientLayout?,
    offer: SubscriptionDetails,
    default: SubscriptionDetails
): Quadruple<String?, String?, String?, String?> {
    var offerButtonTopText: String? = null
    var offerButtonHeadlineText: String? = null
    var offerButtonShortFeaturesText: String? = null
    val offerButtonBottomText = null

    when (clientLayout) {
        OfferClientLayout.INTRODUCTORY -> {
            // The intro cycle count falls back to 0 when missing or not a number; for example,
            // three monthly cycles select the month plural for 3. Units other than months or
            // years, or no parsable intro period, give an empty string.
            val offerPeriodTranslationKey =
                offer.parseIntroPeriod()?.let { introPeriod ->
                    val introCycles = offer.introCyclesText?.toIntOrNull() ?: 0
                    when (introPeriod.first) {
                        ChronoUnit.MONTHS ->
                            context.resources.getQuantityString(
                                R.plurals.duration_month,
                                introCycles,
                                introCycles
                            )
                        ChronoUnit.YEARS ->
                            context.resources.getQuantityString(
                                R.plurals.duration_year,
                                introCycles,
                                introCycles
                            )
                        else -> ""
                    }
                } ?: ""
            // The top text names the introductory span, while the headline shows the intro price.
            offerButtonTopText =
                context.getString(R.string.first_x_for, offerPeriodTranslationKey)
            offerButtonHeadlineText = offer.introPriceText
            val period = offer.parseRenewalPeriod()
            offerButtonShortFeaturesText =
                context.getString(
                    R.string.subscription_price_after_intro,
                    offer.priceText,
                    getPeriodLabel(context, period?.first)
                )
        }
        OfferClientLayout.DISCOUNT -> {
            offerButtonTopText =
                getShortPeriodLabel(context, offer.parseRenewalPeriod()?.first)
            offerButtonHeadlineText = offer.priceText
            // Savings are default minus offer price in micros, scaled to units and formatted with
            // the offer's currency format; 9_990_000 and 4_990_000 give 5.00 in that format.
            val savings = offer.currencyFormat.format(
                (default.priceMicrosText - offer.priceMicrosText) / 1_000_000f
            )
            offerButtonShortFeaturesText =
                context.getString(
                    R.string.subscription_normal_price, default.priceText
                ) + " | " +
                    context.getString(R.string.save_compared_to_month, savings)
        }
        // A missing free trial period is passed to the format string as null.
        OfferClientLayout.FREE_TRIAL -> {
            offerButtonTopText =
                context.getString(
                    R.string.first_x,
                    offer.freeTrialPeriodText?.let { context.formatDurationLocalized(it) }
                )
            offerButtonHeadlineText = context.getString(R.string.price_free)
            val period = offer.parseRenewalPeriod()
            offerButtonShortFeaturesText =
                context.getString(
                    R.string.subscription_price_after_intro,
                    offer.priceText,
                    getPeriodLabel(context, period?.first)
                )
        }
        else -> {
            Timber.e("OfferClientLayout missing!")
        }
    }
    return Quadruple(
        offerButtonTopText,
        offerButtonHeadlineText,
        offerButtonShortFeaturesText,
        offerButtonBottomText
    )
}

/**
 * Variant for the daily trial limit screen: the top text starts as daily_trial_end_get_unlimited
 * and stays so for DISCOUNT and for unknown layouts. DISCOUNT also gets a bottom text chosen by
 * the renewal period.
 */
fun makeTrialLimitButtonTextsForOffer(
    context: Context,
    clientLayout: OfferClientLayout?,
    offer: SubscriptionDetails,
    default: SubscriptionDetails
): Quadruple<String?, String?, String?, String?> {
    var offerButtonTopText =
        context.getString(R.string.daily_trial_end_get_unlimited)
    var offerButtonHeadlineText: String? = null
    var offerButtonShortFeaturesText: String? = null
    var offerButtonBottomText: String? = null

    when (clientLayout) {
        OfferClientLayout.INTRODUCTORY -> {
            val offerPeriodTranslationKey =
                offer.parseIntroPeriod()?.let { introPeriod ->
                    val introCycles = offer.introCyclesText?.toIntOrNull() ?: 0
                    when (introPeriod.first) {
                        ChronoUnit.MONTHS ->
                            context.resources.getQuantityString(
                                R.plurals.duration_month,
                                introCycles,
                                introCycles
                            )
                        ChronoUnit.YEARS ->
                            context.resources.getQuantityString(
                                R.plurals.duration_year,
                                introCycles,
                                introCycles
                            )
                        else -> ""
                    }
                } ?: ""
            offerButtonTopText =
                context.getString(R.string.first_x_for, offerPeriodTranslationKey)
            offerButtonHeadlineText = offer.introPriceText
            val period = offer.parseRenewalPeriod()
            offerButtonShortFeaturesText =
                context.getString(
                    R.string.subscription_price_after_intro,
                    offer.priceText,
                    getPeriodLabel(context, period?.first)
                )
        }
        OfferClientLayout.DISCOUNT -> {
            // No text above the price
            offerButtonHeadlineText = offer.priceText
            val savings = offer.currencyFormat.format(
                (default.priceMicrosText - offer.priceMicrosText) / 1_000_000f
            )
            offerButtonShortFeaturesText =
                context.getString(
                    R.string.subscription_normal_price, default.priceText
                ) + " | " +
                    context.getString(R.string.save_compared_to_month, savings)
            // Only monthly or yearly renewal periods get a bottom text; any other unit or an
            // unparsable period leaves it null.
            offerButtonBottomText =
                when (offer.parseRenewalPeriod()?.first) {
                    ChronoUnit.MONTHS -> {
                        context.getString(R.string.daily_trial_price_per_month)
                    }
                    ChronoUnit.YEARS -> {
                        context.getString(R.string.daily_trial_price_per_year)
                    }
                    else -> {
                        null
                    }
                }
        }
        OfferClientLayout.FREE_TRIAL -> {
            offerButtonTopText =
                context.getString(
                    R.string.first_x,
                    offer.freeTrialPeriodText?.let { context.formatDurationLocalized(it) }
                )
            offerButtonHeadlineText = context.getString(R.string.price_free)
            val period = offer.parseRenewalPeriod()
            offerButtonShortFeaturesText =
                context.getString(
                    R.string.subscription_price_after_intro,
                    offer.priceText,
                    getPeriodLabel(context, period?.first)
                )
        }
        else -> {
            Timber.e("OfferClientLayout missing!")
        }
    }
    return Quadruple(
        offerButtonTopText,
        offerButtonHeadlineText,
        offerButtonShortFeaturesText,
        offerButtonBottomText
    )
}

/**
 * Short period label for the DISCOUNT top text; any unit other than months or years, and null,
 * give null.
 */
fun getShortPeriodLabel(context: Context, period: ChronoUnit?): String? {
    return when (period) {
        ChronoUnit.MONTHS -> context.getString(R.string.P1M_period)
        ChronoUnit.YEARS -> context.getString(R.string.P1Y_period)
        else -> null
    }
}

/**
 * Longer period label used inside the price after intro sentence; it gives null for the same
 * inputs as getShortPeriodLabel.
 */
fun getPeriodLabel(context: Context, period: ChronoUnit?): String? {
    return when (period) {
        ChronoUnit.MONTHS -> context.getString(R.string.subscription_period_month)
        ChronoUnit.YEARS -> context.getString(R.string.subscription_period_year)
        else -> null
    }
}
