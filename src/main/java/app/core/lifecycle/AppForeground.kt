package app.core.lifecycle

import android.app.Application
import android.content.Context
import app.lifecycle.ActivityWatcher
import app.lifecycle.LifecycleListener

/**
 * Runs [action] each time the app comes to the foreground (its first activity starts after all
 * were stopped; configuration changes don't count).
 */
fun Application.onAppForeground(action: () -> Unit) {
    ActivityWatcher(this).listener = object : LifecycleListener {
        override fun onForeground(context: Context) = action()

        override fun onBackground(context: Context) {}
    }
}
