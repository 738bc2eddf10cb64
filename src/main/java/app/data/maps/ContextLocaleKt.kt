package app.data.maps

import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import java.util.Locale

/**
 * Below API 24 this reads the single legacy locale. From API 24 it reads the first entry of the
 * locale list, or null if the list is empty.
 */
val Context.locale: Locale?
    get() = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
        resources.configuration.locale
    else resources.configuration.locales.let { if (it.isEmpty) null else it[0] }

@TargetApi(Build.VERSION_CODES.N)
private fun Context.withLocaleConfig(locale: Locale): Context =
    resources.configuration.apply { setLocale(locale) }.let(::createConfigurationContext)

@Suppress("DEPRECATION")
private fun Context.updateLocaleLegacy(locale: Locale): Context =
    resources.configuration.apply {
        this.locale = locale
        // This changes the resources of this context in place, which is why the same context is
        // returned.
        resources.updateConfiguration(this, resources.displayMetrics)
    }.let { this }

/**
 * Sets [locale] as the default locale and returns a [android.content.Context]
 * that uses it. Below API 24 the passed context is updated and returned.
 * Always use the returned [android.content.Context] for displaying text
 * instead of the original one.
 */
fun Context.withNewLocale(locale: Locale): Context {
    // The JVM default is set first, so formatting that relies on Locale.getDefault() matches the
    // new resources.
    Locale.setDefault(locale)
    return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
        updateLocaleLegacy(locale)
    else withLocaleConfig(locale)
}
