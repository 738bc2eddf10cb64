/*
 * Adds a phone number to the base user profile and keeps it through copying, merging, equality and
 * Parcel round trips. The phone number is written to the Parcel after the parent's data and read
 * back in the same order. Merge lets the parent run first and then applies its own rule to the
 * phone number.
 */
package live.hatch.data.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import live.hatch.base.DataUpdateResult;
import live.hatch.data.FileReference;

/**
 * Profile with a phone number (MSISDN) associated with it.
 */
public class LocalConnectedProfile extends UserProfile {

    @SerializedName("phoneNumber")
    private String phoneNumber;

    public LocalConnectedProfile() {

    }

    public LocalConnectedProfile(
            String id,
            FileReference avatarRef,
            RelationshipStatus status,
            String phoneNumber,
            ProfileSettings settings
    ) {
        // The first parent argument is built by prefixing the phone number with "!local!", so
        // "555" gives "!local!555" and a null phone number gives "!local!null" through string
        // concatenation.
        super("!local!" + phoneNumber, id,
                null, avatarRef, null, status,
                null, null, false, Boolean.FALSE, Boolean.FALSE, null, null, settings);

        this.phoneNumber = phoneNumber;
    }

    public LocalConnectedProfile(LocalConnectedProfile profile) {
        super(profile);

        this.phoneNumber = profile.getPhoneNumber();
    }

    /**
     * Creates a copy of the profile.
     */
    @Override
    public LocalConnectedProfile copy() {
        return new LocalConnectedProfile(this);
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    /**
     * Only newly present non-{@code null} values overwrite current field values.
     */
    @Override
    public DataUpdateResult merge(UserProfile profile, boolean onlyIfAbsent) {
        // The parent merge always runs first, even when the other profile is not a
        // LocalConnectedProfile, so base fields are merged in every case.
        DataUpdateResult anotherResult = super.merge(profile, onlyIfAbsent);

        if (!(profile instanceof LocalConnectedProfile)) {
            return anotherResult;
        }

        LocalConnectedProfile another = (LocalConnectedProfile) profile;

        // When the parent reports REPLACE_ORIGINAL, the phone number is left untouched and that
        // result is returned as is.
        if (anotherResult == DataUpdateResult.REPLACE_ORIGINAL) {
            return anotherResult;
        }

        boolean missingData = false;

        // The other phone number wins when present, unless onlyIfAbsent is set and ours exists.
        // For example, with onlyIfAbsent true, ours "111" and theirs "222", ours stays "111" and
        // remaining data is flagged. If ours is null, it takes "222".
        if (another.phoneNumber != null && (!onlyIfAbsent || phoneNumber == null)) {
            phoneNumber = another.phoneNumber;
        } else if (phoneNumber != null) {
            missingData = true;
        }

        // SOME_DATA_REMAINS replaces the parent result outright rather than being combined with
        // it; otherwise the parent result passes through.
        return missingData ? DataUpdateResult.SOME_DATA_REMAINS : anotherResult;
    }

    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        LocalConnectedProfile that = (LocalConnectedProfile) o;

        return (phoneNumber != null) ? phoneNumber.equals(that.phoneNumber) : that.phoneNumber == null;

    }

    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (phoneNumber != null ? phoneNumber.hashCode() : 0);
        return result;
    }

    public String toString() {
        final StringBuilder sb = new StringBuilder("LocalConnectedProfile{");
        sb.append("UserProfile=").append(super.toString());
        sb.append("msisdn='").append(phoneNumber).append('\'');
        sb.append('}');
        return sb.toString();
    }

    public LocalConnectedProfile(Parcel in) {
        // Reads must follow the writeToParcel order: parent data first, then the phone number,
        // with subclasses reading their own fields afterwards.
        super(in);
        phoneNumber = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(phoneNumber);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<LocalConnectedProfile> CREATOR = new Parcelable.Creator<LocalConnectedProfile>() {
        @Override
        public LocalConnectedProfile createFromParcel(Parcel in) {
            return new LocalConnectedProfile(in);
        }

        @Override
        public LocalConnectedProfile[] newArray(int size) {
            return new LocalConnectedProfile[size];
        }
    };
}
