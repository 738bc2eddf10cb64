/*
 * Holds one group invitation as the receiving player sees it, filled by Gson from the JSON keys on
 * its fields or rebuilt from an Android Parcel. writeToParcel and the Parcel constructor move the
 * five fields in one fixed order, turning the enum into its int value and back through
 * InvitationType.from, while equals and hashCode cover the same five fields.
 */
package live.hatch.data.multiplayer;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class ReceivedGroupInvitation implements Parcelable {

	/**
	 * Unique id of the invitation
	 */
	@SerializedName( "_id" )
	private String id;

	/**
	 * Type of the invitation
	 */
	@SerializedName( "type" )
	private InvitationType invitationType;

	/**
	 * Profile id of the invited player
	 */
	@SerializedName( "profile" )
	private String profileId;

	/**
	 * Code that is sent with the invitation
	 */
	@SerializedName( "code" )
	private String code;

	/**
	 * Simplified profile of the player who sent the invitation
	 */
	@SerializedName( "invitedBy" )
	private InvitedProfile inviter;

	/**
	 * Lets Android rebuild instances from a Parcel by handing the Parcel to the Parcel constructor
	 * below.
	 */
	public static final Creator<ReceivedGroupInvitation> CREATOR = new Creator<ReceivedGroupInvitation>() {
		@Override
		public ReceivedGroupInvitation createFromParcel( Parcel in ) {
			return new ReceivedGroupInvitation( in );
		}

		@Override
		public ReceivedGroupInvitation[] newArray( int size ) {
			return new ReceivedGroupInvitation[ size ];
		}
	};

	public ReceivedGroupInvitation() {

	}

	public String getCode() {
		return code;
	}

	public String getId() {
		return id;
	}

	public InvitedProfile getInviter() {
		return inviter;
	}

	public String getProfileId() {
		return profileId;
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

		ReceivedGroupInvitation that = (ReceivedGroupInvitation) o;
		// The type is compared with == since each enum constant is a single instance; the other
		// fields go through Objects.equals, which treats two nulls as equal.
		return Objects.equals( id, that.id ) &&
			invitationType == that.invitationType &&
			Objects.equals( profileId, that.profileId ) &&
			Objects.equals( code, that.code ) &&
			Objects.equals( inviter, that.inviter );
	}

	public InvitationType getInvitationType() {
		return invitationType;
	}

	public void setCode( String code ) {
		this.code = code;
	}

	public void setId( String id ) {
		this.id = id;
	}

	@Override
	public int hashCode() {
		// Hashes the same five fields that equals compares, so equal invitations get equal hash
		// codes.
		return Objects.hash( id, invitationType, profileId, code, inviter );
	}

	public void setInviter( InvitedProfile inviter ) {
		this.inviter = inviter;
	}

	public void setProfileId( String profileId ) {
		this.profileId = profileId;
	}

	public void setInvitationType( InvitationType invitationType ) {
		this.invitationType = invitationType;
	}

	@Override
	public String toString() {
		return "GroupInvitationReference{" +
			"id='" + id + '\'' +
			", type=" + invitationType +
			", profileId='" + profileId + '\'' +
			", code='" + code + '\'' +
			", invitedBy=" + inviter +
			'}';
	}

	// Parcelable methods

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel( Parcel dest, int flags ) {
		dest.writeString( id );
		// A null type is written as 0 so the int slot is always there and the reads that follow
		// stay aligned.
		dest.writeInt( invitationType == null ? 0 : invitationType.getIntValue() );
		dest.writeString( profileId );
		dest.writeString( code );
		dest.writeParcelable( inviter, flags );
	}

	/**
	 * Reads in exactly the order writeToParcel writes; the inviter is resolved with the class
	 * loader of InvitedProfile.
	 */
	public ReceivedGroupInvitation( Parcel in ) {
		id = in.readString();
		invitationType = InvitationType.from( in.readInt() );
		profileId = in.readString();
		code = in.readString();
		inviter = in.readParcelable( InvitedProfile.class.getClassLoader() );
	}
}
