/*
 * Holds a single group id, mapped from the JSON field _id, so other API data can point at a group
 * without carrying the whole group. Two references are equal when their ids are equal or both
 * null, and hashCode uses 0 for a null id to stay consistent with that. The id is the only value
 * written to and read from a Parcel.
 */
package live.hatch.data.multiplayer;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * <p>
 * API data to refer to a group by id only.
 */
public class GroupIdReference implements Parcelable
{
	public static final Parcelable.Creator<GroupIdReference> CREATOR = new Parcelable.Creator<GroupIdReference>()
	{
		@Override
		public GroupIdReference createFromParcel(Parcel source)
		{
			return new GroupIdReference(source);
		}

		@Override
		public GroupIdReference[] newArray(int size)
		{
			return new GroupIdReference[size];
		}
	};

	@SerializedName("_id")
	private String id = null;

	public GroupIdReference()
	{
	}

	public String getId()
	{
		return this.id;
	}

	public void setId(String id)
	{
		this.id = id;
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

		GroupIdReference that = (GroupIdReference) o;

		return this.id != null ? this.id.equals(that.id) : that.id == null;
	}

	@Override
	public int hashCode()
	{
		return this.id != null ? this.id.hashCode() : 0;
	}

	@Override
	public String toString()
	{
		return "GroupReference{" + "id='" + this.id + '\'' + '}';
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
		dest.writeString(this.id);
	}

	@SuppressWarnings("WeakerAccess") // Parcelable access.
	public GroupIdReference(Parcel in)
	{
		this.id = in.readString();
	}

}
