/*
 * One entry of a profile feed, read by Gson from JSON with its type, target type, id, creation
 * time, target id and display mode. The content field is transient, so Gson leaves it unset; it is
 * filled afterwards through setContent. getContentAs returns the content only when it is an
 * instance of the requested class. copy goes through the copy constructor, and merge always
 * answers REPLACE_ORIGINAL instead of combining fields. equals and hashCode leave content out.
 */
package app.profilefeed;

import com.google.gson.annotations.SerializedName;

import live.hatch.base.DataUpdateResult;
import live.hatch.data.profile.PresentationMode;
import live.hatch.data.profile.ProfileFeedTargetType;
import live.hatch.data.profile.ProfileFeedType;

import app.data2.Updatable;

import org.threeten.bp.ZonedDateTime;

/**
 * Entry of a profile feed.
 */
@SuppressWarnings({"MismatchedQueryAndUpdateOfCollection", "unused", "MismatchedQueryAndUpdateOfCollection"})
public class ProfileFeed implements Updatable<ProfileFeed> {

    @SerializedName("type")
    public ProfileFeedType type;
    @SerializedName("targetType")
    public ProfileFeedTargetType targetType;
    @SerializedName("_id")
    private String id;
    @SerializedName("createdAt")
    private ZonedDateTime createdAt;
    // Content fields
    @SerializedName("targetId")
    private String targetId;
    // Gson skips this field because it is transient, so it stays null until setContent is called
    // after parsing.
    private transient ProfileFeedContent content;
    // Display fields
    @SerializedName("display")
    public PresentationMode presentationMode;

    public ProfileFeed() {
    }

    public ProfileFeed(ProfileFeed from) {
        id = from.id;
        createdAt = from.createdAt;
        type = from.type;
        targetId = from.targetId;
        targetType = from.targetType;
        // The copy stores whatever getPayload returns, cast to ProfileFeedContent. If the payload
        // is of another type, the cast throws ClassCastException. A null content stays null.
        content = from.content != null ? (ProfileFeedContent) from.content.getPayload() : null;
        presentationMode = from.presentationMode;
    }

    @Override
    public ProfileFeed copy() {
        return new ProfileFeed(this);
    }

    public ProfileFeedContent getContent() {
        return content;
    }

    // Returns content cast to the given class when it is an instance of that class. Otherwise,
    // including when content is null, it returns null.
    public <T> T getContentAs(Class<T> type) {
        if (type.isInstance(content)) {
            //noinspection unchecked
            return (T) content;
        }

        return null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        ProfileFeed that = (ProfileFeed) o;

        if (type != that.type)
            return false;
        if (targetType != that.targetType)
            return false;
        // id and createdAt are dereferenced directly, so both must be non-null on this entry. A
        // null on the other side only makes the entries unequal.
        if (!id.equals(that.id))
            return false;
        if (!createdAt.equals(that.createdAt))
            return false;
        if (targetId != null ? !targetId.equals(that.targetId) : that.targetId != null)
            return false;
        return presentationMode == that.presentationMode;
    }

    public ZonedDateTime getCreatedAt() {
        return createdAt;
    }

    public PresentationMode getPresentationMode() {
        return presentationMode;
    }

    @Override
    public String getId() {
        return id;
    }

    public String getTargetId() {
        return targetId;
    }

    @SuppressWarnings("NullableProblems")
    @Override
    public int hashCode() {
        // type, id, createdAt and presentationMode must be non-null here, or this throws
        // NullPointerException. A null targetType or targetId contributes 0.
        int result = type.hashCode();
        result = 31 * result + (targetType != null ? targetType.hashCode() : 0);
        result = 31 * result + id.hashCode();
        result = 31 * result + createdAt.hashCode();
        result = 31 * result + (targetId != null ? targetId.hashCode() : 0);
        result = 31 * result + presentationMode.hashCode();
        return result;
    }

    public ProfileFeedTargetType getTargetType() {
        return targetType;
    }

    // A null type is reported as UNKNOWN, while the public type field itself still holds null.
    public ProfileFeedType getType() {
        return type == null ? ProfileFeedType.UNKNOWN : type;
    }

    public void setContent(ProfileFeedContent content) {
        this.content = content;
    }

    @Override
    public DataUpdateResult merge(ProfileFeed from, boolean merge) {
        return DataUpdateResult.REPLACE_ORIGINAL;
    }

    @Override
    public String toString() {
        return "ProfileFeed{" +
                "type=" + type +
                ", targetType=" + targetType +
                ", id='" + id + '\'' +
                ", createdAt=" + createdAt +
                ", targetId='" + targetId + '\'' +
                ", content=" + content +
                ", presentationMode=" + presentationMode +
                '}';
    }

}
