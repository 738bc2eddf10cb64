/*
 * Creates the FirstRunFlag singleton that CacheFlushAction in InterceptorsDefinition marks.
 */
package live.hatch.kids.di

import app.runtime2.FirstRunFlag
import org.koin.core.scope.Scope

 object TimerDefinition {
    fun createTimer(scope: Scope): FirstRunFlag {
        return FirstRunFlag()
    }
}
