/*
 * Pairs a group member with whether that member has been invited, as one value with final fields.
 * equals, hashCode and toString combine both.
 */
package app.multiplayer.model;

import java.util.Objects;

import live.hatch.data.multiplayer.GroupMember;

public class InvitedUserProfile {

    private final GroupMember groupMember;

    private final boolean invited;

    public InvitedUserProfile(GroupMember groupMember, boolean invited) {
        this.groupMember = groupMember;
        this.invited = invited;
    }

    public GroupMember getGroupMember() {
        return groupMember;
    }

    public String getMemberProfileId() {
        // Delegates to the stored member, so a null groupMember passed to the constructor makes
        // this call throw NullPointerException. equals, hashCode and toString accept a null
        // member.
        return groupMember.getProfileId();
    }

    public boolean getInvited() {
        return invited;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        InvitedUserProfile that = (InvitedUserProfile) o;

        if (invited != that.invited)
            return false;
        return Objects.equals(groupMember, that.groupMember);
    }

    @Override
    public int hashCode() {
        return Objects.hash(groupMember, invited);
    }

    @Override
    public String toString() {
        return "InvitedUserProfile{" +
                "groupMember=" + groupMember +
                ", invited=" + invited +
                '}';
    }
}
