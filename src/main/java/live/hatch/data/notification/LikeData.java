package live.hatch.data.notification;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Holds the points of one like and a running total from a notification, filled by Gson from points
 * and totalPoints or moved through an Android Parcel as two ints.
 */
public class LikeData extends NotificationTypeData {

	/**
	 * Number of points of the like
	 */
	@SerializedName( "points" )
	private int points;

	/**
	 * Total number of points
	 */
	@SerializedName( "totalPoints" )
	private int totalPoints;

	// Constructor

	public LikeData() {
	}

	// Getters

	public int getPoints() {
		return points;
	}

	public int getTotalPoints() {
		// No setter exists for totalPoints, so it is set only by Gson or by the Parcel
		// constructor.
		return totalPoints;
	}

	// Setters

	public void setPoints( int points ) {
		this.points = points;
	}

	// Parcelable methods

	public static final Parcelable.Creator<LikeData> CREATOR = new Parcelable.Creator<LikeData>() {
		@Override
		public LikeData createFromParcel( Parcel in ) {
			return new LikeData( in );
		}

		@Override
		public LikeData[] newArray( int size ) {
			return new LikeData[ size ];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel( Parcel dest, int flags ) {
		dest.writeInt( points );
		dest.writeInt( totalPoints );
	}

	public LikeData( Parcel in ) {
		// Reads points then totalPoints, the order writeToParcel writes them.
		points = in.readInt();
		totalPoints = in.readInt();
	}
}
