/*
 * Shared string keys for language, profile, trial and logout events, used instead of repeating the
 * literals.
 */
package app.profile.api

object AppEvents {
    const val LANGUAGE_UPDATED = "language-updated"
    const val PROFILE_UPDATED = "profile-updated"
    const val TRIAL_STARTED = "trial-started"
    const val DAILY_TRIAL_STARTED = "daily-trial-started"
    const val SERVICE_LOGGED_OUT = "service-logged-out"
}
