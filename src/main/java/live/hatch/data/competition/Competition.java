package live.hatch.data.competition;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.annimon.stream.Optional;
import com.annimon.stream.iterator.LazyIterator;
import com.annimon.stream.operator.ObjFilter;
import com.annimon.stream.operator.ObjMap;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import live.hatch.base.DataUpdateResult;
import live.hatch.base.GameEvent;
import live.hatch.data.ContentReference;
import live.hatch.data.GeoCoordinate;
import live.hatch.data.item.ItemDetails;

import app.data2.Updatable;
import app.rx2.ContentReferenceFinder;
import app.rx2.ListUtil;
import app.rx2.ParcelUtil;

import org.threeten.bp.ZonedDateTime;

/**
 * Defines a competition.
 */
public class Competition
        extends CompetitionLocalisation
        implements Updatable<Competition>
{
    /**
     * The tags wrap prize text, giving "[prize]" as the opening tag and "[/prize]" as the closing
     * tag. Changing PRIZE_KEY changes both tags.
     */
    public static final String PRIZE_KEY = "prize";
    public static final String PRIZE_OPEN_TAG = "[" + PRIZE_KEY + "]";
    public static final String PRIZE_CLOSE_TAG = "[/" + PRIZE_KEY + "]";
    public static final String PRIZE_EVENT_TYPE = "COMPETITION_EVENT_PRIZE";

    /*
        Members serialised for transfer between processes.
     */
    @SerializedName("_id")
    private String id;

    @SerializedName("location")
    private GeoCoordinate location;

    @SerializedName("games")
    private List<CompetitionGame> games;

    @SerializedName("startAt")
    private ZonedDateTime startTime;

    @SerializedName("endAt")
    private ZonedDateTime endTime;

    @SerializedName("state")
    private CompetitionState state;

    @SerializedName("code")
    private String code;

    @SerializedName("countryCode")
    private String countryCode;

    @SerializedName("competitionProfileIdentification")
    private CompetitionIdentificationMode identificationMode;

    @SerializedName("publicCompetition")
    private boolean publicCompetition;

    @SerializedName("closeAfterPlaying")
    private boolean closeAfterPlaying;

    @SerializedName("onlineCompetition")
    private boolean onlineCompetition;

    @SerializedName("deeplink")
    private String deeplink;

    /**
     * Instantiate a new instance of this class.
     */
    public Competition()
    {
    }

    @NonNull
    @Override
    public Competition copy()
    {
        // The copy constructor copies the location and each game, so changing the copy does not
        // touch this instance's location or games.
        return new Competition(this);
    }

    /**
     * Get the competition code.
     *
     * @return The code, or {@code null}.
     */
    @Nullable
    public String getCode()
    {
        return code;
    }

    /**
     * Get the country code.
     *
     * @return The code, or {@code null}.
     */
    @Nullable
    public String getCountryCode()
    {
        return countryCode;
    }

    public String getDeeplink()
    {
        return deeplink;
    }

    /**
     * Get the time when the competition ends.
     *
     * @return The time, or {@code null} if not known.
     */
    @Nullable
    public ZonedDateTime getEndTime()
    {
        return endTime;
    }

    /**
     * Look through the content assets and find the first that matches an asset type, a media type
     * and a rendering.
     *
     * @param type           The asset type.
     * @param defaultMedia   The media type.
     * @param defaultRending The rendering.
     * @return The matching asset, or {@code null} if no assets match.
     */
    @Nullable
    public ContentReference getContentReference(
            @NonNull String type,
            @NonNull ContentReference.MediaType defaultMedia,
            @Nullable String defaultRending)
    {
        return ContentReferenceFinder.findFirstMatch(getAssets(), type, defaultMedia, defaultRending);
    }

    /**
     * Search this competition for a game item with a specific key.
     *
     * @param itemKey The key.
     * @return The first matching item, or {@code null} if no match was found.
     */
    @Nullable
    public ItemDetails findGameItem(@NonNull String itemKey)
    {
        // With no games configured there is nothing to search, so the result is null rather than
        // an exception.
        if (games == null)
            return null;

        // Iterate the games, keep those with the key and take the item of the first one.
        LazyIterator<CompetitionGame> gameIterator = new LazyIterator<>(games);
        // A game with a null item has a null key, and itemKey is non-null, so such a game never
        // matches.
        ObjFilter<CompetitionGame> matchingGames =
                new ObjFilter<>(gameIterator, game -> itemKey.equals(game.getItemKey()));
        ObjMap<CompetitionGame, ItemDetails> foundItems =
                new ObjMap<>(matchingGames, CompetitionGame::getItem);

        Optional firstItem;
        if (foundItems.hasNext())
            firstItem = Optional.ofNullable(foundItems.next());
        else
            firstItem = Optional.empty();

        return (ItemDetails) firstItem.orElse(null);
    }

    /**
     * Get the games in this competition.
     *
     * @return The games, or {@code null} if no games have been configured.
     */
    @Nullable
    public List<CompetitionGame> getGames()
    {
        return games;
    }

    /**
     * Get the location.
     */
    public GeoCoordinate getLocation()
    {
        return location;
    }

    @Nullable
    public CompetitionIdentificationMode getIdentificationMode()
    {
        return identificationMode;
    }

    @NonNull
    public CompetitionIdentificationMode getIdentificationModeOrDefault()
    {
        // Callers that need a mode get MSISDN when none was sent, while getIdentificationMode
        // still reports null.
        return identificationMode == null
               ? CompetitionIdentificationMode.MSISDN
               : identificationMode;
    }

    /**
     * Get the number of games in the competition.
     *
     * @return The number of games.
     */
    public int getGameCount()
    {
        // A null game list counts as zero games, the same as an empty list.
        return games == null
               ? 0
               : games.size();
    }

    /**
     * Get the item of the first game in the competition.
     *
     * @return The item, or {@code null} if there are no games.
     */
    @Nullable
    public ItemDetails getFirstGameItem()
    {
        // A null or empty list gives null. The first game's item may also be null, which gives
        // null too.
        return ListUtil.isNullOrEmpty(games)
               ? null
               : games.get(0).getItem();
    }

    /**
     * Get the time when the competition starts.
     *
     * @return The time, or {@code null} if not known.
     */
    @Nullable
    public ZonedDateTime getStartTime()
    {
        return startTime;
    }

    /**
     * Get the current state of the competition.
     *
     * @return The state, or {@code null} if not known.
     */
    @Nullable
    public CompetitionState getState()
    {
        return state;
    }

    /**
     * Check whether the competition should be closed after playing.
     *
     * @return {@code true} to close the competition after playing, otherwise {@code false}.
     */
    public boolean isCloseAfterPlaying()
    {
        return closeAfterPlaying;
    }

    /**
     * Check whether the competition is within its time interval.
     *
     * @param now The current time.
     * @return {@code true} if the start time is null or not after {@code now}, and the end time is
     * null or after {@code now}.
     */
    public boolean isActiveAt(@NonNull ZonedDateTime now)
    {
        // The start is inclusive and the end is exclusive, and a null bound leaves that side open.
        // For example, with start 10:00 and end 12:00, the competition is active at 10:00 and at
        // 11:59, but not at 12:00.
        return (startTime == null || !startTime.isAfter(now))
               && (endTime == null || now.isBefore(endTime));
    }

    /**
     * Check whether this competition is an online competition.
     *
     * @return {@code true} if it is an online competition, otherwise {@code false}.
     */
    public boolean isOnlineCompetition()
    {
        return onlineCompetition;
    }

    /**
     * Check whether this competition is a public competition.
     *
     * @return {@code true} if the competition is public, or {@code false} if it is private.
     */
    public boolean isPublicCompetition()
    {
        return publicCompetition;
    }

    /**
     * Set whether the competition should be closed after playing.
     *
     * @param closeAfterPlaying {@code true} to close the competition after playing.
     */
    public void setCloseAfterPlaying(boolean closeAfterPlaying)
    {
        this.closeAfterPlaying = closeAfterPlaying;
    }

    @NonNull
    @Override
    public CompetitionLocalisation copy2()
    {
        // This returns a Competition, so CompetitionLocalisation.copyOf keeps the full subclass
        // data when given a Competition.
        return copy();
    }

    /**
     * Set the code.
     *
     * @param newCode The new code, or {@code null}.
     */
    public void setCode(@Nullable String newCode)
    {
        code = newCode;
    }

    /**
     * Set the country code.
     *
     * @param newCode The new code, or {@code null}.
     */
    public void setCountryCode(@Nullable String newCode)
    {
        countryCode = newCode;
    }

    public void setDeeplink(String deeplink)
    {
        this.deeplink = deeplink;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        // Comparing classes exactly means a Competition is never equal to a plain
        // CompetitionLocalisation with the same text.
        if (o == null || getClass() != o.getClass())
            return false;
        // The superclass compares the localised text and assets, so two competitions differing
        // only in name are not equal.
        if (!super.equals(o))
            return false;
        Competition that = (Competition) o;
        return publicCompetition == that.publicCompetition &&
               closeAfterPlaying == that.closeAfterPlaying &&
               onlineCompetition == that.onlineCompetition &&
               Objects.equals(id, that.id) &&
               Objects.equals(location, that.location) &&
               Objects.equals(games, that.games) &&
               Objects.equals(startTime, that.startTime) &&
               Objects.equals(endTime, that.endTime) &&
               state == that.state &&
               Objects.equals(code, that.code) &&
               Objects.equals(countryCode, that.countryCode) &&
               identificationMode == that.identificationMode &&
               Objects.equals(deeplink, that.deeplink);
    }

    /**
     * Set the end time.
     *
     * @param newEndTime The new end time, or {@code null}.
     */
    public void setEndTime(@Nullable ZonedDateTime newEndTime)
    {
        endTime = newEndTime;
    }

    /**
     * Set the games.
     *
     * @param newGames The new games, or {@code null}.
     */
    public void setGames(@Nullable List<CompetitionGame> newGames)
    {
        games = newGames;
    }

    /**
     * Get the ID.
     *
     * @return The ID.
     */
    @Override
    public String getId()
    {
        return id;
    }

    /**
     * Set the location.
     */
    public void setLocation(GeoCoordinate location)
    {
        this.location = location;
    }

    @Override
    public int hashCode()
    {
        // The superclass hash is included so that hashCode stays consistent with equals, which
        // also checks superclass fields.
        return Objects.hash(super.hashCode(),
                            id,
                            location,
                            games,
                            startTime,
                            endTime,
                            state,
                            code,
                            countryCode,
                            identificationMode,
                            publicCompetition,
                            closeAfterPlaying,
                            onlineCompetition,
                            deeplink);
    }

    /**
     * Set the ID.
     *
     * @param id The ID.
     */
    public void setId(String id)
    {
        this.id = id;
    }

    public void setIdentificationMode(CompetitionIdentificationMode identificationMode)
    {
        this.identificationMode = identificationMode;
    }

    public void setOnlineCompetition(boolean onlineCompetition)
    {
        this.onlineCompetition = onlineCompetition;
    }

    /**
     * Set the flag denoting whether this competition is a public competition.
     *
     * @param publicCompetition {@code true} to denote that this competition is public, otherwise
     *                          {@code false}.
     */
    public void setPublicCompetition(boolean publicCompetition)
    {
        this.publicCompetition = publicCompetition;
    }

    /**
     * Set the start time.
     *
     * @param newStartTime The new start time, or {@code null}.
     */
    public void setStartTime(@Nullable ZonedDateTime newStartTime)
    {
        startTime = newStartTime;
    }

    /**
     * Set the state.
     *
     * @param newState The new state, or {@code null}.
     */
    public void setState(@Nullable CompetitionState newState)
    {
        state = newState;
    }

    /**
     * Create a new game event for this competition.
     *
     * @return The game event.
     */
    @NonNull
    public GameEvent toGameEvent()
    {
        // The event carries only the ID, so a null ID gives an event with a null ID.
        return new GameEvent(id);
    }

    @NonNull
    @Override
    public String toString()
    {
        return "Competition{" +
               "id='" + id + '\'' +
               ", geoCoordinate=" + location +
               ", games=" + games +
               ", startTime=" + startTime +
               ", endTime=" + endTime +
               ", state=" + state +
               ", code='" + code + '\'' +
               ", countryCode='" + countryCode + '\'' +
               ", identificationMode=" + identificationMode +
               ", publicCompetition=" + publicCompetition +
               ", closeAfterPlaying=" + closeAfterPlaying +
               ", onlineCompetition=" + onlineCompetition +
               ", deeplink='" + deeplink + '\'' +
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
        // The fields must be written in exactly the order the Parcel constructor reads them,
        // superclass fields first. Any change to one side must be made on the other.
        super.writeToParcel(dest, flags);
        dest.writeString(id);
        dest.writeParcelable(location, flags);
        dest.writeTypedList(games);
        ParcelUtil.writeZonedDateTime(dest, startTime);
        ParcelUtil.writeZonedDateTime(dest, endTime);
        // A null state is written as 0, which matches CompetitionState.NULL_INT_VALUE. Since no
        // state uses 0, from returns null when the value is read back.
        dest.writeInt(state == null ? 0 : state.getIntValue());
        dest.writeString(code);
        dest.writeString(countryCode);
        // A null mode is written as 0, which no mode uses, so it reads back as null.
        dest.writeInt(identificationMode == null ? 0 : identificationMode.getIntValue());
        // The booleans are written as single bytes, and the reader treats any non-zero byte as
        // true.
        dest.writeByte((byte) (publicCompetition ? 1 : 0));
        dest.writeByte((byte) (closeAfterPlaying ? 1 : 0));
        dest.writeByte((byte) (onlineCompetition ? 1 : 0));
        dest.writeString(deeplink);
    }

    @Override
    public DataUpdateResult merge(@NonNull Competition updated, boolean replace)
    {
        // Updates are never merged field by field. Whatever the replace flag, the caller is told
        // to replace the original.
        return DataUpdateResult.REPLACE_ORIGINAL;
    }

    public static final Parcelable.Creator<Competition> CREATOR = new Parcelable.Creator<Competition>()
    {
        @Override
        public Competition createFromParcel(Parcel source)
        {
            return new Competition(source);
        }

        @Override
        public Competition[] newArray(int size)
        {
            return new Competition[size];
        }
    };

    /**
     * Create a new instance of this class.
     *
     * @param source The object to be copied.
     */
    public Competition(@NonNull Competition source)
    {
        // The superclass copy comes first, so the text and assets are copied as well as the fields
        // below.
        super(source);
        id = source.getId();

        // The location is copied rather than shared. A null location stays null.
        location = source.getLocation() == null ? null : source.getLocation().copy();
        List<CompetitionGame> sourceGames = source.getGames();
        if (sourceGames == null)
        {
            games = null;
        }
        else
        {
            // A new list is built, so adding to or removing from either list does not affect the
            // other.
            games = new ArrayList<>(sourceGames.size());
            for (CompetitionGame sourceGame : sourceGames)
                games.add(sourceGame == null ? null : sourceGame.copy());
        }

        // The times are immutable values, so the copy can share them.
        startTime = source.getStartTime();
        endTime = source.getEndTime();
        state = source.getState();
        code = source.getCode();
        countryCode = source.getCountryCode();
        identificationMode = source.getIdentificationMode();
        publicCompetition = source.isPublicCompetition();
        closeAfterPlaying = source.isCloseAfterPlaying();
        onlineCompetition = source.isOnlineCompetition();
        deeplink = source.getDeeplink();
    }

    /**
     * Create a new instance of this class.
     *
     * @param source The Parcel to read values from.
     */
    public Competition(Parcel source)
    {
        // The superclass reads its fields first, which matches the order in writeToParcel.
        super(source);
        id = source.readString();
        // The class loader lets the parcel find GeoCoordinate's creator. A location written as
        // null reads back as null.
        location = source.readParcelable(GeoCoordinate.class.getClassLoader());
        // A list written as null comes back as null, not as an empty list.
        games = source.createTypedArrayList(CompetitionGame.CREATOR);
        startTime = ParcelUtil.readZonedDateTime(source);
        endTime = ParcelUtil.readZonedDateTime(source);
        state = CompetitionState.from(source.readInt());
        code = source.readString();
        countryCode = source.readString();
        identificationMode = CompetitionIdentificationMode.from(source.readInt());
        publicCompetition = source.readByte() != 0;
        closeAfterPlaying = source.readByte() != 0;
        onlineCompetition = source.readByte() != 0;
        deeplink = source.readString();
    }
}
