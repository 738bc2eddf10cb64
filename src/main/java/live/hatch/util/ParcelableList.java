/*
 * Lets a list of Parcelable items travel in a Parcel. writeToParcel calls writeList, and the
 * Parcel constructor reads the list back with readArrayList, using this class's class loader to
 * resolve element classes. The list passed to the constructor is stored as the same reference.
 */
package live.hatch.util;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ParcelableList<T extends Parcelable>
    implements Parcelable {

    private final List<T> items;

    public ParcelableList(List<T> items) {
        this.items = items;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(this.items);
    }

    @SuppressWarnings("all")
    public ParcelableList(Parcel in) {
        // Element classes must be loadable through ParcelableList's own class loader, or reading
        // fails.
        this.items = (List<T>) in.readArrayList(ParcelableList.class.getClassLoader());
    }

    public static final Creator<ParcelableList<?>> CREATOR = new Creator<ParcelableList<?>>() {
        @Override
        public ParcelableList<?> createFromParcel(Parcel source) {
            return new ParcelableList<>(source);
        }

        @Override
        public ParcelableList<?>[] newArray(int size) {
            return new ParcelableList[size];
        }
    };

    public List<T> getItems() {
        return items;
    }
}
