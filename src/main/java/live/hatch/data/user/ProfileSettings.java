/*
 * Holds seven optional on/off profile switches: a private-profile flag and six notification flags.
 * Gson reads and writes them under the serialized names, and they travel between Android
 * components as a Parcelable. Each field is a Boolean, so null means the value was never set or
 * was missing from the JSON. Every path keeps that third state: the parcel encoding, copy, equals
 * and hashCode all treat null as a value of its own. writeToParcel and the Parcel constructor must
 * list the fields in the same order, because the bytes carry no names.
 */
package live.hatch.data.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class ProfileSettings implements Parcelable
{
	@SerializedName("privateProfile")
	private Boolean privateProfile;

	@SerializedName("notifications")
	private Boolean notifications;

	@SerializedName("notificationLikes")
	private Boolean notificationLikes;

	@SerializedName("notificationComments")
	private Boolean notificationComments;

	@SerializedName("notificationFollowers")
	private Boolean notificationFollowers;

	@SerializedName("notificationMarketing")
	private Boolean notificationMarketing;

	@SerializedName("notificationLeaderboard")
	private Boolean notificationLeaderboard;

	/**
	 * Used by the Android framework to rebuild instances from a Parcel. It delegates to the Parcel
	 * constructor, so the field order there governs decoding.
	 */
	public static final Parcelable.Creator<ProfileSettings> CREATOR = new Parcelable.Creator<ProfileSettings>()
	{
		@Override
		public ProfileSettings createFromParcel(Parcel source)
		{
			return new ProfileSettings(source);
		}

		@Override
		public ProfileSettings[] newArray(int size)
		{
			return new ProfileSettings[size];
		}
	};

	// Each value is stored as a byte: 0 = null, 1 = true, 2 = false
	public ProfileSettings(Parcel p)
	{
		// Any byte other than 0 or 1 decodes as false, not only 2. These reads must follow the
		// same field order as writeToParcel, or every later value shifts into the wrong field.
		byte tmpPrivateProfile = p.readByte();
		this.privateProfile = tmpPrivateProfile == 0 ? null : tmpPrivateProfile == 1;

		byte tmpNotifications = p.readByte();
		this.notifications = tmpNotifications == 0 ? null : tmpNotifications == 1;

		byte tmpNotificationLikes = p.readByte();
		this.notificationLikes = tmpNotificationLikes == 0 ? null : tmpNotificationLikes == 1;

		byte tmpNotificationComments = p.readByte();
		this.notificationComments = tmpNotificationComments == 0 ? null : tmpNotificationComments == 1;

		byte tmpNotificationFollowers = p.readByte();
		this.notificationFollowers = tmpNotificationFollowers == 0 ? null : tmpNotificationFollowers == 1;

		byte tmpNotificationMarketing = p.readByte();
		this.notificationMarketing = tmpNotificationMarketing == 0 ? null : tmpNotificationMarketing == 1;

		byte tmpNotificationLeaderboard = p.readByte();
		this.notificationLeaderboard = tmpNotificationLeaderboard == 0 ? null : tmpNotificationLeaderboard == 1;
	}

	/**
	 * Leaves all seven fields null, so any key missing from the JSON Gson fills in stays null
	 * rather than false.
	 */
	public ProfileSettings()
	{
	}

	public ProfileSettings(Boolean privateProfileEnabled, Boolean notificationsEnabled, Boolean notificationLikesEnabled,
						   Boolean notificationCommentsEnabled, Boolean notificationFollowersEnabled,
						   Boolean notificationMarketingEnabled, Boolean notificationLeaderboardEnabled)
	{
		this.privateProfile = privateProfileEnabled;
		this.notifications = notificationsEnabled;
		this.notificationLikes = notificationLikesEnabled;
		this.notificationComments = notificationCommentsEnabled;
		this.notificationFollowers = notificationFollowersEnabled;
		this.notificationMarketing = notificationMarketingEnabled;
		this.notificationLeaderboard = notificationLeaderboardEnabled;
	}

	/**
	 * Builds a new instance from the current field values. Boolean values are immutable, so later
	 * setter calls on either object do not affect the other.
	 */
	public ProfileSettings copy()
	{
		return new ProfileSettings(privateProfile, notifications, notificationLikes, notificationComments,
				notificationFollowers, notificationMarketing, notificationLeaderboard);
	}

	public Boolean getNotificationComments()
	{
		return notificationComments;
	}

	public Boolean getNotificationFollowers()
	{
		return notificationFollowers;
	}

	public Boolean getNotificationLeaderboard()
	{
		return notificationLeaderboard;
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
		ProfileSettings that = (ProfileSettings) o;
		// Objects.equals makes two nulls match, so an unset flag equals only another unset flag
		// and never false.
		return Objects.equals(privateProfile, that.privateProfile) &&
				Objects.equals(notifications, that.notifications) &&
				Objects.equals(notificationLikes, that.notificationLikes) &&
				Objects.equals(notificationComments, that.notificationComments) &&
				Objects.equals(notificationFollowers, that.notificationFollowers) &&
				Objects.equals(notificationMarketing, that.notificationMarketing) &&
				Objects.equals(notificationLeaderboard, that.notificationLeaderboard);
	}

	public Boolean getNotificationLikes()
	{
		return notificationLikes;
	}

	public Boolean getNotificationMarketing()
	{
		return notificationMarketing;
	}

	public Boolean getNotifications()
	{
		return notifications;
	}

	@Override
	public int hashCode()
	{
		// Hashes the same seven fields that equals compares, so equal objects keep equal hash
		// codes.
		return Objects.hash(privateProfile, notifications, notificationLikes, notificationComments,
				notificationFollowers, notificationMarketing, notificationLeaderboard);
	}

	public Boolean getPrivateProfile()
	{
		return privateProfile;
	}

	/**
	 * Setters accept null, which returns a flag to the unset state; the parcel encoding and equals
	 * both preserve that state.
	 */
	public void setNotificationComments(Boolean notificationComments)
	{
		this.notificationComments = notificationComments;
	}

	public void setNotificationFollowers(Boolean notificationFollowers)
	{
		this.notificationFollowers = notificationFollowers;
	}

	public void setNotificationLeaderboard(Boolean notificationLeaderboard)
	{
		this.notificationLeaderboard = notificationLeaderboard;
	}

	public void setNotificationLikes(Boolean notificationLikes)
	{
		this.notificationLikes = notificationLikes;
	}

	public void setNotificationMarketing(Boolean notificationMarketing)
	{
		this.notificationMarketing = notificationMarketing;
	}

	public void setNotifications(Boolean notifications)
	{
		this.notifications = notifications;
	}

	public void setPrivateProfile(Boolean privateProfile)
	{
		this.privateProfile = privateProfile;
	}

	@Override
	public String toString()
	{
		// Labels add an Enabled suffix that the JSON keys do not have.
		return "ProfileSettings{" +
				"privateProfileEnabled=" + privateProfile +
				", notificationsEnabled=" + notifications +
				", notificationLikesEnabled=" + notificationLikes +
				", notificationCommentsEnabled=" + notificationComments +
				", notificationFollowersEnabled=" + notificationFollowers +
				", notificationMarketingEnabled=" + notificationMarketing +
				", notificationLeaderboardEnabled=" + notificationLeaderboard +
				'}';
	}

	@Override
	public int describeContents()
	{
		// No file descriptors are written, so no content flags are reported.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel p, int flags)
	{
		// Example: privateProfile null, notifications true and the other five false write the
		// bytes 0, 1, 2, 2, 2, 2, 2. This order must match the reads in the Parcel constructor.
		p.writeByte((byte) (this.privateProfile == null ? 0 : this.privateProfile ? 1 : 2));
		p.writeByte((byte) (this.notifications == null ? 0 : this.notifications ? 1 : 2));
		p.writeByte((byte) (this.notificationLikes == null ? 0 : this.notificationLikes ? 1 : 2));
		p.writeByte((byte) (this.notificationComments == null ? 0 : this.notificationComments ? 1 : 2));
		p.writeByte((byte) (this.notificationFollowers == null ? 0 : this.notificationFollowers ? 1 : 2));
		p.writeByte((byte) (this.notificationMarketing == null ? 0 : this.notificationMarketing ? 1 : 2));
		p.writeByte((byte) (this.notificationLeaderboard == null ? 0 : this.notificationLeaderboard ? 1 : 2));
	}
}
