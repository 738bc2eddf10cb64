/*
 * Pairs a string key with any Parcelable payload and carries both through an Android Parcel; both
 * fields are final and set only by the constructors.
 */
package live.hatch.data.notification;

import android.os.Parcel;
import android.os.Parcelable;

public class CustomNotification<T extends Parcelable> implements Parcelable {

	private final String key;
	private final T payload;

	/**
	 * Declared with the raw type, so the payload type of a rebuilt instance is not checked at
	 * compile time.
	 */
	public static final Creator<CustomNotification> CREATOR = new Creator<CustomNotification>() {
		@Override
		public CustomNotification createFromParcel( Parcel in ) {
			return new CustomNotification<>( in );
		}

		@Override
		public CustomNotification[] newArray( int size ) {
			return new CustomNotification[ size ];
		}
	};

	// Constructor

	public CustomNotification( String key, T payload ) {
		this.key = key;
		this.payload = payload;
	}

	// Getters

	public T getPayload() {
		return payload;
	}

	public String getKey() {
		return key;
	}

	// Parcelable methods

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel( Parcel dest, int flags ) {
		dest.writeString( key );
		dest.writeParcelable( payload, flags );
	}

	public CustomNotification( Parcel in ) {
		key = in.readString();
		// readParcelable finds the payload's class by the name writeParcelable stored, loading it
		// through this class's loader.
		payload = in.readParcelable( CustomNotification.class.getClassLoader() );
	}
}
