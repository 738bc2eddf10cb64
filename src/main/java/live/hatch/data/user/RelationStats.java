/*
 * Holds six relationship flags between users: three for the current state (friend, follow,
 * follower) and three marking new relations. Gson fills them in, and they travel as a Parcelable.
 * All flags default to false, so keys missing from the JSON read as false. The class implements
 * Updatable, but getId returns null and merge returns REPLACE_ORIGINAL without reading its
 * arguments.
 */
package live.hatch.data.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import live.hatch.base.DataUpdateResult;

import app.data2.Updatable;

public class RelationStats implements Updatable<RelationStats>, Parcelable
{
	@SerializedName("friend")
	private boolean friend = false;

	@SerializedName("follow")
	private boolean follow = false;

	@SerializedName("follower")
	private boolean follower = false;

	@SerializedName("newFriend")
	private boolean newFriend = false;

	@SerializedName("newFollow")
	private boolean newFollow = false;

	@SerializedName("newFollower")
	private boolean newFollower = false;

	@Override
	public String getId()
	{
		return null;
	}

	@Override
	public RelationStats copy()
	{
		return new RelationStats(friend, follow, follower, newFriend, newFollow, newFollower);
	}

	/**
	 * Builds the same value as copy, through the same six-argument constructor. All fields are
	 * primitives, so the result shares no state with this object.
	 */
	public RelationStats duplicate()
	{
		return new RelationStats(friend, follow, follower, newFriend, newFollow, newFollower);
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

		RelationStats that = (RelationStats) o;

		if (friend != that.friend)
		{
			return false;
		}
		if (follow != that.follow)
		{
			return false;
		}
		if (follower != that.follower)
		{
			return false;
		}
		if (newFriend != that.newFriend)
		{
			return false;
		}
		if (newFollow != that.newFollow)
		{
			return false;
		}
		return newFollower == that.newFollower;

	}

	public boolean isFollow()
	{
		return follow;
	}

	public boolean isFollower()
	{
		return follower;
	}

	public boolean isFriend()
	{
		return friend;
	}

	@Override
	public int hashCode()
	{
		// Combines the six flags, each as 0 or 1, in base 31 and in the same order that equals
		// checks them. Example: with only friend true, 1 is multiplied by 31 five times, giving
		// 28629151.
		int result = (friend ? 1 : 0);
		result = 31 * result + (follow ? 1 : 0);
		result = 31 * result + (follower ? 1 : 0);
		result = 31 * result + (newFriend ? 1 : 0);
		result = 31 * result + (newFollow ? 1 : 0);
		result = 31 * result + (newFollower ? 1 : 0);
		return result;
	}

	public boolean hasNewRelation()
	{
		// True if any of the three new-relation flags is set. The current-state flags friend,
		// follow and follower are not consulted.
		return newFriend || newFollow || newFollower;
	}

	public boolean isNewFollow()
	{
		return newFollow;
	}

	public boolean isNewFollower()
	{
		return newFollower;
	}

	public boolean isNewFriend()
	{
		return newFriend;
	}

	public void setFollow(boolean follow)
	{
		this.follow = follow;
	}

	public void setFollower(boolean follower)
	{
		this.follower = follower;
	}

	public void setFriend(boolean friend)
	{
		this.friend = friend;
	}

	public void setNewFollow(boolean newFollow)
	{
		this.newFollow = newFollow;
	}

	@Override
	public String toString()
	{
		return "RelationStats{" +
				"friend=" + friend +
				", follow=" + follow +
				", follower=" + follower +
				", newFriend=" + newFriend +
				", newFollow=" + newFollow +
				", newFollower=" + newFollower +
				'}';
	}

	public void setNewFollower(boolean newFollower)
	{
		this.newFollower = newFollower;
	}

	public void setNewFriend(boolean newFriend)
	{
		this.newFriend = newFriend;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// Writes one byte per flag, 1 for true and 0 for false, in the order the Parcel
		// constructor reads them back.
		dest.writeByte((byte) (this.friend ? 1 : 0));
		dest.writeByte((byte) (this.follow ? 1 : 0));
		dest.writeByte((byte) (this.follower ? 1 : 0));
		dest.writeByte((byte) (this.newFriend ? 1 : 0));
		dest.writeByte((byte) (this.newFollow ? 1 : 0));
		dest.writeByte((byte) (this.newFollower ? 1 : 0));
	}

	@Override
	public DataUpdateResult merge(RelationStats data, boolean senderIsOwner)
	{
		// Returns the same constant for any incoming data and for either value of senderIsOwner;
		// no field of this object or of data is read.
		return DataUpdateResult.REPLACE_ORIGINAL;
	}

	public RelationStats(boolean friend, boolean follow, boolean follower, boolean newFriend, boolean newFollow, boolean newFollower)
	{
		this.friend = friend;
		this.follow = follow;
		this.follower = follower;
		this.newFriend = newFriend;
		this.newFollow = newFollow;
		this.newFollower = newFollower;
	}

	public RelationStats()
	{
	}

	public RelationStats(Parcel p)
	{
		// Any nonzero byte becomes true. The six reads must match the write order in
		// writeToParcel, or flags land in the wrong fields.
		this.friend = p.readByte() != 0;
		this.follow = p.readByte() != 0;
		this.follower = p.readByte() != 0;
		this.newFriend = p.readByte() != 0;
		this.newFollow = p.readByte() != 0;
		this.newFollower = p.readByte() != 0;
	}

	public static final Parcelable.Creator<RelationStats> CREATOR = new Parcelable.Creator<RelationStats>()
	{
		@Override
		public RelationStats createFromParcel(Parcel source)
		{
			return new RelationStats(source);
		}

		@Override
		public RelationStats[] newArray(int size)
		{
			return new RelationStats[size];
		}
	};
}
