/*
 * Reads, deletes and writes rows of the Offer table; only observeAllOffers orders results by
 * index, while getAllOffers leaves row order to the database.
 */
package live.hatch.data.room

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import live.hatch.data.billing.Offer

@Dao
interface OfferDao {

	@Query("""SELECT * FROM `Offer` WHERE `id` = :id""")
	fun observeOffer(id: String): LiveData<Offer?>

	@Query("""SELECT * FROM `Offer` WHERE `id` = :id""")
	suspend fun getOffer(id: String): Offer?

	@Query("""SELECT * FROM `Offer`""")
	suspend fun getAllOffers(): List<Offer>

	@Query("""SELECT * FROM `Offer` ORDER BY `index` ASC""")
	fun observeAllOffers(): LiveData<List<Offer>>

	@Query("DELETE FROM `Offer`")
	fun clear()

	/**
	 * Clearing and saving share one transaction, so a failed insert rolls back the clear and
	 * readers never see the emptied table.
	 */
	@Transaction
	fun replaceOffers(vararg offers: Offer) {
		clear()
		saveOffers(*offers)
	}

	@Delete
	fun deleteOffer(offer: Offer)

	@Insert(onConflict = OnConflictStrategy.REPLACE)
	fun saveOffers(vararg offers: Offer)

}
