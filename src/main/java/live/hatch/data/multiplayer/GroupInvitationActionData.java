/*
 * Group notification data that carries a GroupInvitationReference, parsed from the JSON field
 * invitation, in addition to the group reference held by GroupReferenceActionData. equals and
 * hashCode build on the parent's versions, so two instances are equal only when both the group
 * reference and the invitation match. In a Parcel the parent's fields come first and the
 * invitation follows, and the Parcel constructor consumes them in the same order.
 */
package live.hatch.data.multiplayer;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Notification data for types based on Group Invitations.
 */
public class GroupInvitationActionData extends GroupReferenceActionData
{
	public static final Parcelable.Creator<GroupInvitationActionData> CREATOR = new Parcelable.Creator<GroupInvitationActionData>()
	{
		@Override
		public GroupInvitationActionData createFromParcel(Parcel source)
		{
			return new GroupInvitationActionData(source);
		}

		@Override
		public GroupInvitationActionData[] newArray(int size)
		{
			return new GroupInvitationActionData[size];
		}
	};
	/**
	 * The invitation on the group associated with this action notification.
	 */
	@SerializedName("invitation")
	private GroupInvitationReference invitation = null;

	public GroupInvitationActionData()
	{
	}

	/**
	 * @return The invitation on the group associated with this action notification.
	 */
	public GroupInvitationReference getInvitation()
	{
		return this.invitation;
	}

	public void setInvitation(GroupInvitationReference invitation)
	{
		this.invitation = invitation;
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

		// Delegating to super brings the parent's group reference into the comparison; the class
		// check above has already ensured that o is a GroupInvitationActionData.
		if (!super.equals(o))
		{
			return false;
		}

		GroupInvitationActionData that = (GroupInvitationActionData) o;
		return this.invitation != null ? this.invitation.equals(that.invitation) : that.invitation == null;
	}

	@Override
	public int hashCode()
	{
		int result = super.hashCode();
		// Combines the parent hash with the invitation hash using the usual 31 multiplier, with 0
		// for a null invitation, so equal objects hash alike.
		result = 31 * result + (this.invitation != null ? this.invitation.hashCode() : 0);
		return result;
	}

	@Override
	public String toString()
	{
		return "GroupInvitationActionData{" + "invitation=" + this.invitation + "} " + super.toString();
	}

	// --------------------------------------------------------
	// Parcelable Methods
	// --------------------------------------------------------

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		super.writeToParcel(dest, flags);
		dest.writeParcelable(this.invitation, flags);
	}

	public GroupInvitationActionData(Parcel in)
	{
		// super(in) has to consume the parent's fields before the invitation is read, mirroring
		// the order in writeToParcel.
		super(in);
		this.invitation = in.readParcelable(GroupInvitationReference.class.getClassLoader());
	}

	@Override
	public int describeContents()
	{
		return 0;
	}
}
