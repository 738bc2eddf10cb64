/*
 * Carries the id of a friend request as notification data, filled by Gson from friendRequestId or
 * moved through an Android Parcel, with equality, hashing and text all built from that one id.
 */
package live.hatch.data.notification;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class FriendRequestData extends NotificationTypeData {

	/**
	 * Unique identifier of the friend request
	 */
	@SerializedName( "friendRequestId" )
	private String friendRequestId;

	// Constructor

	public FriendRequestData() {
	}

	// Getters

	public String getFriendRequestId() {
		return friendRequestId;
	}

	// Setters

	public void setFriendRequestId( String friendRequestId ) {
		this.friendRequestId = friendRequestId;
	}

	// Equals/hashCode/toString

	@Override
	public boolean equals( Object o ) {
		if ( this == o ) {
			return true;
		}

		// The getClass check means an instance of a subclass never equals a FriendRequestData,
		// even with the same id.
		if ( o == null || getClass() != o.getClass() ) {
			return false;
		}

		FriendRequestData that = (FriendRequestData) o;
		return Objects.equals( friendRequestId, that.friendRequestId );
	}

	@Override
	public int hashCode() {
		// Uses only friendRequestId, matching equals, so two objects with the same id hash alike.
		return Objects.hash( friendRequestId );
	}

	@Override
	public String toString() {
		// Appends whatever the superclass's toString returns after this class's own field.
		return "FriendRequestData{" +
			"friendRequestId='" + friendRequestId + '\'' +
			"} " + super.toString();
	}

	// Parcelable methods

	public static final Parcelable.Creator<FriendRequestData> CREATOR = new Parcelable.Creator<FriendRequestData>() {
		@Override
		public FriendRequestData createFromParcel( Parcel in ) {
			return new FriendRequestData( in );
		}

		@Override
		public FriendRequestData[] newArray( int size ) {
			return new FriendRequestData[ size ];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel( Parcel dest, int flags ) {
		// The only value written; the Parcel constructor reads this single string back.
		dest.writeString( friendRequestId );
	}

	public FriendRequestData( Parcel in ) {
		friendRequestId = in.readString();
	}
}
