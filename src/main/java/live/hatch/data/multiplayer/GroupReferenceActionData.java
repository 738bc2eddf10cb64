/*
 * Base notification data for group notifications, holding a GroupIdReference parsed from the JSON
 * field profileGroup. GroupInvitationActionData extends its equals, hashCode and Parcel layout,
 * and this class's group reference comes first in that subclass's Parcel. Equality and hashing
 * here depend only on the group reference.
 */
package live.hatch.data.multiplayer;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import live.hatch.data.notification.NotificationTypeData;

/**
 * Notification data for types based on Groups.
 */
public class GroupReferenceActionData extends NotificationTypeData
{
	public static final Parcelable.Creator<GroupReferenceActionData> CREATOR = new Parcelable.Creator<GroupReferenceActionData>()
	{
		@Override
		public GroupReferenceActionData createFromParcel(Parcel source)
		{
			return new GroupReferenceActionData(source);
		}

		@Override
		public GroupReferenceActionData[] newArray(int size)
		{
			return new GroupReferenceActionData[size];
		}
	};
	/**
	 * The group reference associated with this action notification.
	 */
	@SerializedName("profileGroup")
	private GroupIdReference profileGroup = null;

	public GroupReferenceActionData()
	{
	}

	/**
	 * @return The group reference associated with this action notification.
	 */
	public GroupIdReference getProfileGroup()
	{
		return this.profileGroup;
	}

	public void setProfileGroup(GroupIdReference profileGroup)
	{
		this.profileGroup = profileGroup;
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

		GroupReferenceActionData that = (GroupReferenceActionData) o;

		return this.profileGroup != null ? this.profileGroup.equals(that.profileGroup) : that.profileGroup == null;

	}

	@Override
	public int hashCode()
	{
		return this.profileGroup != null ? this.profileGroup.hashCode() : 0;
	}

	@Override
	public String toString()
	{
		return "GroupInvitationActionData{" + "groupReference=" + this.profileGroup + '}';
	}

	// --------------------------------------------------------
	// Parcelable Methods
	// --------------------------------------------------------

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// This is the first value in the Parcel for this class and for any subclass that calls
		// super.writeToParcel before writing its own fields, so its position must not change.
		dest.writeParcelable(this.profileGroup, flags);
	}

	public GroupReferenceActionData(Parcel in)
	{
		// Passing GroupIdReference's class loader lets the nested parcelable be re-created; a null
		// written above reads back as null.
		this.profileGroup = in.readParcelable(GroupIdReference.class.getClassLoader());
	}

	@Override
	public int describeContents()
	{
		return 0;
	}
}
