/*
 * Carries the result of creating a group invitation: the profile group and a reference to the
 * invitation, read from the JSON keys "profileGroup" and "invitation". Getters and setters expose
 * both objects as stored. equals, hashCode and toString combine both and rely on those types' own
 * methods.
 */
package app.multiplayer.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

import live.hatch.data.multiplayer.GroupInvitationReference;
import live.hatch.data.multiplayer.ProfileGroup;

public class CreateGroupInvitationResponse {

    @SerializedName("profileGroup")
    private ProfileGroup group;

    /**
     * The field name differs from the JSON key and from the getInvitation and setInvitation
     * accessors, so renaming the field does not change the JSON.
     */
    @SerializedName("invitation")
    private GroupInvitationReference invitationReference;

    public ProfileGroup getGroup() {
        return group;
    }

    public GroupInvitationReference getInvitation() {
        return invitationReference;
    }

    public void setGroup(ProfileGroup group) {
        this.group = group;
    }

    public void setInvitation(GroupInvitationReference invitationReference) {
        this.invitationReference = invitationReference;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        CreateGroupInvitationResponse that = (CreateGroupInvitationResponse) o;

        if (!Objects.equals(group, that.group))
            return false;
        return Objects.equals(invitationReference, that.invitationReference);
    }

    @Override
    public int hashCode() {
        return Objects.hash(group, invitationReference);
    }

    @Override
    public String toString() {
        return "CreateGroupInvitationResponse{" +
                "group=" + group +
                ", invitationReference=" + invitationReference +
                '}';
    }
}
