/*
 * Carries the data of a notification about a person invited to a group: a reference to the
 * invitation and a reference to the group's id. Gson fills both fields from "invitation" and
 * "profileGroup". The type also travels as a Parcelable, with each reference nested as its own
 * Parcelable object. Equality and hashing use only these two fields, with null treated as a value
 * that matches only null.
 */
package live.hatch.data.multiplayer;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import live.hatch.data.notification.NotificationTypeData;

public class PersonInvitedToGroupActionData extends NotificationTypeData {

    @SerializedName("invitation")
    private GroupInvitationReference invitation;

    @SerializedName("profileGroup")
    private GroupIdReference profileGroup;

    /**
     * Used by Gson, which then sets the fields from JSON.
     */
    @SuppressWarnings("UnusedDeclaration")
    public PersonInvitedToGroupActionData() {
    }

    public GroupIdReference getProfileGroup() {
        return profileGroup;
    }

    public GroupInvitationReference getInvitation() {
        return invitation;
    }

    public void setProfileGroup(GroupIdReference profileGroup) {
        this.profileGroup = profileGroup;
    }

    public void setInvitation(GroupInvitationReference invitation) {
        this.invitation = invitation;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final PersonInvitedToGroupActionData that = (PersonInvitedToGroupActionData) o;

        // Returns false as soon as the invitations differ, checking nulls before calling equals.
        if (invitation != null ?
            !invitation.equals(that.invitation) :
            that.invitation != null) return false;
        // Same null-safe check for the group reference; its result is the answer.
        return profileGroup != null ?
            profileGroup.equals(that.profileGroup) :
            that.profileGroup == null;
    }

    @Override
    public int hashCode() {
        // Combines both hashes with the usual multiplier 31, using 0 for null; this agrees with
        // equals, which compares the same two fields.
        int result = invitation != null ? invitation.hashCode() : 0;
        result = 31 * result + (profileGroup != null ? profileGroup.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // The printed labels are PersonInvitedActionData and groupReference, not the class and
        // field names.
        final StringBuilder sb = new StringBuilder("PersonInvitedActionData{");
        sb.append("invitation=").append(invitation);
        sb.append(", groupReference=").append(profileGroup);
        sb.append('}');
        return sb.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The invitation is written first and the group second; the constructor below must read
        // them in that order.
        dest.writeParcelable(this.invitation, flags);
        dest.writeParcelable(this.profileGroup, flags);
    }

    public PersonInvitedToGroupActionData(Parcel in) {
        // Each read uses the class loader of the expected type so that the nested Parcelable can
        // be rebuilt.
        this.invitation = in.readParcelable(GroupInvitationReference.class.getClassLoader());
        this.profileGroup = in.readParcelable(GroupIdReference.class.getClassLoader());
    }

    /**
     * Android finds this static CREATOR by name to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<PersonInvitedToGroupActionData> CREATOR = new Parcelable.Creator<PersonInvitedToGroupActionData>() {
        @Override
        public PersonInvitedToGroupActionData createFromParcel(Parcel source) {
            return new PersonInvitedToGroupActionData(source);
        }

        @Override
        public PersonInvitedToGroupActionData[] newArray(int size) {
            return new PersonInvitedToGroupActionData[size];
        }
    };
}
