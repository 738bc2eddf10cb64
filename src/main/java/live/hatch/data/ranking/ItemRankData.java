/*
 * Holds one total count, read from the JSON key "countTotal" and parceled as a single int.
 */
package live.hatch.data.ranking;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ItemRankData implements Parcelable {

    /**
     * EMPTY is one shared instance, and the static block at the end of the class sets its count to
     * 0.
     */
    public static final ItemRankData EMPTY = new ItemRankData();

    @SerializedName("countTotal")
    private int countTotal;

    public ItemRankData() {
    }

    public int getCountTotal() {
        return countTotal;
    }

    public void setCountTotal(int countTotal) {
        this.countTotal = countTotal;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.countTotal);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads back the single int that writeToParcel wrote.
     */
    public ItemRankData(Parcel in) {
        this.countTotal = in.readInt();
    }

    public static final Parcelable.Creator<ItemRankData> CREATOR = new Parcelable.Creator<ItemRankData>() {
        @Override
        public ItemRankData createFromParcel(Parcel source) {
            return new ItemRankData(source);
        }

        @Override
        public ItemRankData[] newArray(int size) {
            return new ItemRankData[size];
        }
    };

    static {
        // Static initializers run in source order, so EMPTY already exists when this runs. An int
        // field already defaults to 0, so the value stays the same.
        EMPTY.setCountTotal(0);
    }
}
