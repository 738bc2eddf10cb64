/*
 * Guards NavController navigation by first checking that the target is reachable from the current
 * destination, logging a warning instead of navigating when it is not. The WithEvent variants also
 * pick an analytics event from the destination or action ID and send it through
 * Navigation.trackEvent before navigating. Destinations without a matching branch navigate without
 * an event. navigateSafeDirections only checks and navigates, and sends no event.
 */
package app.data.maps

import android.content.Context
import android.os.Bundle
import androidx.annotation.IdRes
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.NavGraph
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import app.billing.maps.SubscriptionFragmentArgs
import app.nav.itemdetails.ItemDetailsFragmentArgs
import app.rx2.AbTestGroups
import live.hatch.kids.App
import live.hatch.kids.R
import live.hatch.kids.util.Navigation
import live.hatch.kids.util.isGoogleFamilyChild

/**
 * An action ID is resolved to its destination through the current node's actions, and any other ID
 * is treated as a destination ID.
 */
fun NavController.canNavigateTo(@IdRes destinationId: Int): Boolean {
    // Before the first navigation there is no current destination, so the lookup starts from the
    // root graph.
    val node = currentDestination ?: graph
    val action =
        node.getAction(destinationId)
    val d = action?.destinationId ?: destinationId
    // An action with destination 0 has no target to look up, so it is allowed.
    if (d == 0) {
        return true
    }
    // A plain destination cannot contain nodes, so the lookup runs in the graph that holds it.
    return if (node is NavGraph) {
        node.findNode(d)
    } else {
        node.parent?.findNode(d)
    } != null
}

fun NavController.navigateDailyTrialEnd(
    applicationContext: Context,
    vararg extraParams: Pair<String, String>
) {
    // Users in A/B group "c1" see the new trial-end screen and all others see the old one; both
    // are tracked with the same event in navigateWithEvent.
    if (AbTestGroups.isInGroup(applicationContext, "c1")) {
        navigateSafeWithEventNoOptions(R.id.action_global_daily_trial_end, *extraParams)
    } else {
        navigateSafeWithEventNoOptions(R.id.action_global_old_daily_trial_end, *extraParams)
    }
}

fun NavController.navigateSafe(
    @IdRes id: Int,
    args: Bundle? = null,
    navOptions: NavOptions? = null,
    navigatorExtras: Navigator.Extras? = null
) {
    if (canNavigateTo(id)) {
        navigate(id, args, navOptions, navigatorExtras)
    } else {
        timber.log.Timber.w("Not allowed to navigate to destination with ID $id")
    }
}

fun NavController.navigateSafeDirections(navDirections: NavDirections) {
    val actionId = navDirections.actionId
    if (canNavigateTo(actionId)) {
        navigate(actionId, navDirections.arguments, null, null)
    } else {
        timber.log.Timber.w("Not allowed to navigate to destination with ID ${actionId}")
    }
}

fun NavController.navigateSafeWithEvent(
    @IdRes id: Int,
    args: Bundle? = null,
    navOptions: NavOptions? = null,
    vararg extraParams: Pair<String, String?>
) {
    if (canNavigateTo(id)) {
        navigateWithEvent(id, args, navOptions, *extraParams)
    } else {
        timber.log.Timber.w("Not allowed to navigate to destination with ID $id")
    }
}

/**
 * No arguments or options are passed, so the destination gets only its defaults.
 */
fun NavController.navigateSafeWithEventNoOptions(
    @IdRes id: Int,
    vararg extraParams: Pair<String, String?>
) {
    if (canNavigateTo(id)) {
        navigateWithEventNoOptions(id, *extraParams)
    } else {
        timber.log.Timber.w("Not allowed to navigate to destination with ID $id")
    }
}

fun NavController.navigateWithEvent(
    @IdRes id: Int,
    args: Bundle? = null,
    navOptions: NavOptions? = null,
    vararg extraParams: Pair<String, String?>
) {
    timber.log.Timber.d("Navigate with event: $id")
    when (id) {
        R.id.action_controlCenterMain_to_controlCenterSettings -> {
            Navigation.trackEvent("APP_SHOW_SETTINGS", null, null, *extraParams)
        }
        R.id.action_global_login -> {
            Navigation.trackEvent("APP_OPEN_SIGNINOPTIONS", null, null, *extraParams)
        }
        R.id.action_global_register -> {
            Navigation.trackEvent("APP_OPEN_REGISTER", null, null, *extraParams)
        }
        R.id.action_global_purchase -> {
            // The analytics context is read from the SubscriptionFragment arguments and is null
            // when no bundle is given.
            val analyticsContext = args?.let {
                SubscriptionFragmentArgs.fromBundle(
                    it
                ).analyticsContext
            }
            val params = mutableListOf<Pair<String, String?>>()
            params.addAll(extraParams)
            // Every purchase event is tagged with whether the app user is a Google Family child.
            params.add("googleFamilyChild" to App.instance.isGoogleFamilyChild.toString())

            Navigation.trackEvent(
                event = "APP_OPEN_PREMIUMFLOW",
                leanplumEvent = "APP_OPEN_PREMIUM_FLOW",
                context = analyticsContext,
                extraParams = *params.toTypedArray()
            )
            Navigation.endSession()
        }
        R.id.action_global_daily_trial_end,
        R.id.action_global_old_daily_trial_end -> {
            Navigation.trackEvent("APP_SHOW_USEDDAILYTRIAL", null, null, *extraParams)
        }
        R.id.childProfilesFragment -> {
            Navigation.trackEvent("APP_MANAGE_SUBPROFILES", null, null, *extraParams)
        }
        R.id.itemDetailsFragment -> {
            val itemId = args?.let { ItemDetailsFragmentArgs.fromBundle(it).id }
            // The permanent ID prefers slug and falls back to playSlug when slug is null.
            val permanentId = args?.let { ItemDetailsFragmentArgs.fromBundle(it).run { slug ?: playSlug } }
            // The item identifiers come first, followed by the caller's extra parameters.
            val extendedParams = listOf("itemId" to itemId, "permanentId" to permanentId) + extraParams
            Navigation.trackEvent("APP_SELECTGAME", "APP_SELECTGAME", null, *extendedParams.toTypedArray())
        }
    }
    // Navigation happens after the event is tracked, for both listed and unlisted IDs.
    navigate(id, args, navOptions, null)
}

fun NavController.navigateWithEventNoOptions(
    @IdRes id: Int,
    vararg extraParams: Pair<String, String?>
) {
    navigateWithEvent(id, null, null, *extraParams)
}
