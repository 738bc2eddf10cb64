package live.hatch.data.competition;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

import live.hatch.data.item.ItemDetails;
import live.hatch.data.item.ItemIdReference;

/**
 * Reference to an item in a competition, with the URL of its leader board.
 */
public class CompetitionItemReference
        extends ItemIdReference
{
    // Members serialised for transfer between processes.
    @SerializedName("leaderboardUrl")
    private String leaderboardUrl;

    /**
     * Instantiate a new instance of this class.
     */
    public CompetitionItemReference()
    {
    }

    /**
     * Create a new instance of this class.
     *
     * @param itemDetails The item.
     */
    public CompetitionItemReference(@NonNull ItemDetails itemDetails)
    {
        // Only the superclass fields are set here. The leaderboard URL stays null until
        // setLeaderboardUrl is called.
        super(itemDetails);
    }

    /**
     * Create a new instance of this class.
     *
     * @param id      The item ID.
     * @param rending The rendering ID.
     */
    public CompetitionItemReference(@NonNull String id, @Nullable String rending)
    {
        super(id, rending);
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        // The superclass fields must match before the URL is compared, so two references with the
        // same URL but different items are not equal.
        if (!super.equals(o))
            return false;
        CompetitionItemReference that = (CompetitionItemReference) o;
        return Objects.equals(leaderboardUrl, that.leaderboardUrl);
    }

    /**
     * Get the URL for the leader board.
     *
     * @return The URL, or {@code null} if this is not set.
     */
    public String getLeaderboardUrl()
    {
        return leaderboardUrl;
    }

    /**
     * Set the leaderboard URL.
     *
     * @param leaderboardUrl The URL.
     */
    public void setLeaderboardUrl(String leaderboardUrl)
    {
        this.leaderboardUrl = leaderboardUrl;
    }

    @Override
    public int hashCode()
    {
        // The superclass hash is included to stay consistent with equals, which also checks
        // superclass fields.
        return Objects.hash(super.hashCode(), leaderboardUrl);
    }

    @NonNull
    @Override
    public String toString()
    {
        // Only the URL is printed, not the superclass fields.
        return "CompetitionItemReference{" +
               "leaderboardUrl='" + leaderboardUrl + '\'' +
               '}';
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The superclass writes its fields first and the URL goes last, which matches the Parcel
        // constructor. Both sides must keep this order.
        super.writeToParcel(dest, flags);
        dest.writeString(leaderboardUrl);
    }

    public static final Parcelable.Creator<CompetitionItemReference> CREATOR = new Parcelable.Creator<CompetitionItemReference>()
    {
        @Override
        public CompetitionItemReference createFromParcel(Parcel source)
        {
            return new CompetitionItemReference(source);
        }

        @Override
        public CompetitionItemReference[] newArray(int size)
        {
            return new CompetitionItemReference[size];
        }
    };

    /**
     * Create a new instance of this class.
     *
     * @param source The Parcel to read values from.
     */
    public CompetitionItemReference(Parcel source)
    {
        // The superclass must read its fields first so that the URL is read from the position
        // where it was written.
        super(source);
        leaderboardUrl = source.readString();
    }
}
