/*
 * Groups a comment's mentions, hashtags and item links into three lists, read from the JSON keys
 * mentions, hashtags and itemMentions; any of the lists may be null. Copies and merges build new
 * lists but share the element objects, while the list constructor and the setters store the given
 * lists directly. Parcelling writes the three lists in a fixed order and reads them back with each
 * element type's own CREATOR, so writeToParcel and the Parcel constructor must use the same order.
 */
package live.hatch.data.social;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Links implements Parcelable {
    @SerializedName("mentions")
    private List<Mention> mentions;
    @SerializedName("hashtags")
    private List<Hashtag> hashtags;
    @SerializedName("itemMentions")
    private List<ItemLink> itemMentions;

    public Links() {
    }

    /**
     * Copies the list containers only and keeps nulls as nulls; adding to the copy's lists leaves
     * the original's lists untouched, but both hold the same element objects.
     */
    public Links(Links original) {
        this.mentions = original.mentions == null ? null : new ArrayList<>(original.mentions);
        this.hashtags = original.hashtags == null ? null : new ArrayList<>(original.hashtags);
        this.itemMentions = original.itemMentions == null ? null : new ArrayList<>(original.itemMentions);
    }

    /**
     * Null-safe wrapper: a null original gives null rather than an exception.
     */
    public static Links copyOf(Links original) {
        return original == null ? null : new Links(original);
    }

    public Links(List<Mention> mentions, List<Hashtag> hashtags, List<ItemLink> itemMentions) {
        this.mentions = mentions;
        this.hashtags = hashtags;
        this.itemMentions = itemMentions;
    }

    /**
     * Concatenates each pair of lists with this one's entries first and keeps duplicates; a list
     * is null only when both sides' lists are null. For example, mentions [A] merged with [A, B]
     * gives [A, A, B]. Neither input is changed, and other must be non-null because its fields are
     * read directly.
     */
    public Links merge(Links other) {
        ArrayList<Mention> mentions;

        if (this.mentions == null) {
            mentions = other.mentions == null? null : new ArrayList<>(other.mentions);
        } else {
            mentions = new ArrayList<>(this.mentions);
            if (other.mentions != null) {
                mentions.addAll(other.mentions);
            }
        }

        ArrayList<Hashtag> hashtags;
        if (this.hashtags == null) {
            hashtags = other.hashtags == null? null : new ArrayList<>(other.hashtags);
        } else {
            hashtags = new ArrayList<>(this.hashtags);
            if (other.hashtags != null) {
                hashtags.addAll(other.hashtags);
            }
        }

        ArrayList<ItemLink> itemMentions;
        if (this.itemMentions == null) {
            itemMentions = other.itemMentions == null ? null : new ArrayList<>(other.itemMentions);
        } else {
            itemMentions = new ArrayList<>(this.itemMentions);
            if (other.itemMentions != null) {
                itemMentions.addAll(other.itemMentions);

            }
        }

        return new Links(mentions, hashtags, itemMentions);
    }

    /**
     * Returns the live list, so a caller's changes show up in this object and in its equals and
     * hashCode.
     */
    public List<Hashtag> getHashtags() {
        return this.hashtags;
    }

    public List<ItemLink> getItemMentions() {
        return this.itemMentions;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || this.getClass() != o.getClass()) {
            return false;
        }

        Links links = (Links) o;

        List<Mention> mentions = this.mentions;
        // List equality goes element by element in order, so the same tags in a different order
        // make two Links unequal.
        if (mentions != null ? !mentions.equals(links.mentions) : links.mentions != null) {
            return false;
        }

        List<Hashtag> hashtags = this.hashtags;
        if (hashtags != null ? !hashtags.equals(links.hashtags) : links.hashtags != null) {
            return false;
        }

        List<ItemLink> itemMentions = this.itemMentions;
        List<ItemLink> itemMentions1 = links.itemMentions;

        return itemMentions != null ? itemMentions.equals(itemMentions1) : itemMentions1 == null;
    }

    public List<Mention> getMentions() {
        return this.mentions;
    }

    public void setHashtags(List<Hashtag> hashtags) {
        this.hashtags = hashtags;
    }

    public void setItemMentions(List<ItemLink> itemMentions) {
        this.itemMentions = itemMentions;
    }

    public int hashCode() {
        int result = this.mentions != null ? this.mentions.hashCode() : 0;
        result = 31 * result + (this.hashtags != null ? this.hashtags.hashCode() : 0);
        result = 31 * result + (this.itemMentions != null ? this.itemMentions.hashCode() : 0);

        return result;
    }

    public void setMentions(List<Mention> mentions) {
        this.mentions = mentions;
    }

    public String toString() {
        return "Links{mentions=" + this.mentions + ", hashtags=" + this.hashtags + ", itemLinks=" + this.itemMentions + '}';
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList records a null list as a -1 length, which createTypedArrayList turns back
        // into null, so null lists survive a round trip.
        dest.writeTypedList(this.mentions);
        dest.writeTypedList(this.hashtags);
        dest.writeTypedList(this.itemMentions);
    }

    public Links(Parcel in) {
        // Each list needs its element class's CREATOR so that Mention, Hashtag and ItemLink
        // objects come back with their own fields.
        this.mentions = in.createTypedArrayList(Mention.CREATOR);
        this.hashtags = in.createTypedArrayList(Hashtag.CREATOR);
        this.itemMentions = in.createTypedArrayList(ItemLink.CREATOR);
    }

    public static final Creator<Links> CREATOR = new Creator<Links>() {
        public Links createFromParcel(Parcel source) {
            return new Links(source);
        }

        public Links[] newArray(int size) {
            return new Links[size];
        }
    };
}
