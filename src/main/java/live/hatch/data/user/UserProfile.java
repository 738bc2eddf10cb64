/*
 * Holds one user's profile as read from JSON through Gson field names, plus client-side relation
 * state (relationship status, friend and group request flags) that is transient and so skipped by
 * Gson. Profiles from different sources are combined with merge, which in partial mode only fills
 * fields still missing and reports whether any of this instance's own values survived.
 * resolveRelationshipStatus works out the status to show from the official flag, the
 * relation-stats booleans and the stored status. The object also passes between Android components
 * as a Parcelable, so writeToParcel and the Parcel constructor must keep the same field order.
 */
package live.hatch.data.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

import app.rx2.ParcelUtil;
import live.hatch.base.DataUpdateResult;
import live.hatch.data.FileReference;

import app.data2.Updatable;
import app.profilefeed.ProfileFeedContent;

import org.threeten.bp.Instant;
import org.threeten.bp.ZoneId;
import org.threeten.bp.ZonedDateTime;

public class UserProfile implements Updatable<UserProfile>, Parcelable, ProfileFeedContent {
	// Whether the incoming file reference should replace the current one.
	private static boolean shouldTakeFileReference(FileReference current, FileReference incoming, boolean onlyMissing) {
		boolean currentMissing = !FileReference.hasDimensions(current);
		return incoming != null
				&& (!onlyMissing || currentMissing)
				&& (currentMissing || incoming.getDimensions() != null);
	}

	@SerializedName("_id")
	private String userId;
	@SerializedName("name")
	private String nickname;
	@SerializedName("avatar")
	private FileReference avatar;
	@SerializedName("backgroundImage")
	private FileReference backgroundImage;
	@SerializedName("relationStats")
	private RelationStats relationStats;
	@SerializedName("socialStats")
	private SocialStatistics socialStatistics;
	@SerializedName("official")
	private boolean official = false;

	@SerializedName("activeAt")
	private ZonedDateTime activeAt;

	@SerializedName("countryCode")
	private String countryCode;

	@SerializedName("settings")
	public ProfileSettings settings;

	/**
	 * Has no SerializedName, so Gson maps it by its field name; unlike the fields below it is not
	 * transient.
	 */
	private String fullName = null;

	/**
	 * A null Boolean here means unknown, which merge treats as missing; the getters read null as
	 * false.
	 */
	private transient RelationshipStatus relationshipStatus = RelationshipStatus.NONE;
	private transient Boolean friendRequestSent = null;
	private transient Boolean groupRequestSent = null;

	public UserProfile() {
	}

	/**
	 * Only userId and the request flag are set; relationshipStatus stays NONE and relationStats
	 * stays null.
	 */
	public static UserProfile createWithFriendRequest(String userId, boolean friendRequestSent) {
		return new UserProfile(userId, friendRequestSent);
	}

	public SocialStatistics getSocialStatistics() {
		return socialStatistics;
	}

	public boolean hasSocialActivity() {
		// True when the statistics exist and either friend count is positive.
		return socialStatistics != null && (socialStatistics.getFriends() > 0 || socialStatistics.getNewFriends() > 0);
	}

	public boolean isFriendRequestSent() {
		return friendRequestSent != null && friendRequestSent;
	}

	public boolean isOfficial() {
		return official;
	}

	public boolean hasEnabledSettings() {
		// True only when the private-profile flag is present and set; a null settings object or
		// flag counts as false.
		return settings != null && settings.getPrivateProfile() != null && settings.getPrivateProfile();
	}

	public void setActiveAt(ZonedDateTime activeAt) {
		this.activeAt = activeAt;
	}

	public void setBackgroundImage(FileReference backgroundImage) {
		this.backgroundImage = backgroundImage;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public void setFriendRequestSent(boolean friendRequestSent) {
		this.friendRequestSent = friendRequestSent;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

	public void setGroupRequestSent(boolean groupRequestSent) {
		this.groupRequestSent = groupRequestSent;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setAvatar(FileReference avatar) {
		this.avatar = avatar;
	}

	public void setAvatarUrl(String url) {
		this.avatar = url == null ? null : new FileReference(url);
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setOfficial(boolean official) {
		this.official = official;
	}

	public void setRelationStats(RelationStats relationStats) {
		this.relationStats = relationStats;
	}

	public void setRelationshipStatus(RelationshipStatus relationshipStatus) {
		this.relationshipStatus = relationshipStatus;
	}

	public void setSettings(ProfileSettings settings) {
		this.settings = settings;
	}

	public void setSocialStatistics(SocialStatistics socialStatistics) {
		this.socialStatistics = socialStatistics;
	}

	@Override
	public Object getPayload() {
		// Returns a copy made by the copy constructor, so changing the payload's stats or file
		// references leaves this profile unchanged.
		return new UserProfile(this);
	}

	/**
	 * Keeps the relation-stats booleans in line with the given status; took marks the matching
	 * "new" flags, which are cleared for relations that do not hold.
	 */
	public void updateRelationStats(RelationshipStatus status, boolean took) {
		setRelationshipStatus(status);

		if (relationStats == null) {
			relationStats = new RelationStats();
		}

		switch (status) {
			// A friend both follows and is followed, so all three relation flags are set.
			case FRIEND:
				relationStats.setFriend(true);
				relationStats.setNewFriend(took);
				relationStats.setFollow(true);
				relationStats.setNewFollow(took);
				relationStats.setFollower(true);
				relationStats.setNewFollower(took);
				break;

			case FOLLOWING:
				relationStats.setFriend(false);
				relationStats.setNewFriend(false);
				relationStats.setFollow(true);
				relationStats.setNewFollow(took);
				relationStats.setFollower(false);
				relationStats.setNewFollower(false);
				break;

			case FOLLOWED_BY:
				relationStats.setFriend(false);
				relationStats.setNewFriend(false);
				relationStats.setFollow(false);
				relationStats.setNewFollow(false);
				relationStats.setFollower(true);
				relationStats.setNewFollower(took);
				break;

			// For any other status, an in-service status keeps stats with every flag false, which
			// resolveRelationshipStatus reads as HAS_ACCOUNT; otherwise the stats are dropped so
			// resolution falls back to the stored status.
			default:
				if (status.isInService()) {
					relationStats.setFriend(false);
					relationStats.setNewFriend(false);
					relationStats.setFollow(false);
					relationStats.setNewFollow(false);
					relationStats.setFollower(false);
					relationStats.setNewFollower(false);
				} else {
					relationStats = null;
				}
				break;
		}
	}

	@Override
	public DataUpdateResult merge(UserProfile other, boolean partial) {
		boolean someDataRemains = false;

		if (other.nickname != null && (!partial || this.nickname == null)) {
			this.nickname = other.nickname;
		} else if (this.nickname != null) {
			someDataRemains = true;
		}

		if (other.fullName != null && (!partial || this.fullName == null)) {
			this.fullName = other.fullName;
		} else if (this.fullName != null) {
			someDataRemains = true;
		}

		boolean takeAvatar = shouldTakeFileReference(this.avatar, other.avatar, partial);
		if (takeAvatar) {
			this.avatar = other.avatar;
		} else if (this.avatar != null) {
			someDataRemains = true;
		}

		boolean takeImage = shouldTakeFileReference(this.backgroundImage, other.backgroundImage, partial);
		if (takeImage) {
			this.backgroundImage = FileReference.copy(other.backgroundImage);
		} else if (this.backgroundImage != null) {
			someDataRemains = true;
		}

		// In partial mode a stored NONE counts as missing, so a real status from other can fill
		// it.
		final RelationshipStatus otherRS = other.relationshipStatus;
		if (otherRS != null
				&& (!partial
				|| this.relationshipStatus == null || this.relationshipStatus == RelationshipStatus.NONE)) {
			this.setRelationshipStatus(otherRS);
		} else if (this.relationshipStatus != null) {
			someDataRemains = true;
		}

		if (other.friendRequestSent != null && (!partial || this.friendRequestSent == null)) {
			this.friendRequestSent = other.friendRequestSent;
		} else if (this.friendRequestSent != null) {
			someDataRemains = true;
		}

		// Runs after friendRequestSent is merged, so an incoming pending request cannot survive a
		// friendship; it uses relationStats as they are before the relationStats merge below.
		if (resolveRelationshipStatus() == RelationshipStatus.FRIEND) {
			this.friendRequestSent = false;
		}

		if (other.groupRequestSent != null && (!partial || this.groupRequestSent == null)) {
			this.groupRequestSent = other.groupRequestSent;
		} else if (this.groupRequestSent != null) {
			someDataRemains = true;
		}

		if (other.socialStatistics != null && (!partial || this.socialStatistics == null)) {
			this.socialStatistics = other.socialStatistics.copy();
		} else if (this.socialStatistics != null) {
			someDataRemains = true;
		}

		if (other.relationStats != null && (!partial || this.relationStats == null)) {
			// Duplicated so the two profiles do not share one mutable stats object.
			final RelationStats relationStats = other.relationStats.duplicate();
			this.setRelationStats(relationStats);
		} else if (this.relationStats != null) {
			someDataRemains = true;
		}

		if (other.activeAt != null && (!partial || this.activeAt == null)) {
			this.activeAt = other.activeAt;
		} else if (this.activeAt != null) {
			someDataRemains = true;
		}

		// OR means a merge can set the official flag but never clear it.
		this.official |= other.official;

		if (other.countryCode != null && (!partial || this.countryCode == null)) {
			this.countryCode = other.countryCode;
		} else if (this.countryCode != null) {
			someDataRemains = true;
		}

		return someDataRemains ? DataUpdateResult.SOME_DATA_REMAINS : DataUpdateResult.NO_DATA_REMAINS;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		UserProfile that = (UserProfile) o;
		return official == that.official &&
				Objects.equals(userId, that.userId) &&
				Objects.equals(nickname, that.nickname) &&
				Objects.equals(avatar, that.avatar) &&
				Objects.equals(backgroundImage, that.backgroundImage) &&
				Objects.equals(relationStats, that.relationStats) &&
				Objects.equals(socialStatistics, that.socialStatistics) &&
				Objects.equals(activeAt, that.activeAt) &&
				Objects.equals(countryCode, that.countryCode) &&
				Objects.equals(fullName, that.fullName) &&
				relationshipStatus == that.relationshipStatus &&
				Objects.equals(friendRequestSent, that.friendRequestSent) &&
				Objects.equals(groupRequestSent, that.groupRequestSent);
	}

	@Override
	public UserProfile copy() {
		return new UserProfile(this);
	}

	/**
	 * Leaves this instance unchanged and returns a copy carrying the new status.
	 */
	public UserProfile withRelationshipStatus(RelationshipStatus status) {
		final UserProfile me = copy();
		me.setRelationshipStatus(status);
		return me;
	}

	@Override
	public String getId() {
		return userId;
	}

	public ZonedDateTime getActiveAt() {
		return activeAt;
	}

	@Override
	public int hashCode() {
		return Objects.hash(userId, nickname, avatar, backgroundImage, relationStats, socialStatistics, official, activeAt, countryCode, fullName, relationshipStatus, friendRequestSent, groupRequestSent);
	}

	public FileReference getBackgroundImage() {
		return backgroundImage;
	}

	/**
	 * Returns the background's label, or null when there is no background.
	 */
	public String getBackgroundImageUrl() {
		return backgroundImage == null ? null : backgroundImage.getLabel();
	}

	public String getCountryCode() {
		return countryCode;
	}

	public String getFullName() {
		return fullName;
	}

	public boolean isGroupRequestSent() {
		return groupRequestSent != null && groupRequestSent;
	}

	public FileReference getAvatar() {
		return avatar;
	}

	/**
	 * The avatar getters read different parts of the same reference: value, id and label
	 * respectively, each null when there is no avatar.
	 */
	public String getAvatarSource() {
		return avatar == null ? null : avatar.getValue();
	}

	public String getAvatarPreview() {
		return avatar == null ? null : avatar.getId();
	}

	public String getAvatarUrl() {
		return avatar == null ? null : avatar.getLabel();
	}

	public String getNickname() {
		return nickname;
	}

	@Override
	public String toString() {
		return "UserProfile{" +
				"id='" + userId + '\'' +
				", nick='" + nickname + '\'' +
				", image=" + avatar +
				", backgroundImage=" + backgroundImage +
				", relationStats=" + relationStats +
				", socialStatistics=" + socialStatistics +
				", official=" + official +
				", activeAt=" + activeAt +
				", countryCode='" + countryCode + '\'' +
				", settings=" + settings +
				", fullName='" + fullName + '\'' +
				", relationshipStatus=" + relationshipStatus +
				", friendRequestSent=" + friendRequestSent +
				", groupRequestSent=" + groupRequestSent +
				'}';
	}

	// Intentionally does nothing.
	private void onStatusChanged(RelationshipStatus status) {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

		// The order of writes here must exactly match the reads in UserProfile(Parcel); adding a
		// field means changing both in the same place.
		dest.writeString(this.userId);
		dest.writeString(this.nickname);
		dest.writeParcelable(this.avatar, flags);
		dest.writeParcelable(this.backgroundImage, flags);
		dest.writeParcelable(this.relationStats, flags);
		dest.writeParcelable(this.socialStatistics, flags);

		dest.writeByte((byte) (this.official ? 1 : 0));

		// A marker byte tells the reader whether a timestamp follows. Only epoch seconds are
		// written, so the zone and any fraction of a second are lost; the reader rebuilds the time
		// in the system default zone.
		if (activeAt == null) {
			dest.writeByte((byte) 0);
		} else {
			dest.writeByte((byte) 1);
			dest.writeLong(activeAt.toEpochSecond());
		}
		dest.writeString(this.countryCode);
		dest.writeString(this.fullName);
		// Written as its int code and read back with RelationshipStatus.from.
		dest.writeInt(this.relationshipStatus.getIntValue());
		// The Boolean flags go through ParcelUtil and are read back with intToBoolean in the
		// constructor.
		dest.writeInt(ParcelUtil.booleanToInt(this.friendRequestSent));
		dest.writeInt(ParcelUtil.booleanToInt(this.groupRequestSent));
		dest.writeParcelable(this.settings, flags);
	}

	public RelationStats getRelationStats() {
		return relationStats;
	}

	/**
	 * The official flag wins outright. Otherwise the stats booleans give a status in priority
	 * friend, following, followed-by, then HAS_ACCOUNT when none are set; for example, follow and
	 * follower both true gives FOLLOWING.
	 */
	public RelationshipStatus resolveRelationshipStatus() {
		if (official) {
			return RelationshipStatus.OFFICIAL;
		}

		RelationshipStatus resolved = null;
		if (this.relationStats != null) {
			if (relationStats.isFriend()) {
				resolved = RelationshipStatus.FRIEND;
			} else if (relationStats.isFollow()) {
				resolved = RelationshipStatus.FOLLOWING;
			} else if (relationStats.isFollower()) {
				resolved = RelationshipStatus.FOLLOWED_BY;
			} else {
				resolved = RelationshipStatus.HAS_ACCOUNT;
			}
		}

		if (resolved != null) {
			// When the stats give a status, the stored status can still win if getStronger ranks
			// it higher.
			final RelationshipStatus result = RelationshipStatus.getStronger(this.relationshipStatus, resolved);
			onStatusChanged(result);
			return result;
		}

		// Without stats, a stored NONE is shown as HAS_ACCOUNT, and any other stored status is
		// returned as is.
		if (this.relationshipStatus == RelationshipStatus.NONE) {
			return RelationshipStatus.HAS_ACCOUNT;
		} else {
			onStatusChanged(this.relationshipStatus);
			return this.relationshipStatus;
		}
	}

	public ProfileSettings getSettings() {
		return settings;
	}

	/**
	 * File references are copied with FileReference.copy and the stats are duplicated, while
	 * settings is passed as the same object.
	 */
	public UserProfile(UserProfile from) {
		this(
				from.getId(),
				from.getNickname(),
				from.getFullName(),
				FileReference.copy(from.avatar),
				FileReference.copy(from.backgroundImage),
				from.relationshipStatus,
				from.getRelationStats() == null ? null : from.getRelationStats().duplicate(),
				from.getSocialStatistics() == null ? null : from.getSocialStatistics().copy(),
				from.official,
				from.friendRequestSent,
				from.groupRequestSent,
				from.activeAt,
				from.countryCode,
				from.settings);
	}

	/**
	 * Goes through updateRelationStats with took false, so the stats agree with the status but no
	 * "new" flags are set.
	 */
	public UserProfile(String userId, RelationshipStatus status) {
		this.userId = userId;
		updateRelationStats(status, false);
	}

	private UserProfile(String userId, boolean friendRequestSent) {
		this.userId = userId;
		this.friendRequestSent = friendRequestSent;
	}

	/**
	 * Sets only these three fields; the full constructor starts from it.
	 */
	public UserProfile(String nickname, FileReference avatar, RelationshipStatus multiUserRelationStatus) {
		this.nickname = nickname;
		this.avatar = avatar;
		this.relationshipStatus = multiUserRelationStatus;
	}

	/**
	 * Stores every argument as given without copying; callers that need independence pass copies,
	 * as the copy constructor does.
	 */
	public UserProfile(String userId, String nickname, String fullName, FileReference avatar, FileReference backgroundImage, RelationshipStatus relationshipStatus, RelationStats relationStats, SocialStatistics socialStatistics, boolean official, Boolean friendRequestSent, Boolean groupRequestSent, ZonedDateTime activeAt, String countryCode, ProfileSettings settings) {
		this(nickname, avatar, relationshipStatus);
		this.userId = userId;
		this.fullName = fullName;
		this.backgroundImage = backgroundImage;
		this.relationStats = relationStats;
		this.socialStatistics = socialStatistics;
		this.official = official;
		this.friendRequestSent = friendRequestSent;
		this.groupRequestSent = groupRequestSent;
		this.activeAt = activeAt;
		this.countryCode = countryCode;
		this.settings = settings;
	}

	/**
	 * Reads fields in the same order writeToParcel wrote them; any mismatch shifts every later
	 * read.
	 */
	public UserProfile(Parcel in) {
		this.userId = in.readString();
		this.nickname = in.readString();
		this.avatar = in.readParcelable(FileReference.class.getClassLoader());
		this.backgroundImage = in.readParcelable(FileReference.class.getClassLoader());
		this.relationStats = in.readParcelable(RelationStats.class.getClassLoader());
		this.socialStatistics = in.readParcelable(SocialStatistics.class.getClassLoader());

		this.official = in.readByte() != 0;

		// Reads the epoch seconds only when the marker byte is non-zero, otherwise leaving
		// activeAt null.
		if (in.readByte() != 0) {
			this.activeAt = ZonedDateTime.ofInstant(Instant.ofEpochSecond(in.readLong()), ZoneId.systemDefault());
		}
		this.countryCode = in.readString();
		this.fullName = in.readString();
		this.relationshipStatus = RelationshipStatus.from(in.readInt());
		this.friendRequestSent = ParcelUtil.intToBoolean(in.readInt());
		this.groupRequestSent = ParcelUtil.intToBoolean(in.readInt());
		this.settings = in.readParcelable(ProfileSettings.class.getClassLoader());
	}

	/**
	 * The Android Parcelable contract needs this static CREATOR to rebuild instances and arrays
	 * from a Parcel.
	 */
	public static final Creator<UserProfile> CREATOR = new Creator<UserProfile>() {
		@Override
		public UserProfile createFromParcel(Parcel source) {
			return new UserProfile(source);
		}

		@Override
		public UserProfile[] newArray(int size) {
			return new UserProfile[size];
		}
	};
}
