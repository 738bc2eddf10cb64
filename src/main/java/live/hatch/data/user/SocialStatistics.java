/*
 * Holds six counters for followers, follows and friends: three totals and three new-item counts.
 * Gson fills them under the serialized names, and they travel between Android components as a
 * Parcelable. Fields are plain ints, so a missing JSON key or the no-argument constructor leaves a
 * count at 0. writeToParcel and the Parcel constructor must keep the same int order.
 */
package live.hatch.data.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SocialStatistics implements Parcelable
{
	@SerializedName("followers")
	private int followers;

	@SerializedName("follows")
	private int follows;

	@SerializedName("friends")
	private int friends;

	@SerializedName("newFollowers")
	private int newFollowers;

	@SerializedName("newFollows")
	private int newFollows;

	@SerializedName("newFriends")
	private int newFriends;

	public SocialStatistics()
	{
	}

	/**
	 * No range check is made, so negative counts are stored as given.
	 */
	public SocialStatistics(int followers, int follows, int friends, int newFollowers, int newFollows, int newFriends)
	{
		this.followers = followers;
		this.follows = follows;
		this.friends = friends;
		this.newFollowers = newFollowers;
		this.newFollows = newFollows;
		this.newFriends = newFriends;
	}

	/**
	 * All fields are primitives, so the copy shares no state, and later setters on either object
	 * do not affect the other.
	 */
	public SocialStatistics copy()
	{
		return new SocialStatistics(followers, follows, friends, newFollowers, newFollows, newFriends);
	}

	public int getFollowers()
	{
		return followers;
	}

	public int getFollows()
	{
		return follows;
	}

	public int getFriends()
	{
		return friends;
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

		SocialStatistics that = (SocialStatistics) o;

		if (followers != that.followers)
		{
			return false;
		}
		if (follows != that.follows)
		{
			return false;
		}
		if (friends != that.friends)
		{
			return false;
		}
		if (newFollowers != that.newFollowers)
		{
			return false;
		}
		if (newFollows != that.newFollows)
		{
			return false;
		}
		return newFriends == that.newFriends;

	}

	public int getNewFollowers()
	{
		return newFollowers;
	}

	public int getNewFollows()
	{
		return newFollows;
	}

	public int getNewFriends()
	{
		return newFriends;
	}

	@Override
	public int hashCode()
	{
		// Folds the six counts in base 31 in the order equals uses, and the int arithmetic wraps
		// on overflow without error. Example: followers 2, follows 1 and the rest 0 gives 2, then
		// 63, 1953, 60543, 1876833 and finally 58181823.
		int result = followers;
		result = 31 * result + follows;
		result = 31 * result + friends;
		result = 31 * result + newFollowers;
		result = 31 * result + newFollows;
		result = 31 * result + newFriends;
		return result;
	}

	public void setFollowers(int followers)
	{
		this.followers = followers;
	}

	public void setFollows(int follows)
	{
		this.follows = follows;
	}

	public void setFriends(int friends)
	{
		this.friends = friends;
	}

	public void setNewFollowers(int newFollowers)
	{
		this.newFollowers = newFollowers;
	}

	public void setNewFollows(int newFollows)
	{
		this.newFollows = newFollows;
	}

	public void setNewFriends(int newFriends)
	{
		this.newFriends = newFriends;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// Writes four bytes per count, in the same order the Parcel constructor reads them.
		// Changing one side alone would shift every later count.
		dest.writeInt(this.followers);
		dest.writeInt(this.follows);
		dest.writeInt(this.friends);
		dest.writeInt(this.newFollowers);
		dest.writeInt(this.newFollows);
		dest.writeInt(this.newFriends);
	}

	public SocialStatistics(Parcel p)
	{
		this.followers = p.readInt();
		this.follows = p.readInt();
		this.friends = p.readInt();
		this.newFollowers = p.readInt();
		this.newFollows = p.readInt();
		this.newFriends = p.readInt();
	}

	public static final Parcelable.Creator<SocialStatistics> CREATOR = new Parcelable.Creator<SocialStatistics>()
	{
		@Override
		public SocialStatistics createFromParcel(Parcel source)
		{
			return new SocialStatistics(source);
		}

		@Override
		public SocialStatistics[] newArray(int size)
		{
			return new SocialStatistics[size];
		}
	};
}
