/*
 * Records how many days a confirmed purchase stays valid, as a single int. Gson reads it from the
 * key validityDays and a parcel carries it as one int, so writeToParcel and the Parcel constructor
 * each handle exactly that value. Equality, hashing and the copy constructor all rest on that
 * value alone.
 */
package live.hatch.data.billing;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class PurchaseConfirmation implements Parcelable {

    @SerializedName("validityDays")
    private int validityDays;

    public PurchaseConfirmation(final int validityDays) {
        this.validityDays = validityDays;
    }

    public int getValidityDays() {
        return validityDays;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        final PurchaseConfirmation that = (PurchaseConfirmation) o;
        return validityDays == that.validityDays;
    }

    @Override
    public int hashCode() {
        // Objects.hash boxes the value into a one-element array, so for 30 days the result is 31 *
        // 1 + 30 = 61.
        return Objects.hash(validityDays);
    }

    @Override
    public String toString() {
        return "PurchaseConfirmation{" +
            "validityDays=" + validityDays +
            '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeInt(this.validityDays);
    }

    public PurchaseConfirmation(final Parcel in) {
        this.validityDays = in.readInt();
    }

    public static final Parcelable.Creator<PurchaseConfirmation> CREATOR = new Parcelable.Creator<PurchaseConfirmation>() {
        @Override
        public PurchaseConfirmation createFromParcel(final Parcel source) {
            return new PurchaseConfirmation(source);
        }

        @Override
        public PurchaseConfirmation[] newArray(final int size) {
            return new PurchaseConfirmation[size];
        }
    };

    public PurchaseConfirmation(final PurchaseConfirmation purchaseConfirmation) {
        // Copies only the day count, and because the field is a primitive the copy is fully
        // independent of the source.
        this.validityDays = purchaseConfirmation.validityDays;
    }

}
