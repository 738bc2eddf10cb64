package live.hatch.data.multiplayer;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

/**
 * Simplified representation of a profile group
 */
public class ProfileGroupReference implements Parcelable {

	/**
	 * Unique id of the profile group
	 */
	@SerializedName( "_id" )
	private String id;

	/**
	 * List of references to members of the profile group
	 */
	@SerializedName( "profiles" )
	private List<GroupMemberReference> memberReferences;

	/**
	 * List of references to invitations that have been sent
	 */
	@SerializedName( "invitations" )
	private List<GroupInvitationReference> invitations;

	/**
	 * Unique id of the lobby
	 */
	@SerializedName( "lobby" )
	private String lobbyId;

	/**
	 * Unique id of the parent item
	 */
	@SerializedName( "parentItem" )
	private String itemId;

	/**
	 * Unique id of the parent item version
	 */
	@SerializedName( "parentItemVersion" )
	private String itemVersionId;

	/**
	 * Unique id of the item (game mode)
	 */
	@SerializedName( "item" )
	private String gameModeId;

	/**
	 * Unique id of the item version (game mode version)
	 */
	@SerializedName( "itemVersion" )
	private String gameModeVersionId;

	/**
	 * Unique id of the selected parent item
	 */
	@SerializedName( "selectedParentItem" )
	private String selectedItemId;

	/**
	 * Unique id of the selected item (game mode)
	 */
	@SerializedName( "selectedItem" )
	private String selectedGameModeId;

	/**
	 * Name of the game item
	 */
	@SerializedName( "itemName" )
	private String itemName;

	/**
	 * Unique id of the chat channel
	 */
	@SerializedName( "channel" )
	private String chatChannelId;

	/**
	 * Unique id of the competition event of the lobby
	 */
	@SerializedName( "competitionEvent" )
	private String lobbyCompetitionId;

	/**
	 * Unique id of the selected competition event
	 */
	@SerializedName( "selectedCompetitionEvent" )
	private String selectedCompetitionId;

	/**
	 * Android rebuilds instances through this creator, which hands the Parcel to the Parcel
	 * constructor below.
	 */
	public static final Creator<ProfileGroupReference> CREATOR = new Creator<ProfileGroupReference>() {
		@Override
		public ProfileGroupReference createFromParcel( Parcel in ) {
			return new ProfileGroupReference( in );
		}

		@Override
		public ProfileGroupReference[] newArray( int size ) {
			return new ProfileGroupReference[ size ];
		}
	};

	// Setters

	public void setId( String id ) {
		this.id = id;
	}

	public void setInvitations( List<GroupInvitationReference> invitations ) {
		this.invitations = invitations;
	}

	public void setItemId( String itemId ) {
		this.itemId = itemId;
	}

	public void setItemName( String itemName ) {
		this.itemName = itemName;
	}

	public void setItemVersionId( String itemVersionId ) {
		this.itemVersionId = itemVersionId;
	}

	public void setLobbyCompetitionId( String lobbyCompetitionId ) {
		this.lobbyCompetitionId = lobbyCompetitionId;
	}

	public void setLobbyId( String lobbyId ) {
		this.lobbyId = lobbyId;
	}

	public void setMemberReferences( List<GroupMemberReference> memberReferences ) {
		this.memberReferences = memberReferences;
	}

	public void setSelectedCompetitionId( String selectedCompetitionId ) {
		this.selectedCompetitionId = selectedCompetitionId;
	}

	public void setSelectedGameModeId( String selectedGameModeId ) {
		this.selectedGameModeId = selectedGameModeId;
	}

	public void setSelectedItemId( String selectedItemId ) {
		this.selectedItemId = selectedItemId;
	}

	// Getters

	public String getChatChannelId() {
		return chatChannelId;
	}

	public String getGameModeId() {
		return gameModeId;
	}

	public String getGameModeVersionId() {
		return gameModeVersionId;
	}

	public String getId() {
		return id;
	}

	public List<GroupInvitationReference> getInvitations() {
		return invitations;
	}

	// Falls back to the game mode id when no parent item is set
	public String getItemId() {
		return itemId == null ? gameModeId : itemId;
	}

	public String getItemName() {
		return itemName;
	}

	// Falls back to the game mode version id when no parent item version is set
	public String getItemVersionId() {
		return itemVersionId == null ? gameModeVersionId : itemVersionId;
	}

	/**
	 * Returns the profile id of the first member whose role is LEADER. Returns null when there is
	 * no member list or no member has that role.
	 */
	public String getLeaderId() {
		if ( memberReferences == null ) {
			return null;
		}

		for ( GroupMemberReference reference : memberReferences ) {
			if ( reference.getRole() == GroupMemberRole.LEADER ) {
				return reference.getProfileId();
			}
		}

		return null;
	}

	public String getLobbyCompetitionId() {
		return lobbyCompetitionId;
	}

	public String getLobbyId() {
		return lobbyId;
	}

	/**
	 * A null member list counts as zero, so callers need no null check.
	 */
	public int getMemberCount() {
		return memberReferences == null ? 0 : memberReferences.size();
	}

	public List<GroupMemberReference> getMemberReferences() {
		return memberReferences;
	}

	public String getSelectedCompetitionId() {
		return selectedCompetitionId;
	}

	public String getSelectedGameModeId() {
		return selectedGameModeId;
	}

	public String getSelectedItemId() {
		return selectedItemId;
	}

	/**
	 * Gets the number of profiles that are in the group or have an in-app invitation
	 *
	 * @return the number of profiles that are in the group or have an in-app invitation
	 */
	public int getParticipantCount() {
		// Only IN_APP invitations are counted; invitations of any other type add nothing. For
		// example, 3 members, 2 in-app invitations and 1 invitation of another type give 5.
		int count = getMemberCount();

		// A null invitation list leaves the count at the member count.
		if ( invitations != null ) {
			for ( GroupInvitationReference invitationReference : invitations ) {
				if ( invitationReference.getType() == InvitationType.IN_APP ) {
					count++;
				}
			}
		}

		return count;
	}

	/**
	 * All fields stay null until setters, Gson or the Parcel constructor fill them.
	 */
	public ProfileGroupReference() {

	}

	// Equals/hashCode/toString

	@Override
	public boolean equals( Object o ) {
		if ( this == o ) {
			return true;
		}

		if ( o == null || getClass() != o.getClass() ) {
			return false;
		}

		ProfileGroupReference that = (ProfileGroupReference) o;
		// This compares the stored fields, not the getter fallbacks. An instance with a null
		// itemId and one whose itemId equals gameModeId return the same getItemId() but are not
		// equal.
		return Objects.equals( id, that.id ) &&
			Objects.equals( memberReferences, that.memberReferences ) &&
			Objects.equals( invitations, that.invitations ) &&
			Objects.equals( lobbyId, that.lobbyId ) &&
			Objects.equals( itemId, that.itemId ) &&
			Objects.equals( itemVersionId, that.itemVersionId ) &&
			Objects.equals( gameModeId, that.gameModeId ) &&
			Objects.equals( gameModeVersionId, that.gameModeVersionId ) &&
			Objects.equals( selectedItemId, that.selectedItemId ) &&
			Objects.equals( selectedGameModeId, that.selectedGameModeId ) &&
			Objects.equals( itemName, that.itemName ) &&
			Objects.equals( chatChannelId, that.chatChannelId ) &&
			Objects.equals( lobbyCompetitionId, that.lobbyCompetitionId ) &&
			Objects.equals( selectedCompetitionId, that.selectedCompetitionId );
	}

	@Override
	public int hashCode() {
		// This must cover the same fields as equals, or equal instances could hash differently.
		return Objects.hash( id, memberReferences, invitations, lobbyId, itemId, itemVersionId, gameModeId,
			gameModeVersionId, selectedItemId, selectedGameModeId, itemName, chatChannelId, lobbyCompetitionId, selectedCompetitionId );
	}

	@Override
	public String toString() {
		return "ProfileGroupReference{" +
			"id='" + id + '\'' +
			", memberReferences=" + memberReferences +
			", invitations=" + invitations +
			", lobbyId='" + lobbyId + '\'' +
			", itemId='" + itemId + '\'' +
			", itemVersionId='" + itemVersionId + '\'' +
			", gameModeId='" + gameModeId + '\'' +
			", gameModeVersionId='" + gameModeVersionId + '\'' +
			", selectedItemId='" + selectedItemId + '\'' +
			", selectedGameModeId='" + selectedGameModeId + '\'' +
			", itemName='" + itemName + '\'' +
			", chatChannelId='" + chatChannelId + '\'' +
			", lobbyCompetitionId='" + lobbyCompetitionId + '\'' +
			", selectedCompetitionId='" + selectedCompetitionId + '\'' +
			'}';
	}

	// Parcelable methods

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel( Parcel dest, int flags ) {
		// Parcel data is positional, so this write order must match the read order in the Parcel
		// constructor field for field. Most fields are strings, so a swapped pair is read back
		// into the wrong field without any error.
		dest.writeString( id );
		// writeTypedList stores a null list as a null marker, and createTypedArrayList turns that
		// marker back into null, so null lists survive the round trip.
		dest.writeTypedList( memberReferences );
		dest.writeTypedList( invitations );
		dest.writeString( lobbyId );
		dest.writeString( itemId );
		dest.writeString( itemVersionId );
		dest.writeString( gameModeId );
		dest.writeString( gameModeVersionId );
		dest.writeString( selectedItemId );
		dest.writeString( selectedGameModeId );
		dest.writeString( itemName );
		dest.writeString( chatChannelId );
		dest.writeString( lobbyCompetitionId );
		dest.writeString( selectedCompetitionId );
	}

	/**
	 * Reads the fields in exactly the order writeToParcel writes them.
	 */
	public ProfileGroupReference( Parcel in ) {
		id = in.readString();
		memberReferences = in.createTypedArrayList( GroupMemberReference.CREATOR );
		invitations = in.createTypedArrayList( GroupInvitationReference.CREATOR );
		lobbyId = in.readString();
		itemId = in.readString();
		itemVersionId = in.readString();
		gameModeId = in.readString();
		gameModeVersionId = in.readString();
		selectedItemId = in.readString();
		selectedGameModeId = in.readString();
		itemName = in.readString();
		chatChannelId = in.readString();
		lobbyCompetitionId = in.readString();
		selectedCompetitionId = in.readString();
	}

	public void setChatChannelId( String chatChannelId ) {
		this.chatChannelId = chatChannelId;
	}

	public void setGameModeId( String gameModeId ) {
		this.gameModeId = gameModeId;
	}

	public void setGameModeVersionId( String gameModeVersionId ) {
		this.gameModeVersionId = gameModeVersionId;
	}
}
