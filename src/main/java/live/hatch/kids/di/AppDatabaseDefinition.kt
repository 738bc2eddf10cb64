/*
 * Builds the Room database stored as app-db. With fallbackToDestructiveMigration, Room drops and
 * recreates its tables, losing their data, when no migration covers a schema version change.
 */
package live.hatch.kids.di

import androidx.room.Room
import live.hatch.kids.db.AppDatabase
import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope

internal object AppDatabaseDefinition {
    fun createAppDatabase(scope: Scope): AppDatabase {
        return Room.databaseBuilder(
            scope.androidContext(),
            AppDatabase::class.java,
            "app-db"
        ).fallbackToDestructiveMigration().build()
    }
}
