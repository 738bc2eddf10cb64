/*
 * Represents an item summary made of an id, name, teaser text, one art reference, three access
 * flags and a player count range, mapped from JSON by Gson and passed through a Parcel. merge
 * folds another instance's values into this one and reports whether existing values survived. copy
 * and getPayload hand out new instances built by the copy constructor. toItemDetails turns the
 * summary into an ItemDetails, moving the flags, counts and art across. The Parcel constructor and
 * writeToParcel share one field order and must change together.
 */
package live.hatch.data.item;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.Objects;

import live.hatch.base.DataUpdateResult;
import live.hatch.data.ContentAttachments;
import live.hatch.data.ContentReference;

import app.data2.Updatable;
import app.profilefeed.ProfileFeedContent;

public class ReferencedItem implements Updatable<ReferencedItem>, Parcelable, ProfileFeedContent {
  public static final Creator<ReferencedItem> CREATOR = new Creator<ReferencedItem>() {
    @Override
    public ReferencedItem createFromParcel(Parcel source) {
      return new ReferencedItem(source);
    }

    @Override
    public ReferencedItem[] newArray(int size) {
      return new ReferencedItem[size];
    }
  };

  @SerializedName("_id")
  private String id;
  @SerializedName("name")
  private String name;
  @SerializedName("teaserText")
  private String teaserText;
  @SerializedName("art")
  private ContentReference art;
  @SerializedName("comingSoon")
  private boolean comingSoon;
  /**
   * The JSON key forbidden fills this field, and toItemDetails passes it on through setForbidden.
   */
  @SerializedName("forbidden")
  private boolean signInRequired;
  @SerializedName("subscriptionRequired")
  private boolean subscriptionRequired;
  /**
   * merge treats 0 as unset for both counts, so a count of 0 never replaces a non-zero one.
   */
  @SerializedName("minPlayerCount")
  private int minPlayerCount;
  @SerializedName("maxPlayerCount")
  private int maxPlayerCount;

  public ReferencedItem() {
  }

  public ReferencedItem(ReferencedItem from) {
    this.id = from.id;
    this.name = from.name;
    this.teaserText = from.getTeaserText();
    // Art goes through ContentReference.copy; the strings are immutable and the flags and counts
    // are primitives, so they are assigned directly.
    this.art = ContentReference.copy(from.art);
    this.comingSoon = from.isComingSoon();
    this.signInRequired = from.isSignInRequired();
    this.subscriptionRequired = from.isSubscriptionRequired();
    this.minPlayerCount = from.getMinPlayerCount();
    this.maxPlayerCount = from.getMaxPlayerCount();
  }

  /**
   * Must read field for field in the order writeToParcel writes: id, name, teaser, art, the
   * three flag bytes, then the min and max player counts.
   */
  public ReferencedItem(Parcel in) {
    this.id = in.readString();
    this.name = in.readString();
    this.teaserText = in.readString();
    // Uses ContentReference's class loader to resolve the parcelled art object.
    this.art = in.readParcelable(ContentReference.class.getClassLoader());
    // Each flag travels as one byte, and any non-zero byte reads as true.
    this.comingSoon = in.readByte() != 0;
    this.signInRequired = in.readByte() != 0;
    this.subscriptionRequired = in.readByte() != 0;
    this.minPlayerCount = in.readInt();
    this.maxPlayerCount = in.readInt();
  }

  /**
   * Leaves the teaser null, the flags false and both counts 0.
   */
  public ReferencedItem(String itemId, String name, ContentReference art) {
    this.id = itemId;
    this.name = name;
    this.art = art;
  }

  public void setSubscriptionRequired(boolean subscriptionRequired) {
    this.subscriptionRequired = subscriptionRequired;
  }

  public void setTeaserText(String teaserText) {
    this.teaserText = teaserText;
  }

  // With preserveExisting only empty fields are filled; the result tells whether
  // existing data was kept instead of being replaced.
  @Override
  public DataUpdateResult merge(ReferencedItem another, boolean preserveExisting) {
    // Becomes true whenever this instance keeps a non-null or non-zero name, art or count instead
    // of taking another's value, including when another has nothing for that field.
    boolean dataRemains = false;

    // Example with preserveExisting true: this name A and another name B fail the second test, so
    // A stays and dataRemains becomes true. With preserveExisting false, B replaces A and the flag
    // is not set.
    if(another.name != null && (!preserveExisting || this.name == null)) {
      this.name = another.name;
    } else if(this.name != null) {
      dataRemains = true;
    }

    // Art follows the same rule as name but stores a ContentReference.copy of another's art.
    if(another.art != null && (!preserveExisting || this.art == null)) {
      this.art = ContentReference.copy(another.art);
    } else if(this.art != null) {
      dataRemains = true;
    }

    // The three flags have no unset state, so they are copied only when overwriting and never
    // affect dataRemains.
    if(!preserveExisting) {
      this.comingSoon = another.comingSoon;
      this.signInRequired = another.signInRequired;
      this.subscriptionRequired = another.subscriptionRequired;
    }

    // Example while preserving: this min 2 and another min 4 keeps 2 and sets dataRemains; with
    // this min 0 it takes 4.
    if(another.minPlayerCount != 0 && (!preserveExisting || this.minPlayerCount == 0)) {
      this.minPlayerCount = another.minPlayerCount;
    } else if(this.minPlayerCount != 0) {
      dataRemains = true;
    }

    if(another.maxPlayerCount != 0 && (!preserveExisting || this.maxPlayerCount == 0)) {
      this.maxPlayerCount = another.maxPlayerCount;
    } else if(this.maxPlayerCount != 0) {
      dataRemains = true;
    }

    // SOME_DATA_REMAINS means at least one name, art or count value of this instance was kept; id
    // and teaserText take no part in merge.
    return dataRemains ? DataUpdateResult.SOME_DATA_REMAINS : DataUpdateResult.NO_DATA_REMAINS;
  }

  @Override
  public Object getPayload() {
    // Returns a new instance from the copy constructor rather than this, so replacing fields on
    // the payload leaves this object as it was.
    return new ReferencedItem(this);
  }

  @Override
  public ReferencedItem copy() {
    // Same construction as getPayload, typed as ReferencedItem for Updatable.
    return new ReferencedItem(this);
  }

  public ContentReference getArt() {
    return this.art;
  }

  @Override
  public String getId() {
    return this.id;
  }

  public int getMaxPlayerCount() {
    return this.maxPlayerCount;
  }

  public int getMinPlayerCount() {
    return this.minPlayerCount;
  }

  public String getName() {
    return this.name;
  }

  public String getTeaserText() {
    return this.teaserText;
  }

  public boolean isComingSoon() {
    return this.comingSoon;
  }

  public boolean isSignInRequired() {
    return this.signInRequired;
  }

  public boolean isSubscriptionRequired() {
    return this.subscriptionRequired;
  }

  public void setComingSoon(boolean comingSoon) {
    this.comingSoon = comingSoon;
  }

  public void setItemId(String itemId) {
    this.id = itemId;
  }

  public void setArt(ContentReference art) {
    this.art = art;
  }

  public void setMaxPlayerCount(int maxPlayerCount) {
    this.maxPlayerCount = maxPlayerCount;
  }

  @Override
  public String toString() {
    return "ReferencedItem{" +
               "id='" + this.id + '\'' +
               ", name='" + this.name + '\'' +
               ", teaser='" + this.teaserText + '\'' +
               ", listImage=" + this.art +
               ", comingSoon=" + this.comingSoon +
               ", signInRequired=" + this.signInRequired +
               ", subscriptionRequired=" + this.subscriptionRequired +
               ", minPlayerCount=" + this.minPlayerCount +
               ", maxPlayerCount=" + this.maxPlayerCount +
               '}';
  }

  public void setMinPlayerCount(int minPlayerCount) {
    this.minPlayerCount = minPlayerCount;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // This order must match the Parcel constructor exactly; writeParcelable records the art's
    // class so readParcelable can rebuild it.
    dest.writeString(this.id);
    dest.writeString(this.name);
    dest.writeString(this.teaserText);
    dest.writeParcelable(this.art, flags);
    dest.writeByte((byte) (this.comingSoon ? 1 : 0));
    dest.writeByte((byte) (this.signInRequired ? 1 : 0));
    dest.writeByte((byte) (this.subscriptionRequired ? 1 : 0));
    dest.writeInt(this.minPlayerCount);
    dest.writeInt(this.maxPlayerCount);
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setSignInRequired(boolean signInRequired) {
    this.signInRequired = signInRequired;
  }

  public ItemDetails toItemDetails(ItemDetails.Type type, String parentId) {
    // Only id and name pass through the constructor; the other values are set one by one below.
    ItemDetails itemDetails = new ItemDetails(this.id, null, this.name);
    itemDetails.setContentType(type);
    itemDetails.setTeaserText(this.teaserText);
    itemDetails.setComingSoon(this.comingSoon);
    // signInRequired is stored as forbidden, the same name its JSON key uses.
    itemDetails.setForbidden(this.signInRequired);
    itemDetails.setSubscriptionRequired(this.subscriptionRequired);
    // A new ContentAttachments always carries the counts, even when both are 0.
    final ContentAttachments attachments = new ContentAttachments();
    attachments.setMinPlayerCount(this.minPlayerCount);
    attachments.setMaxPlayerCount(this.maxPlayerCount);
    itemDetails.setContentAttachments(attachments);
    // Without art, no art list is set here.
    if(this.art != null) {
      // Works on a new ContentReference built from this.art, so setting the parent id and media
      // type changes that object and not this item's art; it then becomes a one-element list.
      final ContentReference art = new ContentReference(this.art);
      art.setParentId(parentId);
      art.setMediaType(ContentReference.MediaType.IMAGE);
      itemDetails.setArt(Collections.singletonList(art));
    }

    return itemDetails;
  }

  @Override
  public boolean equals(Object o) {
    if(this == o) return true;
    if(o == null || getClass() != o.getClass()) return false;
    final ReferencedItem that = (ReferencedItem) o;
    // Compares every field, primitives first, with art compared through its own equals.
    return this.comingSoon == that.comingSoon &&
               this.signInRequired == that.signInRequired &&
               this.subscriptionRequired == that.subscriptionRequired &&
               this.minPlayerCount == that.minPlayerCount &&
               this.maxPlayerCount == that.maxPlayerCount &&
               Objects.equals(this.id, that.id) &&
               Objects.equals(this.name, that.name) &&
               Objects.equals(this.teaserText, that.teaserText) &&
               Objects.equals(this.art, that.art);
  }

  @Override
  public int hashCode() {
    // Hashes the same nine fields that equals compares, keeping the two consistent.
    return Objects.hash(this.id, this.name, this.teaserText, this.art, this.comingSoon,
        this.signInRequired, this.subscriptionRequired, this.minPlayerCount, this.maxPlayerCount);
  }
}
