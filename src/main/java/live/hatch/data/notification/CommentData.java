/*
 * Holds the comment and links attached to a comment notification, filled by Gson from the JSON
 * keys on its fields or moved through an Android Parcel.
 */
package live.hatch.data.notification;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import live.hatch.data.sharedcontent.CommentContent;
import live.hatch.data.social.Links;

public class CommentData extends NotificationTypeData {

	/**
	 * References the comment
	 */
	@SerializedName( "comment" )
	private CommentContent comment;

	/**
	 * Links attached to the notification
	 */
	@SerializedName( "links" )
	private Links links;

	// Constructor

	public CommentData() {
	}

	// Getters

	public CommentContent getComment() {
		return comment;
	}

	public Links getLinks() {
		return links;
	}

	// Setters

	public void setComment( CommentContent comment ) {
		this.comment = comment;
	}

	public void setLinks( Links links ) {
		this.links = links;
	}

	// Parcelable methods

	public static final Parcelable.Creator<CommentData> CREATOR = new Parcelable.Creator<CommentData>() {
		@Override
		public CommentData createFromParcel( Parcel in ) {
			return new CommentData( in );
		}

		@Override
		public CommentData[] newArray( int size ) {
			return new CommentData[ size ];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel( Parcel dest, int flags ) {
		// Writes the comment before the links; the Parcel constructor must read them in that same
		// order, since each read consumes the next value.
		dest.writeParcelable( comment, flags );
		dest.writeParcelable( links, flags );
	}

	/**
	 * Each field is read with its own type's class loader so its CREATOR can be found; a null
	 * written for either comes back as null.
	 */
	public CommentData( Parcel in ) {
		comment = in.readParcelable( CommentContent.class.getClassLoader() );
		links = in.readParcelable( Links.class.getClassLoader() );
	}
}
