/*
 * Creates the LocalSettings singleton from the Android context, built on its first lookup.
 */
package live.hatch.kids.di

import live.hatch.kids.infra.LocalSettings
import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope

 object LocalSettingsDefinition {
    fun createLocalSettings(scope: Scope): LocalSettings {
        return LocalSettings(scope.androidContext())
    }
}
