/*
 * Full form of a group member, pairing a whole UserProfile with a GroupMemberRole. It is created
 * by Gson, from a Parcel, directly from a profile and role, or from a GroupMemberReference whose
 * role is copied while the profile is supplied separately. equals and hashCode use both profile
 * and role. The Parcel layout is the profile as a nested Parcelable followed by the role as an
 * int.
 */
package live.hatch.data.multiplayer;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

import live.hatch.data.user.UserProfile;

/**
 * Represents the <b>FULL</b> group member object (which contains the full profile).
 */
public class GroupMember implements Parcelable
{
	public static final Creator<GroupMember> CREATOR = new Creator<GroupMember>()
	{
		@Override
		public GroupMember createFromParcel(Parcel source)
		{
			return new GroupMember(source);
		}

		@Override
		public GroupMember[] newArray(int size)
		{
			return new GroupMember[size];
		}
	};

	@SerializedName("profile")
	private UserProfile profile = null;
	@SerializedName("role")
	private GroupMemberRole role = null;

	public GroupMember()
	{
	}

	/**
	 * @return ProfileID ; Null If {@link #profile} is null.
	 */
	public String getProfileId()
	{
		return (this.profile == null) ? null : this.profile.getId();
	}

	public GroupMemberRole getRole()
	{
		return this.role;
	}

	public UserProfile getProfile()
	{
		return this.profile;
	}

	public void setRole(GroupMemberRole role)
	{
		this.role = role;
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

		GroupMember that = (GroupMember) o;
		return Objects.equals(profile, that.profile) && role == that.role;
	}

	public void setProfile(UserProfile profile)
	{
		this.profile = profile;
	}

	@Override
	public int hashCode()
	{
		return Objects.hash(profile, role);
	}

	@Override
	public String toString()
	{
		return "GroupMember{" + "userProfile=" + this.profile + ", role=" + this.role + '}';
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
		dest.writeParcelable(this.profile, flags);
		// A null role is written as 0, a value that no GroupMemberRole constant uses (PLAYER is 1,
		// LEADER is 2).
		dest.writeInt((this.role == null) ? 0 : this.role.getIntValue());
	}

	// --------------------------------------------------------
	// Group Member
	// --------------------------------------------------------

	/**
	 * Creates a full member with minimal details that would have been in the original reference object, plus profile object.
	 */
	public GroupMember(GroupMemberReference reference, UserProfile profile)
	{
		// reference must be non-null because its role is read. Its profileId is neither used nor
		// checked against profile.
		this.profile = profile;
		this.role = reference.getRole();
	}

	public GroupMember(UserProfile profile, GroupMemberRole role)
	{
		this.profile = profile;
		this.role = role;
	}

	public GroupMember(Parcel in)
	{
		// Reads in the same order that writeToParcel writes: the profile first, then the role int.
		this.profile = in.readParcelable(UserProfile.class.getClassLoader());
		this.role = GroupMemberRole.from(in.readInt());
	}
}
