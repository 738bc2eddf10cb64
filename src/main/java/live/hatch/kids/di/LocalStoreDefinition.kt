/*
 * Creates the SessionFlag singleton that SessionFlushAction in InterceptorsDefinition marks.
 */
package live.hatch.kids.di

import app.runtime2.SessionFlag
import org.koin.core.scope.Scope

 object LocalStoreDefinition {
    fun createLocalStore(scope: Scope): SessionFlag {
        return SessionFlag()
    }
}
