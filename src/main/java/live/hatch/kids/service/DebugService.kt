/*
 * Keeps short text trails of app visibility changes, navigation destinations and NavHost
 * creations, plus a snapshot of the back stack, each stored under a fixed key through a lazily
 * created Analytics instance. The three history methods stamp an entry with the local time and put
 * it into their own CircularFifo under an incrementing Int key. They then store that collection's
 * values, reversed and joined into one string, and write a short log line. Active states arrive on
 * their own through the subscription made at construction, while the other records depend on
 * callers.
 */
package live.hatch.kids.service

import android.annotation.SuppressLint
import android.content.res.Configuration
import androidx.lifecycle.Lifecycle
import app.common.core.analytics.AnalyticsService
import app.config.AppLifecycleMonitor
import diagnostics.crash.reports.core.Analytics
import androidx.navigation.NavBackStackEntry
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Deque
import live.hatch.kids.util.CircularFifo

/**
 * Central place to write debugging trails: recent destinations, app active states,
 * the current back stack and NavHost creations are stored as [Analytics] values and logged.
 */
class DebugService(appLifeCycleService: AppLifecycleMonitor): AnalyticsService() {

    init {
        // Only changes are recorded, because distinctUntilChanged drops an emission equal to the
        // previous one, so two true values in a row give one Active entry.
        appLifeCycleService.visibilityChanges()
            .distinctUntilChanged()
            .subscribe {
                recordActiveState(it)
            }
    }

    /**
     * Activity destinations visited
     */
    private val recentDestinations = CircularFifo<Int, String>(20)
    /**
     * Grows by one per call and serves as the CircularFifo key, so each entry gets a distinct key.
     */
    private var destinationIndex = 0
    fun recordDestinationChange(dest: String, orientation: Int) {
        val timeStamp = dateFormat.format(Date())
        // Any value other than ORIENTATION_LANDSCAPE, including an undefined orientation, is
        // labelled Portrait.
        val orientationString = if (orientation == Configuration.ORIENTATION_LANDSCAPE) "Landscape" else "Portrait"
        // Builds entries such as Home[Portrait][timestamp], with the timestamp formatted by
        // dateFormat.
        recentDestinations.put(destinationIndex++, "%s[%s][%s]".format(dest,orientationString,timeStamp))
        // The whole trail is rewritten on every call from the reversed values joined by
        // underscores, so the stored key holds the collection's full current contents.
        analytics.core.storeValue(RECENT_DESTINATIONS_KEY, recentDestinations.values.reversed().joinToString("_"))
        analytics.log("Navigation: $dest[$orientationString]")
    }

    private val recentActiveStates = CircularFifo<Int, String>(20)
    private var activeStateIndex = 0
    private fun recordActiveState(isActive: Boolean) {
        val timeStamp = dateFormat.format(Date())
        val activeString = if (isActive) "Active" else "Background"
        recentActiveStates.put(activeStateIndex++, "%s[%s]".format(activeString,timeStamp))
        val states = recentActiveStates.values.reversed().joinToString("_")
        analytics.core.storeValue(RECENT_ACTIVE_STATES_KEY, states)
        analytics.log("App state: $activeString")
    }

    private val navigationConstructions = CircularFifo<Int, String>(10)
    private var navigationIndex = 0
    fun recordNavHostCreated(state: Lifecycle.State) {
        val timeStamp = dateFormat.format(Date())
        navigationConstructions.put(navigationIndex++, "Created NavHost when Activity in state %s [%s]".format(state, timeStamp))
        // Joined with an underscore and a newline, so each creation sits on its own line in the
        // stored value.
        analytics.core.storeValue(NAVIGATION_CREATE_HISTORY_KEY, navigationConstructions.values.reversed().joinToString("_\n"))
        analytics.log("NavHost created: Activity in state $state")
    }

    @SuppressLint("RestrictedApi")
    fun recordBackStack(backStack: Deque<NavBackStackEntry>) {
        val builder = StringBuilder()
        // descendingIterator walks from the deque's last element to its first, and each entry
        // becomes one line of label, navigator name and id.
        backStack.descendingIterator().forEach { entry ->
            builder.append("${entry.destination.label}(type:${entry.destination.navigatorName}, id:${entry.destination.id})")
            builder.appendLine()
        }
        // This replaces the value with a snapshot rather than a history and writes no log line,
        // and an empty deque stores an empty string.
        analytics.core.storeValue(CURRENT_BACKSTACK_KEY, builder.toString())
    }

    companion object {
        const val RECENT_DESTINATIONS_KEY = "recent_destinations"
        const val RECENT_ACTIVE_STATES_KEY = "recent_active_states"
        const val CURRENT_BACKSTACK_KEY = "current_backstack"
        const val NAVIGATION_CREATE_HISTORY_KEY = "navigation_create_history"
    }

    @SuppressLint("SimpleDateFormat")
    private val dateFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")

    /**
     * Analytics.create is deferred until the first record call reads analytics.
     */
    private val analyticsLazy = lazy {
            Analytics.create()
    }

    private val analytics : Analytics
        get() = analyticsLazy.value
}
