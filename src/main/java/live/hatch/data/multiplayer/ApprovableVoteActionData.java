/*
 * Vote action notification data that adds an approved flag, read from the JSON field voteApproved
 * and false by default, to whatever VoteActionData carries. In a Parcel the parent's fields are
 * written first and the flag follows as one byte, and the Parcel constructor reads them back in
 * that same order.
 */
package live.hatch.data.multiplayer;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ApprovableVoteActionData extends VoteActionData
{
	public static final Parcelable.Creator<ApprovableVoteActionData> CREATOR = new Parcelable.Creator<ApprovableVoteActionData>()
	{
		@Override
		public ApprovableVoteActionData createFromParcel(Parcel source)
		{
			return new ApprovableVoteActionData(source);
		}

		@Override
		public ApprovableVoteActionData[] newArray(int size)
		{
			return new ApprovableVoteActionData[size];
		}
	};

	@SerializedName("voteApproved")
	private boolean approved = false;

	public ApprovableVoteActionData()
	{
	}

	public boolean getApproved()
	{
		return this.approved;
	}

	public void setApproved(boolean approved)
	{
		this.approved = approved;
	}

	// --------------------------------------------------------
	// Parcelable
	// --------------------------------------------------------

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		super.writeToParcel(dest, flags);
		// Stored as a single byte, 1 for true and 0 for false.
		dest.writeByte((byte) (approved ? 1 : 0));
	}

	public ApprovableVoteActionData(Parcel in)
	{
		// super(in) must run first so the parent's fields are consumed before this trailing byte;
		// on read, any non-zero byte counts as true.
		super(in);
		this.approved = in.readByte() != 0;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

}
