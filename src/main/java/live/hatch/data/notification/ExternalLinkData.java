/*
 * Marketing notification data that adds an external URL, filled by Gson from the url key or moved
 * through an Android Parcel.
 */
package live.hatch.data.notification;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ExternalLinkData extends MarketingData {

	/**
	 * External link URL
	 */
	@SerializedName( "url" )
	private String url;

	// Constructor

	public ExternalLinkData() {
	}

	// Getters

	public String getUrl() {
		return url;
	}

	// Setters

	public void setUrl( String url ) {
		this.url = url;
	}

	// Parcelable methods

	public static final Parcelable.Creator<ExternalLinkData> CREATOR = new Parcelable.Creator<ExternalLinkData>() {
		@Override
		public ExternalLinkData createFromParcel( Parcel in ) {
			return new ExternalLinkData( in );
		}

		@Override
		public ExternalLinkData[] newArray( int size ) {
			return new ExternalLinkData[ size ];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel( Parcel dest, int flags ) {
		// Writes only url; the Parcel constructor below reads back exactly this one string.
		dest.writeString( url );
	}

	/**
	 * Calls the no-argument MarketingData constructor implicitly, so only url is restored from the
	 * Parcel.
	 */
	public ExternalLinkData( Parcel in ) {
		url = in.readString();
	}
}
