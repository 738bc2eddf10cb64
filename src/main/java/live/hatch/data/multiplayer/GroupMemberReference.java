/*
 * Compact form of a group member, holding only the profile id from the JSON field profile and the
 * member's GroupMemberRole. GroupMember takes one of these plus the matching UserProfile to build
 * the full member. equals and hashCode use both fields. A Parcel holds the profile id followed by
 * the role as an int, where 0 stands for a null role.
 */
package live.hatch.data.multiplayer;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * Group member that refers to its profile by id.
 */
public class GroupMemberReference implements Parcelable
{
	public static final Creator<GroupMemberReference> CREATOR = new Creator<GroupMemberReference>()
	{
		@Override
		public GroupMemberReference createFromParcel(Parcel source)
		{
			return new GroupMemberReference(source);
		}

		@Override
		public GroupMemberReference[] newArray(int size)
		{
			return new GroupMemberReference[size];
		}
	};

	@SerializedName("profile")
	private String profileId = null;
	@SerializedName("role")
	private GroupMemberRole role = null;

	public GroupMemberReference()
	{
	}

	public String getProfileId()
	{
		return this.profileId;
	}

	public GroupMemberRole getRole()
	{
		return this.role;
	}

	public void setProfileId(String profileId)
	{
		this.profileId = profileId;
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

		GroupMemberReference that = (GroupMemberReference) o;
		return Objects.equals(profileId, that.profileId) && role == that.role;
	}

	@Override
	public int hashCode()
	{
		return Objects.hash(profileId, role);
	}

	@Override
	public String toString()
	{
		return "GroupMemberReference{" + "profileId='" + this.profileId + '\'' + ", role=" + this.role + '}';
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
		dest.writeString(this.profileId);
		dest.writeInt((this.role == null) ? 0 : this.role.getIntValue());
	}

	public GroupMemberReference(Parcel in)
	{
		this.profileId = in.readString();
		// The role is read after the id, mirroring writeToParcel, and the int goes through
		// GroupMemberRole.from, which looks up the role constant with that int value.
		this.role = GroupMemberRole.from(in.readInt());
	}
}
