/*
 * Exposes three Koin modules. Each calls a Module extension that is declared inside a definition
 * object, which is why with() supplies that object as the receiver.
 */
package live.hatch.kids.di

import org.koin.dsl.module

object Modules {
    val mainModule = module {
        with(MainModuleDefinition) { defineMainBeans() }
    }
    val repositoriesModule = module {
        with(RepositoriesModuleDefinition) { defineRepositoryBeans() }
    }
    val databaseModule = module {
        with(DatabaseModuleDefinition) { defineDatabaseBeans() }
    }
}
