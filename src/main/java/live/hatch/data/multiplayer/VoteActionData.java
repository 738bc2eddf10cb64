/*
 * Carries the answer a voter cast, as notification data read from JSON by Gson or passed through
 * an Android Parcel.
 */
package live.hatch.data.multiplayer;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import live.hatch.data.notification.NotificationTypeData;

public class VoteActionData extends NotificationTypeData {

	/**
	 * Answer that was cast by the voter
	 */
	@SerializedName( "answer" )
	private ItemProposalAnswerReference answer;

	public static final Parcelable.Creator<VoteActionData> CREATOR = new Parcelable.Creator<VoteActionData>() {
		@Override
		public VoteActionData createFromParcel( Parcel in ) {
			return new VoteActionData( in );
		}

		@Override
		public VoteActionData[] newArray( int size ) {
			return new VoteActionData[ size ];
		}
	};

	public ItemProposalAnswerReference getAnswer() {
		return answer;
	}

	public void setAnswer( ItemProposalAnswerReference answer ) {
		this.answer = answer;
	}

	// Constructor

	public VoteActionData() {

	}

	// Parcelable methods

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel( Parcel dest, int flags ) {
		// Only the answer is written, and the Parcel constructor reads back just this one value; a
		// null answer is written and read back as null.
		dest.writeParcelable( answer, flags );
	}

	public VoteActionData( Parcel in ) {
		// Needs the class loader of ItemProposalAnswerReference so the answer's CREATOR can be
		// found.
		answer = in.readParcelable( ItemProposalAnswerReference.class.getClassLoader() );
	}
}
