/*
 * Holds two invitation counts from a notification, filled by Gson from invitationsReceived and
 * invitations or moved through an Android Parcel as two ints.
 */
package live.hatch.data.notification;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class InvitationsGrantedData extends NotificationTypeData {

	/**
	 * Number of new invitations that were received
	 */
	@SerializedName( "invitationsReceived" )
	private int invitationsReceived;

	/**
	 * Number of invitations
	 */
	@SerializedName( "invitations" )
	private int invitationCount;

	// Constructor

	public InvitationsGrantedData() {
	}

	// Getters

	public int getInvitationsReceived() {
		// Returns 0 when Gson found no invitationsReceived key, since the field keeps the int
		// default.
		return invitationsReceived;
	}

	public int getInvitationCount() {
		return invitationCount;
	}

	// Setters

	public void setInvitationsReceived( int invitationsReceived ) {
		this.invitationsReceived = invitationsReceived;
	}

	public void setInvitationCount( int invitationCount ) {
		this.invitationCount = invitationCount;
	}

	// Parcelable methods

	public static final Parcelable.Creator<InvitationsGrantedData> CREATOR = new Parcelable.Creator<InvitationsGrantedData>() {
		@Override
		public InvitationsGrantedData createFromParcel( Parcel in ) {
			return new InvitationsGrantedData( in );
		}

		@Override
		public InvitationsGrantedData[] newArray( int size ) {
			return new InvitationsGrantedData[ size ];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel( Parcel dest, int flags ) {
		// Order matters: both values are ints, so reading them swapped in the constructor would
		// not fail but would exchange them, for example received 3 and count 10 would come back as
		// received 10 and count 3.
		dest.writeInt( invitationsReceived );
		dest.writeInt( invitationCount );
	}

	public InvitationsGrantedData( Parcel in ) {
		invitationsReceived = in.readInt();
		invitationCount = in.readInt();
	}
}
