/*
 * Holds one user-discovery entry from JSON. It carries an id read from the _id key, a Rationale
 * tag (friend-of-friend or top-poster), the suggested UserProfile and a ProfileStats payload for
 * that rationale. It implements Updatable with getId returning that id, and merge returns
 * REPLACE_ORIGINAL for any input.
 */
package live.hatch.data.user;

import com.google.gson.annotations.SerializedName;

import live.hatch.base.DataUpdateResult;

import app.data2.Updatable;
import app.social.ProfileStats;

public class UserDiscoveryResult implements Updatable<UserDiscoveryResult>
{
	/**
	 * Gson matches JSON strings to these constants by their SerializedName values.
	 */
	public enum Rationale
	{
		@SerializedName("FRIEND_OF_FRIEND")
		FRIEND_OF_FRIEND,
		@SerializedName("TOP_POSTER")
		TOP_POSTER,
	}

	@SerializedName("_id")
	private String id;

	@SerializedName("rationale")
	private Rationale rationale;

	@SerializedName("profile")
	private UserProfile profile;

	@SerializedName("rationaleData")
	private ProfileStats rationaleData;

	public UserDiscoveryResult()
	{
	}

	public UserDiscoveryResult(String id, Rationale rationale, UserProfile profile, ProfileStats rationaleData)
	{
		this.id = id;
		this.rationale = rationale;
		this.profile = profile;
		this.rationaleData = rationaleData;
	}

	@Override
	public UserDiscoveryResult copy()
	{
		// Makes a shallow copy: the new object shares the same UserProfile and ProfileStats
		// instances, so changes made through either object's profile reach the other.
		return new UserDiscoveryResult(id, rationale, profile, rationaleData);
	}

	public UserProfile getProfile()
	{
		return profile;
	}

	public Rationale getRationale()
	{
		return rationale;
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

		UserDiscoveryResult that = (UserDiscoveryResult) o;

		// Each reference field is compared null-safely, so two results with null ids and otherwise
		// equal fields are equal. rationale is compared by identity, since enum constants are
		// singletons.
		if (id != null ? !id.equals(that.id) : that.id != null)
		{
			return false;
		}
		if (rationale != that.rationale)
		{
			return false;
		}
		if (profile != null ? !profile.equals(that.profile) : that.profile != null)
		{
			return false;
		}
		return rationaleData != null ? rationaleData.equals(that.rationaleData) : that.rationaleData == null;

	}

	public ProfileStats getRationaleData()
	{
		return rationaleData;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	@Override
	public String getId()
	{
		return id;
	}

	public void setProfile(UserProfile profile)
	{
		this.profile = profile;
	}

	@Override
	public int hashCode()
	{
		// Null fields count as 0 in the base-31 fold, which matches the null-safe equals.
		int result = id != null ? id.hashCode() : 0;
		result = 31 * result + (rationale != null ? rationale.hashCode() : 0);
		result = 31 * result + (profile != null ? profile.hashCode() : 0);
		result = 31 * result + (rationaleData != null ? rationaleData.hashCode() : 0);
		return result;
	}

	public void setRationale(Rationale rationale)
	{
		this.rationale = rationale;
	}

	public void setRationaleData(ProfileStats rationaleData)
	{
		this.rationaleData = rationaleData;
	}

	@Override
	public DataUpdateResult merge(UserDiscoveryResult data, boolean senderIsOwner)
	{
		return DataUpdateResult.REPLACE_ORIGINAL;
	}

	@Override
	public String toString()
	{
		return "UserDiscoveryResult{" +
				"id='" + id + '\'' +
				", rationale=" + rationale +
				", profile=" + profile +
				", rationaleData=" + rationaleData +
				'}';
	}
}
