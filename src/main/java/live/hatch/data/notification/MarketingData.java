/*
 * Holds the message text of a marketing notification, filled by Gson from the message key or moved
 * through an Android Parcel as a single string; ExternalLinkData builds on it.
 */
package live.hatch.data.notification;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class MarketingData extends NotificationTypeData {

	@SerializedName( "message" )
	private String message;

	// Constructor

	public MarketingData() {
	}

	// Getters

	public String getMessage() {
		return message;
	}

	// Setters

	public void setMessage( String message ) {
		this.message = message;
	}

	// Parcelable methods

	public static final Parcelable.Creator<MarketingData> CREATOR = new Parcelable.Creator<MarketingData>() {
		@Override
		public MarketingData createFromParcel( Parcel in ) {
			return new MarketingData( in );
		}

		@Override
		public MarketingData[] newArray( int size ) {
			return new MarketingData[ size ];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel( Parcel dest, int flags ) {
		// The message is the only value written; a null message is written and read back as null.
		dest.writeString( message );
	}

	public MarketingData( Parcel in ) {
		message = in.readString();
	}
}
