/*
 * A SocialTag with a name under the JSON key name. Unlike Hashtag, its equality and hash include
 * the inherited tagId, and its parcel form is the tagId followed by the name.
 */
package live.hatch.data.social;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ItemLink extends SocialTag implements Parcelable {

    @SerializedName("name")
    private String name;

    public ItemLink() {
    }

    public ItemLink(String tagId, String name) {
        super(tagId);

        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || this.getClass() != o.getClass()) {
            return false;
        }

        // Checks tagId through SocialTag first: ItemLink("a","x") and ItemLink("b","x") are
        // unequal, while two links with both fields null are equal.
        if (!super.equals(o)) {
			return false;
		}

        ItemLink itemLink = (ItemLink) o;
        String name = this.name;

        return name != null ? name.equals(itemLink.name) : itemLink.name == null;
    }

    public int hashCode() {
        // Combines the parent's tagId hash with the name's hash as 31 times the first plus the
        // second, with null counting as 0.
        int result = super.hashCode();
        return 31 * result + (this.name != null ? this.name.hashCode() : 0);
    }

    public String toString() {
        // SocialTag does not override toString, so the suffix is Object's class-name-and-hash
        // form.
        return "ItemLink{name='" + this.name + '\'' + "} " + super.toString();
    }

    public ItemLink(Parcel in) {
        super(in);

        this.name = in.readString();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.name);
    }

    public static final Parcelable.Creator<ItemLink> CREATOR = new Parcelable.Creator<ItemLink>() {
        public ItemLink createFromParcel(Parcel in) {
            return new ItemLink(in);
        }

        public ItemLink[] newArray(int size) {
            return new ItemLink[size];
        }
    };
}
