/*
 * Pairs a profile group reference with a received group invitation, so that Gson can read both
 * from one JSON object under the keys "profileGroup" and "invite" and Android can pass them
 * between components as one Parcelable. Equality and hashing combine both fields through Objects,
 * so either field may be null. The parcel constructor must read the two values in the same order
 * that writeToParcel writes them.
 */
package live.hatch.data.multiplayer;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class GroupReferenceAndInvite implements Parcelable {

    @SerializedName("profileGroup")
    private ProfileGroupReference profileGroup;

    @SerializedName("invite")
    private ReceivedGroupInvitation invitation;

    /**
     * Returns the field as stored, so changes made to the returned object show through this
     * holder.
     */
    public ReceivedGroupInvitation getInvitation() {
        return invitation;
    }

    public ProfileGroupReference getProfileGroup() {
        return profileGroup;
    }

    public void setInvitation(ReceivedGroupInvitation invitation) {
        this.invitation = invitation;
    }

    public void setProfileGroup(ProfileGroupReference profileGroup) {
        this.profileGroup = profileGroup;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final GroupReferenceAndInvite that = (GroupReferenceAndInvite) o;

        // Two holders are equal only when both the group and the invitation match; nulls compare
        // equal to nulls.
        return Objects.equals(profileGroup, that.profileGroup) &&
            Objects.equals(invitation, that.invitation);
    }

    @Override
    public int hashCode() {
        return Objects.hash(profileGroup, invitation);
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("GroupReferenceAndInvite{");
        sb.append("profileGroup=").append(profileGroup);
        sb.append(", invitation=").append(invitation);
        sb.append('}');
        return sb.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The group is written before the invitation; the Parcel constructor relies on this order.
        dest.writeParcelable(this.profileGroup, flags);
        dest.writeParcelable(this.invitation, flags);
    }

    public GroupReferenceAndInvite(Parcel in) {
        // Each read passes the class loader of its own type, so the nested Parcelable class can be
        // found when the parcel is unpacked.
        this.profileGroup = in.readParcelable(ProfileGroupReference.class.getClassLoader());
        this.invitation = in.readParcelable(ReceivedGroupInvitation.class.getClassLoader());
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances, and newArray to size typed
     * arrays.
     */
    public static final Creator<GroupReferenceAndInvite> CREATOR = new Creator<GroupReferenceAndInvite>() {
        @Override
        public GroupReferenceAndInvite createFromParcel(Parcel source) {
            return new GroupReferenceAndInvite(source);
        }

        @Override
        public GroupReferenceAndInvite[] newArray(int size) {
            return new GroupReferenceAndInvite[size];
        }
    };
}
