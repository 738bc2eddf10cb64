/*
 * Declares the Room database as an abstract class whose four abstract DAO accessors Room
 * implements in the generated database.
 */
package live.hatch.kids.db

import androidx.room.RoomDatabase
import live.hatch.data.room.ItemDao
import live.hatch.data.room.OfferDao
import live.hatch.data.room.RoomBlockDao
import live.hatch.data.room.RoomDao

abstract class AppDatabase : RoomDatabase() {
    abstract fun offerDao(): OfferDao
    abstract fun itemDao(): ItemDao
    abstract fun roomDao(): RoomDao
    abstract fun roomBlockDao(): RoomBlockDao
}
