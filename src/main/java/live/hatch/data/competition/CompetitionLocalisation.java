package live.hatch.data.competition;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import live.hatch.data.ContentReference;

import app.rx2.TextHelper;

/**
 Defines a competition's text and assets.
 */
public class CompetitionLocalisation
implements Parcelable
{
    // These are accessed by name.
    @SerializedName("name")
    private String name;

    @SerializedName("description")
    private String description;

    @SerializedName("shortDescription")
    private String shortDescription;

    @SerializedName("address")
    private String address;

    @SerializedName("prize")
    private String prize;

    @SerializedName("tickerText")
    private String tickerText;

    @SerializedName("assets")
    private List<ContentReference> assets;

    /**
     Instantiate a new instance of this class.
     */
    public CompetitionLocalisation()
    {
    }

    /**
     Create a copy of the given instance.

     @param toCopy The instance to copy, or {@code null}.

     @return The copy, or {@code null} if {@code toCopy} was {@code null}.
     */
    public static CompetitionLocalisation copyOf(CompetitionLocalisation toCopy)
    {
        // The copy goes through copy2, so a Competition passed in is copied as a whole
        // Competition.
        return toCopy == null ? null : toCopy.copy2();
    }

    /**
     Create a copy of this instance.

     @return The copy.
     */
    @NonNull
    public CompetitionLocalisation copy2()
    {
        return new CompetitionLocalisation(this);
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        // Comparing classes exactly keeps this check symmetric with subclasses such as
        // Competition.
        if (o == null || getClass() != o.getClass())
            return false;
        CompetitionLocalisation that = (CompetitionLocalisation) o;
        return Objects.equals(name, that.name) &&
               Objects.equals(description, that.description) &&
               Objects.equals(shortDescription, that.shortDescription) &&
               Objects.equals(address, that.address) &&
               Objects.equals(prize, that.prize) &&
               Objects.equals(tickerText, that.tickerText) &&
               Objects.equals(assets, that.assets);
    }

    /**
     Get the address.

     @return The address, or {@code null} if not set.
     */
    @Nullable
    public String getAddress()
    {
        return address;
    }

    /**
     Search for an asset of a specific type.

     @param type The type.

     @return The first matching asset, or {@code null} if no match was found.
     */
    @Nullable
    public ContentReference getAsset(@NonNull CompetitionAssetType type)
    {
        // When the assets are unset, no asset type can match.
        if (assets == null)
            return null;

        String serializedName = type.getSerializedName();

        // The first asset whose type equals the key wins, so later duplicates of the same type are
        // ignored. An asset with a null type never matches.
        for (ContentReference asset : assets)
            if (serializedName.equals(asset.getType()))
                return asset;

        return null;
    }

    /**
     Get the assets for this competition.

     @return The assets, or {@code null} if not set.
     */
    @Nullable
    public List<ContentReference> getAssets()
    {
        return assets;
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(name, description, shortDescription, address, prize, tickerText, assets);
    }

    /**
     Get the description text.

     @return The description text, or {@code null} if not set.
     */
    public String getDescription()
    {
        return description;
    }

    /**
     Get the name.

     @return The name, or {@code null} if not set.
     */
    public String getName()
    {
        return name;
    }

    /**
     Get the prize that can be won via this competition.

     @return The prize text, or {@code null} if not set.
     */
    @Nullable
    public String getPrize()
    {
        return prize;
    }

    /**
     Get the short description text.

     @return The short description text, or {@code null} if not set.
     */
    @Nullable
    public String getShortDescription()
    {
        return shortDescription;
    }

    /**
     Get the ticker text.

     @return The text, or {@code null} if not set.
     */
    @Nullable
    public String getTickerText()
    {
        return tickerText;
    }

    /**
     Check whether no details of this competition have been set.

     @return {@code true} if no values have been set, or {@code false} if there's a value that
     has been set.
     */
    public boolean isEmpty()
    {
        // Each text field must be blank according to TextHelper.isBlank. A null asset list and an
        // empty one both count as empty.
        return TextHelper.isBlank(name) &&
               TextHelper.isBlank(description) &&
               TextHelper.isBlank(shortDescription) &&
               TextHelper.isBlank(address) &&
               TextHelper.isBlank(prize) &&
               TextHelper.isBlank(tickerText) &&
               (assets == null || assets.isEmpty());
    }

    /**
     Set the address.

     @param address The address, or {@code null}.
     */
    public void setAddress(@Nullable String address)
    {
        this.address = address;
    }

    /**
     Set the assets for this competition.

     @param assets The assets, or {@code null}.
     */
    public void setAssets(@Nullable List<ContentReference> assets)
    {
        this.assets = assets;
    }

    @NonNull
    @Override
    public String toString()
    {
        return "CompetitionLocalisation{" +
               "name='" + name + '\'' +
               ", description='" + description + '\'' +
               ", shortDescription='" + shortDescription + '\'' +
               ", address='" + address + '\'' +
               ", prize='" + prize + '\'' +
               ", tickerText='" + tickerText + '\'' +
               ", assets=" + assets +
               '}';
    }

    /**
     Set the description.

     @param description The description, or {@code null}.
     */
    public void setDescription(@Nullable String description)
    {
        this.description = description;
    }

    /**
     Set the name.

     @param name The name, or {@code null}.
     */
    public void setName(@Nullable String name)
    {
        this.name = name;
    }

    /**
     Set the prize that can be won via this competition.

     @param prize The prize text, or {@code null}.
     */
    public void setPrize(@Nullable String prize)
    {
        this.prize = prize;
    }

    /**
     Set the short description.

     @param shortDescription The short description, or {@code null}.
     */
    public void setShortDescription(@Nullable String shortDescription)
    {
        this.shortDescription = shortDescription;
    }

    /**
     Set the ticker text.

     @param tickerText The text to set, or {@code null}.
     */
    public void setTickerText(@Nullable String tickerText)
    {
        this.tickerText = tickerText;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The write order must match the order in the Parcel constructor. A subclass such as
        // Competition writes its own fields after these.
        dest.writeString(name);
        dest.writeString(description);
        dest.writeString(shortDescription);
        dest.writeString(address);
        dest.writeString(prize);
        dest.writeString(tickerText);
        // A null asset list is written so that it reads back as null.
        dest.writeTypedList(assets);
    }

    public static final Parcelable.Creator<CompetitionLocalisation> CREATOR = new Parcelable.Creator<CompetitionLocalisation>()
    {
        @Override
        public CompetitionLocalisation createFromParcel(Parcel source)
        {
            return new CompetitionLocalisation(source);
        }

        @Override
        public CompetitionLocalisation[] newArray(int size)
        {
            return new CompetitionLocalisation[size];
        }
    };

    /**
     Instantiate a new instance.

     @param name             The name.
     @param description      The description.
     @param shortDescription The short description.
     @param address          The address.
     @param prize            The prize text.
     @param tickerText       The ticker text, or {@code null}.
     */
    public CompetitionLocalisation(String name,
                                   String description,
                                   String shortDescription,
                                   @Nullable String address,
                                   @Nullable String prize,
                                   @Nullable String tickerText)
    {
        // This constructor leaves the assets null.
        this.name = name;
        this.description = description;
        this.shortDescription = shortDescription;
        this.address = address;
        this.prize = prize;
        this.tickerText = tickerText;
    }

    /**
     Create a new instance of this class.

     @param source The object to be copied.
     */
    public CompetitionLocalisation(CompetitionLocalisation source)
    {
        // The text fields are immutable strings, so the copy shares them.
        name = source.getName();
        description = source.getDescription();
        shortDescription = source.getShortDescription();
        address = source.getAddress();
        prize = source.getPrize();
        tickerText = source.getTickerText();

        List<ContentReference> sourceAssets = source.getAssets();
        if (sourceAssets == null)
            this.assets = null;
        else
        {
            // A new list is built so that the copy's assets can change without affecting the
            // source. Each asset is copied through ContentReference.copy.
            this.assets = new ArrayList<>(sourceAssets.size());
            for (ContentReference sourceAsset : sourceAssets)
                assets.add(ContentReference.copy(sourceAsset));
        }
    }

    /**
     Create a new instance of this class.

     @param source The Parcel to read values from.
     */
    public CompetitionLocalisation(Parcel source)
    {
        name = source.readString();
        description = source.readString();
        shortDescription = source.readString();
        address = source.readString();
        prize = source.readString();
        tickerText = source.readString();
        // The assets must be read last to match writeToParcel. A list written as null reads back
        // as null.
        assets = source.createTypedArrayList(ContentReference.CREATOR);
    }
}
