/*
 * Converts catalog values to column-storable forms and back: enums and value wrappers become Ints,
 * string lists become one delimited String, and Parcelable objects or lists become byte arrays
 * through ParcelUtil. Each write converter pairs with a read converter, so both sides must keep
 * the same encoding for stored rows to load again.
 */
package live.hatch.data.room

import android.os.Parcelable
import app.rx.IntValueProvider
import app.rx2.ParcelUtil
import live.hatch.data.Color
import live.hatch.data.ContentAttachments
import live.hatch.data.ContentReference
import live.hatch.data.FileReference
import live.hatch.data.billing.BillingPlatformServiceName
import live.hatch.data.billing.OfferClientLayout
import live.hatch.data.billing.OfferTimestamps
import live.hatch.data.item.ItemDetails
import live.hatch.data.item.Room
import live.hatch.data.item.RoomBlock
import live.hatch.data.item.SubscriptionLevel

/**
 * Each converter maps null to null.
 */
class CatalogConverters {

	/**
	 * Shared by joinStrings and splitString; changing it leaves previously joined values
	 * unsplittable into their original elements.
	 */
	companion object {

		// region: Helpers

		const val DELIMITER = "!;;!"

		// endregion

	}

	// region: Enums

	fun offerClientLayoutToInt(layout: OfferClientLayout?) = layout?.ordinal

	// endregion

	// region: Simple Primitives

	fun colorToInt(color: live.hatch.data.Color?) = color?.colorValue

	fun intValueToInteger(value: IntValueProvider?) = value?.intValue

	// endregion

	// region: To Enums

	fun toBillingPlatformServiceName(value: Int?) = value?.let { BillingPlatformServiceName.from(it) }

	fun toItemDetailsType(value: Int?) = value?.let { ItemDetails.Type.from(it) }

	/**
	 * Reads the ordinal written by offerClientLayoutToInt, so reordering OfferClientLayout
	 * constants changes what stored rows mean, and a value outside 0 until values().size throws
	 * ArrayIndexOutOfBoundsException.
	 */
	fun toOfferClientLayout(value: Int?) = value?.let { OfferClientLayout.values()[it] }

	fun toRoomType(value: Int?) = value?.let { Room.Type.from(it) }

	fun toRoomBlockType(value: Int?) = value?.let { RoomBlock.Type.fromIntValue(it) }

	fun toSubscriptionLevel(value: Int?) = value?.let { SubscriptionLevel.from(it) }

	// endregion

	// region: To Simple Primitives

	fun toColor(value: Int?) = value?.let { live.hatch.data.Color(it) }

	// endregion

	// region: To Embedded Objects

	fun bytesToContentAttachments(bytes: ByteArray?): ContentAttachments? {
		return ParcelUtil.unmarshalParcelable(bytes)
	}

	fun bytesToContentReferences(bytes: ByteArray?): List<ContentReference>? {
		return ParcelUtil.unmarshalList(bytes)
	}

	fun bytesToFileReference(bytes: ByteArray?): FileReference? {
		return ParcelUtil.unmarshalParcelable(bytes)
	}

	fun bytesToOfferTimestamps(bytes: ByteArray?): OfferTimestamps? {
		return ParcelUtil.unmarshalParcelable(bytes)
	}

	// endregion

	// region: To Lists of Simple Primitives

	fun joinStrings(list: List<String>?): String? {
		return list?.joinToString(separator = DELIMITER)
	}

	fun splitString(string: String?): List<String>? {
		// Example: ["a", "b"] joins to "a!;;!b" and splits back to two elements; an empty list
		// joins to "", which splits to one empty string, and an element containing the delimiter
		// splits into several.
		return string?.split(DELIMITER)
	}

	// endregion

	// region: To BLOBs for Embedded Data

	fun contentReferencesToBytes(list: List<ContentReference>?): ByteArray? {
		return ParcelUtil.marshalList(list)
	}

	fun parcelableToBytes(parcelable: Parcelable?): ByteArray? {
		return ParcelUtil.marshalParcelable(parcelable)
	}

	// endregion

}
