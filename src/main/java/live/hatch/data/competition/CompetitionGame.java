package live.hatch.data.competition;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

import live.hatch.data.item.ItemDetails;

/**
 * Defines a game to be played in a competition.
 */
public class CompetitionGame
        implements Parcelable
{
    // Members serialised for transfer between processes.
    @SerializedName("item")
    private ItemDetails item;

    @SerializedName("leaderboardUrl")
    private String leaderboardUrl;

    /**
     * Instantiate a new instance of this class.
     */
    public CompetitionGame()
    {
    }

    /**
     * Create a copy of this instance.
     */
    public CompetitionGame copy()
    {
        // The item is copied so that the copy and the original do not share it. The URL string is
        // immutable and is shared.
        ItemDetails copiedItem = item == null ? null : item.copy();
        return new CompetitionGame(copiedItem, leaderboardUrl);
    }

    /**
     * Get the item.
     *
     * @return The item, or {@code null} if not set.
     */
    @Nullable
    public ItemDetails getItem()
    {
        return item;
    }

    /**
     * Get the key used to identify the item described by {@link #getItem()}. If that method returns
     * {@code null} then this method will also return {@code null}.
     *
     * @return The key, or {@code null} if none could be found for the available details.
     */
    @Nullable
    public String getItemKey()
    {
        // This is the key that findGameItem compares. Without an item there is no key.
        return item == null ? null : item.getItemId();
    }

    /**
     Get the URL for the leader board.

     @return The URL.
     */
    public String getLeaderboardUrl()
    {
        return leaderboardUrl;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        CompetitionGame that = (CompetitionGame) o;
        // Both the item and the leaderboard URL must match. Two games with the same item but
        // different URLs are not equal.
        return Objects.equals(item, that.item) &&
               Objects.equals(leaderboardUrl, that.leaderboardUrl);
    }

    /**
     * Get the item name.
     *
     * @return The name, or {@code null} if not set.
     */
    @Nullable
    public String getItemName()
    {
        return item == null ? null : item.getName();
    }

    /**
     * Set the item.
     *
     * @param newItem The new item, or {@code null}.
     */
    public void setItem(@Nullable ItemDetails newItem)
    {
        item = newItem;
    }

    /**
     Set the URL for the leader board.

     @param url The URL.
     */
    public void setLeaderboardUrl(String url)
    {
        leaderboardUrl = url;
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(item, leaderboardUrl);
    }

    @NonNull
    @Override
    public String toString()
    {
        return "CompetitionGame{" +
               "item=" + item +
               ", leaderboardUrl='" + leaderboardUrl + '\'' +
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
        // The write order must match the order in the Parcel constructor: item first, then the
        // URL.
        dest.writeParcelable(item, flags);
        dest.writeString(leaderboardUrl);
    }

    public static final Parcelable.Creator<CompetitionGame> CREATOR = new Parcelable.Creator<CompetitionGame>()
    {
        @Override
        public CompetitionGame createFromParcel(Parcel source)
        {
            return new CompetitionGame(source);
        }

        @Override
        public CompetitionGame[] newArray(int size)
        {
            return new CompetitionGame[size];
        }
    };

    /**
     * Create a new instance of this class.
     *
     * @param item           The item, or {@code null}.
     * @param leaderboardUrl The URL for the leader board.
     */
    public CompetitionGame(@Nullable ItemDetails item, String leaderboardUrl)
    {
        this.item = item;
        this.leaderboardUrl = leaderboardUrl;
    }

    /**
     * Create a new instance of this class.
     *
     * @param source The Parcel to read values from.
     */
    public CompetitionGame(Parcel source)
    {
        // The class loader lets the parcel find ItemDetails' creator. A null item reads back as
        // null.
        item = source.readParcelable(ItemDetails.class.getClassLoader());
        leaderboardUrl = source.readString();
    }
}
