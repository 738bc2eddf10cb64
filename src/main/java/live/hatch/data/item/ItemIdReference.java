/*
 * Holds an item id and item version id pair, mapped from the JSON keys item and itemVersion, and
 * moves it through an Android Parcel as two strings in that order. Instances come from the empty
 * constructor used by Gson, from explicit ids, from an ItemDetails or from a Parcel. Equality and
 * hashing compare both ids null-safely.
 */
package live.hatch.data.item;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class ItemIdReference implements Parcelable {
  /**
   * Android looks up this public static field to rebuild instances; the subclass declares its own
   * so its extra field is read as well.
   */
  public static final Creator<ItemIdReference> CREATOR = new Creator<ItemIdReference>() {
    @Override
    public ItemIdReference createFromParcel(Parcel parcel) {
      return new ItemIdReference(parcel);
    }

    @Override
    public ItemIdReference[] newArray(int size) {
      return new ItemIdReference[size];
    }
  };

  @SerializedName("item")
  private String itemId;
  @SerializedName("itemVersion")
  private String itemVersion;

  public ItemIdReference() {
  }

  public ItemIdReference(String itemId, String itemVersion) {
    this.itemId = itemId;
    this.itemVersion = itemVersion;
  }

  public ItemIdReference(ItemDetails itemDetails) {
    // The version comes from getItemVersionId; a null itemDetails throws NullPointerException
    // here.
    this.itemId = itemDetails.getItemId();
    this.itemVersion = itemDetails.getItemVersionId();
  }

  /**
   * Reads id then version, the order writeToParcel writes them; swapping either side swaps the two
   * values on the receiving end.
   */
  public ItemIdReference(Parcel in) {
    this.itemId = in.readString();
    this.itemVersion = in.readString();
  }

  public String getItemId() {
    return this.itemId;
  }

  public String getItemVersion() {
    return this.itemVersion;
  }

  public void setItemId(String itemId) {
    this.itemId = itemId;
  }

  public void setItemVersion(String itemVersion) {
    this.itemVersion = itemVersion;
  }

  @Override
  public boolean equals(Object o) {
    if(this == o) return true;
    // Uses getClass rather than instanceof, so a subclass instance with the same ids is not equal
    // to a plain reference.
    if(o == null || getClass() != o.getClass()) return false;
    ItemIdReference that = (ItemIdReference) o;
    return Objects.equals(this.itemId, that.itemId) && Objects.equals(this.itemVersion,
        that.itemVersion);
  }

  @Override
  public int hashCode() {
    return Objects.hash(this.itemId, this.itemVersion);
  }

  @Override
  public String toString() {
    return "ItemIds{" +
               "itemId='" + this.itemId + '\'' +
               ", itemVersionId='" + this.itemVersion + '\'' +
               '}';
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.itemId);
    dest.writeString(this.itemVersion);
  }
}
