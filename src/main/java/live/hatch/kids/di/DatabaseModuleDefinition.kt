/*
 * Registers the Room database and four DAO singletons. Each DAO factory resolves the AppDatabase
 * bean, so all of them share one database instance.
 */
package live.hatch.kids.di

import org.koin.core.module.Module

internal object DatabaseModuleDefinition {
    fun Module.defineDatabaseBeans() {
        single { AppDatabaseDefinition.createAppDatabase(this) }
        single { ItemDaoDefinition.createItemDao(this) }
        single { RoomDaoDefinition.createRoomDao(this) }
        single { RoomBlockDaoDefinition.createRoomBlockDao(this) }
        single { OfferDaoDefinition.createOfferDao(this) }
    }
}
