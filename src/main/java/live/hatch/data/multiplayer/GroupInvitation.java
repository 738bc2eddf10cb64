/*
 * Full form of a group invitation, in which the invited and inviting users are whole UserProfile
 * objects rather than ids, alongside the invitation id, type and code. It can be filled by Gson,
 * read from a Parcel, or built from a GroupInvitationReference plus the two profiles that
 * reference points to. equals and hashCode cover all five fields, so two invitations with the same
 * id but different profile contents are not equal. Parcel writing and reading share one field
 * order: id, type as an int, profile, code, invitedBy.
 */
package live.hatch.data.multiplayer;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

import live.hatch.data.user.UserProfile;

/**
 * Represents the <b>FULL</b> group invitation object (which contains the code field and full profiles).
 */
public class GroupInvitation implements Parcelable
{
	public static final Parcelable.Creator<GroupInvitation> CREATOR = new Parcelable.Creator<GroupInvitation>()
	{
		@Override
		public GroupInvitation createFromParcel(Parcel source)
		{
			return new GroupInvitation(source);
		}

		@Override
		public GroupInvitation[] newArray(int size)
		{
			return new GroupInvitation[size];
		}
	};

	@SerializedName("_id")
	private String id = null;
	@SerializedName("type")
	private InvitationType type = null;
	@SerializedName("profile")
	private UserProfile profile = null;
	@SerializedName("code")
	private String code = null;
	@SerializedName("invitedBy")
	private UserProfile invitedBy = null;

	public GroupInvitation()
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

	public UserProfile getInvitedBy()
	{
		return this.invitedBy;
	}

	public UserProfile getProfile()
	{
		return this.profile;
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

		GroupInvitation that = (GroupInvitation) o;
		return Objects.equals(id, that.id) && type == that.type && Objects.equals(profile, that.profile) && Objects.equals(code, that.code) && Objects.equals(invitedBy, that.invitedBy);
	}

	/**
	 * @return ProfileID ; Null If {@link #profile} is null.
	 */
	public String getProfileId()
	{
		return (this.profile == null) ? null : this.profile.getId();
	}

	public InvitationType getType()
	{
		return this.type;
	}

	public void setCode(String code)
	{
		this.code = code;
	}

	@Override
	public int hashCode()
	{
		return Objects.hash(id, type, profile, code, invitedBy);
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public void setInvitedBy(UserProfile invitedBy)
	{
		this.invitedBy = invitedBy;
	}

	public void setProfile(UserProfile profile)
	{
		this.profile = profile;
	}

	public void setType(InvitationType type)
	{
		this.type = type;
	}

	@Override
	public String toString()
	{
		return "GroupInvitation{" + "id='" + id + '\'' + ", type=" + type + ", profile=" + profile + ", code='" + code + '\'' + ", invitedBy=" + invitedBy + '}';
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
		// A null type is written as 0, and on read InvitationType.from decides what that int
		// becomes. The int values of the types therefore have to round-trip through this pair of
		// calls.
		dest.writeInt((this.type == null) ? 0 : this.type.getIntValue());
		dest.writeParcelable(this.profile, flags);
		dest.writeString(this.code);
		dest.writeParcelable(this.invitedBy, flags);
	}

	public GroupInvitation(Parcel in)
	{
		this.id = in.readString();
		this.type = InvitationType.from(in.readInt());
		// The UserProfile class loader is passed so the nested profile can be re-created; a null
		// written by writeParcelable reads back as null.
		this.profile = in.readParcelable(UserProfile.class.getClassLoader());
		this.code = in.readString();
		this.invitedBy = in.readParcelable(UserProfile.class.getClassLoader());
	}

	// --------------------------------------------------------
	// Group Invitation
	// --------------------------------------------------------

	/**
	 * Creates a full group invitation with minimal details that would have been in the original reference object, plus profile objects.
	 */
	public GroupInvitation(GroupInvitationReference reference, UserProfile profile, UserProfile invitedBy)
	{
		// reference must not be null because it is dereferenced directly. Its profileId and
		// invitedById are not copied, and nothing checks that the given profiles carry those ids.
		this.id = reference.getId();
		this.type = reference.getType();
		this.profile = profile;
		this.code = reference.getCode();
		this.invitedBy = invitedBy;
	}
}
