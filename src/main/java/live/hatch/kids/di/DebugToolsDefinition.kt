/*
 * Creates the DebugService from one resolved bean, eagerly at Koin start.
 */
package live.hatch.kids.di

import live.hatch.kids.service.DebugService
import org.koin.core.scope.Scope

 object DebugToolsDefinition {
    fun createDebugTools(scope: Scope): DebugService {
        return DebugService(scope.get())
    }
}
