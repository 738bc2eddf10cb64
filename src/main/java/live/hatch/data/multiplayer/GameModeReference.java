/*
 * Identifies a game mode item and its version, optionally nested under a parent item and version,
 * using four nullable string ids mapped from JSON and carried through Parcels. When a parent item
 * id is set, the two "Or" getters return the parent's ids; otherwise they fall back to the item's
 * own ids. matchesItem compares only item identity, while equals and hashCode cover all four ids
 * including versions. writeToParcel and the Parcel constructor must keep the same field order:
 * parent item, parent version, item, item version.
 */
package live.hatch.data.multiplayer;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * <p>
 * API data to refer to an item and its version, optionally under a parent item and version.
 */
public class GameModeReference implements Parcelable
{
	public static final Parcelable.Creator<GameModeReference> CREATOR = new Parcelable.Creator<GameModeReference>()
	{
		@Override
		public GameModeReference createFromParcel(Parcel source)
		{
			return new GameModeReference(source);
		}

		@Override
		public GameModeReference[] newArray(int size)
		{
			return new GameModeReference[size];
		}
	};
	@SerializedName("parentItemId")
	@SuppressWarnings("unused")
	private String parentItemId = null;
	@SerializedName("parentItemVersionId")
	@SuppressWarnings("unused")
	private String parentItemVersionId = null;
	@SerializedName("itemId")
	private String itemId = null;
	@SerializedName("itemVersionId")
	private String itemVersionId = null;

	public GameModeReference()
	{
	}

	/**
	 * True when both parent item ids and both item ids are equal, with null equal to null, and
	 * versions are ignored. For example, two references with itemId "a", no parent, and versions
	 * "v1" and "v2" match here but are not equal(). A null other returns false.
	 */
	public boolean matchesItem(GameModeReference other)
	{
		if (other == null)
		{
			return false;
		}

		boolean parentIdsMatch = Objects.equals(this.parentItemId, other.parentItemId);
		boolean itemIdsMatch = Objects.equals(this.itemId, other.itemId);
		return parentIdsMatch && itemIdsMatch;
	}

	public String getItemId()
	{
		return this.itemId;
	}

	public String getItemVersionId()
	{
		return this.itemVersionId;
	}

	public String getParentItemIdOrItemId()
	{
		return (this.parentItemId == null) ? this.itemId : this.parentItemId;
	}

	@Override
	public boolean equals(Object o)
	{
		if (this == o)
		{
			return true;
		}

		if (o == null || getClass() != o.getClass())
		{
			return false;
		}

		GameModeReference that = (GameModeReference) o;
		return Objects.equals(parentItemId, that.parentItemId) && Objects.equals(parentItemVersionId, that.parentItemVersionId) && Objects.equals(itemId, that.itemId) && Objects.equals(itemVersionId, that.itemVersionId);
	}

	public String getParentItemVersionIdOrItemVersionId()
	{
		// The choice depends on parentItemId, not parentItemVersionId, so the version comes from
		// the same source that getParentItemIdOrItemId takes its id from. When a parent id is set,
		// a null parentItemVersionId is returned as it is.
		return (parentItemId == null) ? this.itemVersionId : this.parentItemVersionId;
	}

	public void setItemId(String itemId)
	{
		this.itemId = itemId;
	}

	public void setItemVersionId(String itemVersionId)
	{
		this.itemVersionId = itemVersionId;
	}

	@Override
	public int hashCode()
	{
		return Objects.hash(parentItemId, parentItemVersionId, itemId, itemVersionId);
	}

	public void setParentItemId(String parentItemId)
	{
		this.parentItemId = parentItemId;
	}

	public void setParentItemVersionId(String parentItemVersionId)
	{
		this.parentItemVersionId = parentItemVersionId;
	}

	@Override
	public String toString()
	{
		return "GameModeReference{" + "itemId='" + parentItemId + '\'' + ", itemVersionId='" + parentItemVersionId + '\'' + ", gameModeId='" + itemId + '\'' + ", gameModeVersionId='" + itemVersionId + '\'' + '}';
	}


	// --------------------------------------------------------
	// Parcelable Methods
	// --------------------------------------------------------

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// The order here must match the Parcel constructor. writeString accepts null, so unset ids
		// come back as null after the round trip.
		dest.writeString(this.parentItemId);
		dest.writeString(this.parentItemVersionId);
		dest.writeString(this.itemId);
		dest.writeString(this.itemVersionId);
	}

	@SuppressWarnings("WeakerAccess") // Parcelable access.
	public GameModeReference(Parcel in)
	{
		this.parentItemId = in.readString();
		this.parentItemVersionId = in.readString();
		this.itemId = in.readString();
		this.itemVersionId = in.readString();
	}

	public GameModeReference(String parentItemId, String parentItemVersionId, String itemId, String itemVersionId)
	{
		this.parentItemId = parentItemId;
		this.parentItemVersionId = parentItemVersionId;
		this.itemId = itemId;
		this.itemVersionId = itemVersionId;
	}
}
