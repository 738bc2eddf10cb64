/*
 * Models one typed section of a room. Gson reads it from JSON, and it is passed between Android
 * components as a Parcelable. Type ties each JSON enum name to a stable int and an analytics
 * label. Asset lookups run from getRoomLinkReference through findAsset to filterAssets, which
 * hands the work to ItemDetails.filterReferences. roomId and index are set locally after parsing.
 */
package live.hatch.data.item

import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

import live.hatch.data.ContentReference
import live.hatch.data.Orientation
import live.hatch.data.competition.Competition

import app.rx.IntValueLookup
import app.rx.IntValueProvider
import app.rx2.ListUtil

@Parcelize
data class RoomBlock(
    @SerializedName("type")
    var type: Type? = null,
    @SerializedName("_id")
    var id: String = "",
    @SerializedName("items")
    var items: List<ItemDetails>? = null,
    @SerializedName("title")
    var title: String? = null,
    @SerializedName("roomId")
    var linkedRoomId: String? = null,

    @SerializedName("competitionEvent")
    var competition: Competition? = null,

    @SerializedName("videoPlaybackDisabled")
    var videoPlaybackDisabled: Boolean = false,

    @SerializedName("assets")
    var assets: List<ContentReference>? = null,
    /** Fields below are excluded from JSON (de)serialization and are set locally. */
    @Expose(serialize = false, deserialize = false)
    @SerializedName("ownerRoomId")
    var roomId: String? = null,

    @Expose(serialize = false, deserialize = false)
    @SerializedName("index")
    var index: Int = 0
) : Parcelable {

    enum class Type(private val intValue: Int, val analyticsName: String) : IntValueProvider {
        @SerializedName("FEATURED")
        FEATURED(1, "featured"),

        @SerializedName("GRID")
        GRID(2, "grid"),

        @SerializedName("WIDE")
        WIDE(3, "wide"),

        /**
         * Incoming "TITLE" becomes SUBSECTION. Likewise, COMPETITION_EVENT and
         * PAST_COMPETITION_EVENT below map to differently named constants.
         */
        @SerializedName("TITLE")
        SUBSECTION(4, "subsection"),

        @SerializedName("ROOM_LINK")
        ROOM_LINK(5, "room_link"),

        @SerializedName("PERSONAL_RECOMMENDATIONS")
        PERSONAL_RECOMMENDATIONS(6, "personal_recommendations"),

        @SerializedName("COMPETITION_EVENT")
        COMPETITION(7, "competition"),

        @SerializedName("PAST_COMPETITION_EVENT")
        PAST_COMPETITIONS(8, "pastCompetitions"),

        @SerializedName("CAROUSEL")
        CAROUSEL(9, "carousel");

        override fun getIntValue(): Int {
            return intValue
        }

        companion object {
            /**
             * Hands the work to IntValueLookup.find over all constants, with null as the supplied
             * default.
             */
            fun fromIntValue(value: Int): Type? {
                return IntValueLookup.find<Type>(values(), value, null)
            }
        }
    }

    /**
     * Sets id to an empty string and leaves linkedRoomId, competition, assets and the local fields
     * at their defaults.
     */
    constructor(type: Type?, items: List<ItemDetails>?, title: String?) : this(
        type, "", items, title
    )


    /**
     * Returns the image [ContentReference] linking this block to another room;
     * portrait uses the horizontal link asset, otherwise the vertical one.
     */
    fun getRoomLinkReference(orientation: Orientation): ContentReference? {
        val assetTypeName =
            if(orientation == Orientation.PORTRAIT) HORIZONTAL_ROOM_LINK
                else VERTICAL_ROOM_LINK
        return findAsset(assetTypeName, ContentReference.MediaType.IMAGE, null)
    }

    fun filterAssets(
        assetType: String?,
        mediaType: ContentReference.MediaType?,
        name: String?
    ): List<ContentReference>? {
        // assetType is forced non-null here, so a null argument throws NullPointerException before
        // any filtering. The caller in this class always passes a constant.
        return ItemDetails.filterReferences(assets, assetType!!, mediaType, name)
    }

    fun findAsset(
        assetType: String?, mediaType: ContentReference.MediaType?, name: String?
    ): ContentReference? {
        // Yields the first reference in filter order, or null when the filter result is null or
        // empty. For example, two matching images yield the first one.
        val assets = filterAssets(assetType, mediaType, name)
        return if (ListUtil.isNullOrEmpty(assets)) {
            null
        } else {
            assets!![0]
        }
    }


    companion object {
        /**
         * Asset type names matched against assets when resolving the room link image.
         */
        private const val VERTICAL_ROOM_LINK = "VERTICAL_ROOM_LINK"
        private const val HORIZONTAL_ROOM_LINK = "HORIZONTAL_ROOM_LINK"
    }


}
