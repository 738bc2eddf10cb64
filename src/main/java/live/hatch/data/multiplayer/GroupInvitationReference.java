/*
 * Compact form of a group invitation that stores the invited and inviting profiles only as id
 * strings, under the JSON fields profile and invitedBy, along with the invitation id, type and
 * code. GroupInvitation can be built from it by supplying the two full profiles. All five fields
 * take part in equals and hashCode. Parcelling writes the id, the type as an int, the profile id,
 * the code and the inviter id, and the Parcel constructor reads them back in exactly that order.
 */
package live.hatch.data.multiplayer;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * Group invitation that refers to the invited and inviting profiles by id.
 */
public class GroupInvitationReference implements Parcelable
{
	public static final Parcelable.Creator<GroupInvitationReference> CREATOR = new Parcelable.Creator<GroupInvitationReference>()
	{
		@Override
		public GroupInvitationReference createFromParcel(Parcel source)
		{
			return new GroupInvitationReference(source);
		}

		@Override
		public GroupInvitationReference[] newArray(int size)
		{
			return new GroupInvitationReference[size];
		}
	};

	@SerializedName("_id")
	private String id = null;
	@SerializedName("type")
	private InvitationType type = null;
	@SerializedName("profile")
	private String profileId = null;
	@SerializedName("code")
	private String code = null;
	@SerializedName("invitedBy")
	private String invitedById = null;

	public GroupInvitationReference()
	{
	}

	public String getCode()
	{
		return this.code;
	}

	public String getId()
	{
		return this.id;
	}

	public String getInvitedById()
	{
		return this.invitedById;
	}

	public String getProfileId()
	{
		return this.profileId;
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

		GroupInvitationReference that = (GroupInvitationReference) o;
		return Objects.equals(id, that.id) && type == that.type && Objects.equals(profileId, that.profileId) && Objects.equals(code, that.code) && Objects.equals(invitedById, that.invitedById);
	}

	public InvitationType getType()
	{
		return this.type;
	}

	public void setCode(String code)
	{
		this.code = code;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	@Override
	public int hashCode()
	{
		return Objects.hash(id, type, profileId, code, invitedById);
	}

	public void setInvitedById(String invitedById)
	{
		this.invitedById = invitedById;
	}

	public void setProfileId(String profileId)
	{
		this.profileId = profileId;
	}

	public void setType(InvitationType type)
	{
		this.type = type;
	}

	@Override
	public String toString()
	{
		return "GroupInvitationReference{" + "id='" + id + '\'' + ", type=" + type + ", profileId='" + profileId + '\'' + ", code='" + code + '\'' + ", invitedById='" + invitedById + '\'' + '}';
	}

	// --------------------------------------------------------
	// Parcelable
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
		// A null type is written as 0, the same encoding GroupInvitation uses, so both classes
		// store the type identically in a Parcel.
		dest.writeInt((this.type == null) ? 0 : this.type.getIntValue());
		dest.writeString(this.profileId);
		dest.writeString(this.code);
		dest.writeString(this.invitedById);
	}

	public GroupInvitationReference(Parcel in)
	{
		this.id = in.readString();
		// The type int is read second, right after the id, to match the write order, and
		// InvitationType.from turns it back into a type.
		this.type = InvitationType.from(in.readInt());
		this.profileId = in.readString();
		this.code = in.readString();
		this.invitedById = in.readString();
	}

}
