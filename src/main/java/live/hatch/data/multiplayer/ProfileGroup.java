/*
 * Holds a group's state as received from JSON: the member list, the invitations, the lobby, the
 * chat channel, the ids and versions of the current and selected items, and competition events.
 * Static helpers compare two groups' rosters and check whether a group is active. The instance
 * queries walk the member and invitation lists to work out membership, role, leader and head
 * counts. Only IN_APP invitations count for roster comparison, participant counting and invitation
 * lookup, while isActive and hasMultipleParticipants count invitations of every type. The fourteen
 * fields must be read from a Parcel in the order they were written.
 */
package live.hatch.data.multiplayer;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

import live.hatch.data.user.UserProfile;

import app.rx2.ListUtil;

public class ProfileGroup implements Parcelable {

    @SerializedName("_id")
    private String id;

    /**
     * The JSON key "profiles" fills the member list.
     */
    @SerializedName("profiles")
    private List<GroupMember> members;

    @SerializedName("invitations")
    private List<GroupInvitation> invitations;

    @SerializedName("lobby")
    private String lobby;

    @SerializedName("parentItem")
    private String parentItem;

    @SerializedName("parentItemVersion")
    private String parentItemVersion;

    @SerializedName("item")
    private String item;

    @SerializedName("itemVersion")
    private String itemVersion;

    @SerializedName("selectedParentItem")
    private String selectedParentItem;

    @SerializedName("selectedItem")
    private String selectedItem;

    @SerializedName("itemName")
    private String itemName;

    @SerializedName("channel")
    private String channel;

    @SerializedName("competitionEvent")
    private String competitionEvent;

    @SerializedName("selectedCompetitionEvent")
    private String selectedCompetitionEvent;

    @SuppressWarnings("UnusedDeclaration")
    public ProfileGroup() {
    }

    /**
     * Builds a group from a reference plus separately supplied lists; the reference must not be
     * null, because its getters are called without a check.
     */
    public ProfileGroup(
        ProfileGroupReference reference,
        List<GroupMember> members,
        List<GroupInvitation> invitation
    ) {

        this.id = reference.getId();

        this.members = members;
        this.invitations = invitation;

        this.lobby = reference.getLobbyId();

        // The reference's item ids go into parentItem and parentItemVersion, and its game mode ids
        // go into item and itemVersion.
        this.parentItem = reference.getItemId();
        this.parentItemVersion = reference.getItemVersionId();

        this.item = reference.getGameModeId();
        this.itemVersion = reference.getGameModeVersionId();

        this.selectedParentItem = reference.getSelectedItemId();
        this.selectedItem = reference.getSelectedGameModeId();

        this.itemName = reference.getItemName();

        this.channel = reference.getChatChannelId();

        this.competitionEvent = reference.getLobbyCompetitionId();
        this.selectedCompetitionEvent = reference.getSelectedCompetitionId();
    }

    /**
     * Returns true for the same instance or for two nulls, and false when only one of them is
     * null. Otherwise members must match by position on profile id, and the two groups must hold
     * the same set of IN_APP invitation profile ids.
     */
    public static boolean hasSameRoster(ProfileGroup group1, ProfileGroup group2) {
        // Starts true only for the same instance; every early return below gives false, because
        // this flag is still false at that point.
        boolean isSameRoster = (group1 == group2);

        if (
            !isSameRoster &&
                group1 != null &&
                group2 != null
            ) {

            // compare members
            final List<GroupMember> group1Members = group1.getMembers();
            final List<GroupMember> group2Members = group2.getMembers();

            int group1Size = ListUtil.sizeOf(group1Members);
            int group2Size = ListUtil.sizeOf(group2Members);

            // Groups of different sizes cannot share a roster, so this stops before any pairs are
            // compared.
            if (group1Size != group2Size) {
                return isSameRoster;
            }

            if (group1Members != null && group2Members != null) {
                // currently only checking IDs for members
                for (int i = 0; i < group1Members.size(); i++) {
                    GroupMember group1Member = group1Members.get(i);
                    GroupMember group2Member = group2Members.get(i);

                    boolean isSameId = Objects.equals(
                        group1Member.getProfileId(),
                        group2Member.getProfileId()
                    );

                    if (!isSameId) {
                        return isSameRoster;
                    }
                }
            }

            // compare in app invitations by comparing all to all, in both directions
            final List<GroupInvitation> group1Invitations = group1.getInvitations();
            final List<GroupInvitation> group2Invitations = group2.getInvitations();

            // Two null invitation lists match and one null list does not; otherwise each side must
            // contain the other side's in-app invitees.
            if (group1Invitations == null) {
                isSameRoster = group2Invitations == null;
            } else if (group2Invitations == null) {
                isSameRoster = false;
            } else {
                // Checking in both directions turns this into a set comparison: [A, A] against [A]
                // matches, while [A] against [A, B] fails on the reverse check.
                isSameRoster =
                    containsAllInAppInvitations(group1Invitations, group2Invitations) &&
                        containsAllInAppInvitations(group2Invitations, group1Invitations);
            }
        }

        return isSameRoster;
    }

    public static boolean isActiveGroup(ProfileGroup group) {
        // A null group counts as inactive, not as an error.
        return group != null && group.isActive();
    }

    /**
     * Gives null both for a null group and for an inactive one, so callers cannot tell these cases
     * apart.
     */
    public static String getActiveGroupId(ProfileGroup group) {
        return isActiveGroup(group)
            ? group.getId()
            : null;
    }

    /**
     * Checks that each IN_APP invitation with a profile id in the first collection has an IN_APP
     * invitation with the same id in the second. Link invitations and those with no profile id are
     * skipped, so they never cause a mismatch.
     */
    private static boolean containsAllInAppInvitations(
        Iterable<GroupInvitation> invitationsWhoAreContained,
        Iterable<GroupInvitation> canContainInvitations
    ) {

        boolean containsAll = true;

        for (final GroupInvitation invitation : invitationsWhoAreContained) {
            if (invitation.getType() != InvitationType.IN_APP) {
                continue;
            }

            final String profileId = invitation.getProfileId();

            if (profileId == null) {
                continue;
            }

            boolean containsInvitation = false;

            // The inner loop runs to the end even after a match; only the outer loop stops early,
            // on the first missing id.
            for (final GroupInvitation invitationToCompare : canContainInvitations) {
                if (invitationToCompare.getType() == InvitationType.IN_APP) {
                    if (profileId.equals(invitationToCompare.getProfileId())) {
                        containsInvitation = true;
                    }
                }
            }

            if (!containsInvitation) {
                containsAll = false;
                break;
            }
        }

        return containsAll;
    }

    /**
     * Adds the member count to the number of IN_APP invitations: two members, one IN_APP
     * invitation and one LINK invitation give 3.
     */
    public int countParticipants() {
        int invitationCount = 0;

        if (invitations != null) {
            for (final GroupInvitation invitation : invitations) {
                if (invitation.getType() == InvitationType.IN_APP) {
                    invitationCount++;
                }
            }
        }

        return getMemberCount() + invitationCount;
    }

    /**
     * Invitations of every type count here, so one member with a single LINK invitation still
     * returns true.
     */
    public boolean hasMultipleParticipants() {
        return getMemberCount() > 1 ||
            !ListUtil.isNullOrEmpty(invitations);
    }

    /**
     * Finds the invitee through the invitation's nested profile rather than through getProfileId.
     * profileId must not be null, because equals is called on it, and invitations without a
     * profile never match.
     */
    public boolean hasInvitationFor(String profileId) {
        boolean contains = false;

        if (invitations != null) {
            for (final GroupInvitation invitation : invitations) {
                if (invitation.getType() == InvitationType.IN_APP) {
                    final UserProfile invitedProfile = invitation.getProfile();
                    final String invitedProfileId = invitedProfile == null ?
                        null :
                        invitedProfile.getId();

                    if (profileId.equals(invitedProfileId)) {
                        contains = true;
                        break;
                    }
                }
            }
        }

        return contains;
    }

    public boolean isLeader(String profileId) {
        // A profile that is not a member has a null role, which gives false.
        return getMemberRole(profileId) == GroupMemberRole.LEADER;
    }

    /**
     * Returns true on the first member whose profile id matches; profileId must not be null.
     */
    public boolean hasMember(String profileId) {
        boolean hasMember = false;

        if (members != null) {
            for (final GroupMember member : members) {
                if (profileId.equals(member.getProfileId())) {
                    hasMember = true;
                    break;
                }
            }
        }

        return hasMember;
    }

    public boolean hasInAppInvitation() {
        boolean isInvited = false;

        if (invitations != null) {
            for (GroupInvitation invitation : invitations) {
                if (invitation.getType() == InvitationType.IN_APP) {
                    isInvited = true;
                    break;
                }
            }
        }

        return isInvited;
    }

    /**
     * Active means more than one member or at least one invitation of any type. One member alone
     * gives false, while one member with a single LINK invitation gives true.
     */
    public boolean isActive() {
        int memberSize = members == null ? 0 : members.size();
        int invitationSize = invitations == null ? 0 : invitations.size();

        return memberSize > 1 || invitationSize > 0;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public void setItemVersion(String itemVersion) {
        this.itemVersion = itemVersion;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInvitations(List<GroupInvitation> invitations) {
        this.invitations = invitations;
    }

    public void setParentItem(String parentItem) {
        this.parentItem = parentItem;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setParentItemVersion(String parentItemVersion) {
        this.parentItemVersion = parentItemVersion;
    }

    public void setCompetitionEvent(String competitionEvent) {
        this.competitionEvent = competitionEvent;
    }

    public void setLobby(String lobby) {
        this.lobby = lobby;
    }

    public void setMembers(List<GroupMember> members) {
        this.members = members;
    }

    public String getChannel() {
        return channel;
    }

    public void setSelectedCompetitionEvent(String selectedCompetitionEvent) {
        this.selectedCompetitionEvent = selectedCompetitionEvent;
    }

    public String getItem() {
        return item;
    }

    public void setSelectedItem(String selectedItem) {
        this.selectedItem = selectedItem;
    }

    public String getItemVersion() {
        return itemVersion;
    }

    public void setSelectedParentItem(String selectedParentItem) {
        this.selectedParentItem = selectedParentItem;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final ProfileGroup that = (ProfileGroup) o;

        // Compares all fourteen fields; the lists use List.equals, so the same members in a
        // different order make the groups unequal.
        return Objects.equals(id, that.id) &&
            Objects.equals(members, that.members) &&
            Objects.equals(invitations, that.invitations) &&
            Objects.equals(lobby, that.lobby) &&
            Objects.equals(parentItem, that.parentItem) &&
            Objects.equals(parentItemVersion, that.parentItemVersion) &&
            Objects.equals(item, that.item) &&
            Objects.equals(itemVersion, that.itemVersion) &&
            Objects.equals(selectedParentItem, that.selectedParentItem) &&
            Objects.equals(selectedItem, that.selectedItem) &&
            Objects.equals(itemName, that.itemName) &&
            Objects.equals(channel, that.channel) &&
            Objects.equals(competitionEvent, that.competitionEvent) &&
            Objects.equals(selectedCompetitionEvent, that.selectedCompetitionEvent);

    }

    public String getId() {
        return id;
    }

    public List<GroupInvitation> getInvitations() {
        return invitations;
    }

    /**
     * Falls back to item when no parentItem is set; getEffectiveItemVersion applies the same
     * fallback to versions.
     */
    public String getEffectiveParentItem() {
        return parentItem == null ?
            item :
            parentItem;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id,
            members,
            invitations,
            lobby,
            parentItem,
            parentItemVersion,
            item,
            itemVersion,
            selectedParentItem,
            selectedItem,
            itemName,
            channel,
            competitionEvent,
            selectedCompetitionEvent);
    }

    public String getItemName() {
        return itemName;
    }

    public String getEffectiveItemVersion() {
        return parentItemVersion == null ?
            itemVersion :
            parentItemVersion;
    }

    /**
     * Returns the profile id of the first member with the LEADER role, or null when there is none
     * or the list is null.
     */
    public String getLeaderId() {
        String leaderId = null;

        if (members != null) {
            for (final GroupMember member : members) {
                if (member.getRole() == GroupMemberRole.LEADER) {
                    leaderId = member.getProfileId();
                    break;
                }
            }
        }

        return leaderId;
    }

    public String getCompetitionEvent() {
        return competitionEvent;
    }

    public String getLobby() {
        return lobby;
    }

    public int getMemberCount() {
        return members == null ?
            0 :
            members.size();
    }

    public List<GroupMember> getMembers() {
        return members;
    }

    /**
     * Membership takes priority: a profile that is both a member and invited is reported as
     * IN_GROUP.
     */
    public GroupMembershipStatus getMembershipStatus(String profileId) {
        GroupMembershipStatus status;

        if (hasMember(profileId)) {
            status = GroupMembershipStatus.IN_GROUP;
        } else {
            status = hasInvitationFor(profileId) ?
                GroupMembershipStatus.INVITED :
                GroupMembershipStatus.NONE;
        }

        return status;
    }

    /**
     * The labels follow the reference's naming, so parentItem is printed as itemId and item as
     * gameModeId.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("ProfileGroup{");
        sb.append("id='").append(id).append('\'');
        sb.append(", members=").append(members);
        sb.append(", invitations=").append(invitations);
        sb.append(", lobbyId='").append(lobby).append('\'');
        sb.append(", itemId='").append(parentItem).append('\'');
        sb.append(", itemVersionId='").append(parentItemVersion).append('\'');
        sb.append(", gameModeId='").append(item).append('\'');
        sb.append(", selectedItemId='").append(selectedParentItem).append('\'');
        sb.append(", selectedGameModeId='").append(selectedItem).append('\'');
        sb.append(", gameModeVersionId='").append(itemVersion).append('\'');
        sb.append(", itemName='").append(itemName).append('\'');
        sb.append(", chatChannelId='").append(channel).append('\'');
        sb.append(", lobbyCompetitionId='").append(competitionEvent).append('\'');
        sb.append(", selectedCompetitionId='").append(selectedCompetitionEvent).append('\'');
        sb.append('}');
        return sb.toString();
    }

    /**
     * Returns the role of the first member whose id matches, or null when none does; profileId
     * must not be null.
     */
    public GroupMemberRole getMemberRole(String profileId) {
        GroupMemberRole role = null;

        if (members != null) {
            for (final GroupMember member : members) {
                if (profileId.equals(member.getProfileId())) {
                    role = member.getRole();
                    break;
                }
            }
        }

        return role;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        // writeTypedList records a null list as such, so a null member or invitation list comes
        // back as null, not as an empty list.
        dest.writeTypedList(this.members);
        dest.writeTypedList(this.invitations);
        dest.writeString(this.lobby);
        dest.writeString(this.parentItem);
        dest.writeString(this.parentItemVersion);
        dest.writeString(this.item);
        dest.writeString(this.itemVersion);
        dest.writeString(this.selectedParentItem);
        dest.writeString(this.selectedItem);
        dest.writeString(this.itemName);
        dest.writeString(this.channel);
        dest.writeString(this.competitionEvent);
        dest.writeString(this.selectedCompetitionEvent);
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing either method
     * alone would shift every later field.
     */
    public ProfileGroup(Parcel in) {
        this.id = in.readString();
        this.members = in.createTypedArrayList(GroupMember.CREATOR);
        this.invitations = in.createTypedArrayList(GroupInvitation.CREATOR);
        this.lobby = in.readString();
        this.parentItem = in.readString();
        this.parentItemVersion = in.readString();
        this.item = in.readString();
        this.itemVersion = in.readString();
        this.selectedParentItem = in.readString();
        this.selectedItem = in.readString();
        this.itemName = in.readString();
        this.channel = in.readString();
        this.competitionEvent = in.readString();
        this.selectedCompetitionEvent = in.readString();
    }

    public String getSelectedCompetitionEvent() {
        return selectedCompetitionEvent;
    }

    public String getSelectedItem() {
        return selectedItem;
    }

    public String getSelectedParentItem() {
        return selectedParentItem;
    }

    /**
     * Android looks up this static CREATOR to rebuild groups from a Parcel.
     */
    public static final Creator<ProfileGroup> CREATOR = new Creator<ProfileGroup>() {
        @Override
        public ProfileGroup createFromParcel(Parcel source) {
            return new ProfileGroup(source);
        }

        @Override
        public ProfileGroup[] newArray(int size) {
            return new ProfileGroup[size];
        }
    };
}
