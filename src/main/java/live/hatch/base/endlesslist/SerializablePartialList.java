/*
 * Snapshot of a partially loaded list that can be stored by Gson or Android parcels. It holds the
 * loaded items, the ranges they cover, the current end position, whether the list has ended,
 * whether every item counts as a change, and an optional nested list of changes of the same shape.
 * Gson fills it through the no-argument constructor and the field names. Parcels go through
 * writeToParcel and the Parcel constructor, which must handle fields in the same order. The nested
 * changes list is parcelled recursively.
 */
package live.hatch.base.endlesslist;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import live.hatch.base.SerializableRange;

public class SerializablePartialList<T extends Parcelable> implements Parcelable {
    /**
     * Raw type because a static CREATOR cannot refer to the type parameter T.
     */
    public static final Parcelable.Creator<SerializablePartialList> CREATOR = new Parcelable.Creator<SerializablePartialList>() {

        @Override // android.os.Parcelable.Creator
        public SerializablePartialList createFromParcel(Parcel source) {
            return new SerializablePartialList(source);
        }

        @Override // android.os.Parcelable.Creator
        public SerializablePartialList[] newArray(int size) {
            return new SerializablePartialList[size];
        }
    };
    @SerializedName("currentEnd")
    private int currentEnd = 0;
    @SerializedName("items")
    private List<T> items;
    @SerializedName("ranges")
    private List<SerializableRange> ranges;
    @SerializedName("ended")
    private boolean ended;
    @SerializedName("allAreChanges")
    private boolean allAreChanges;
    @SerializedName("changes")
    private SerializablePartialList<T> changes;

    public SerializablePartialList() {
    }

    public SerializablePartialList<T> getChanges() {
        return this.changes;
    }

    public int getCurrentEnd() {
        return this.currentEnd;
    }

    public List<T> getItems() {
        return this.items;
    }

    public List<SerializableRange> getRanges() {
        return this.ranges;
    }

    public boolean isAllAreChanges() {
        return this.allAreChanges;
    }

    public boolean isEnded() {
        return this.ended;
    }

    public void setAllAreChanges(boolean allAreChanges) {
        this.allAreChanges = allAreChanges;
    }

    public void setChanges(SerializablePartialList<T> changes) {
        this.changes = changes;
    }

    public void setCurrentEnd(int currentEnd) {
        this.currentEnd = currentEnd;
    }

    public void setEnded(boolean ended) {
        this.ended = ended;
    }

    public void setItems(List<T> items) {
        this.items = items;
    }

    public void setRanges(List<SerializableRange> ranges) {
        this.ranges = ranges;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        List<T> list = this.items;
        if (list == null) {
            // A count of -1 marks a null items list so the reader can tell null from empty; an
            // empty list writes 0 and reads back as an empty list.
            dest.writeInt(-1);
        } else {
            dest.writeInt(list.size());
            for (T item : this.items) {
                // writeParcelable records each item's class name, so items of different subclasses
                // of T are rebuilt as their own class.
                dest.writeParcelable(item, flags);
            }
        }
        // All ranges share one type, so writeTypedList writes them without per-item class names,
        // and the reader supplies SerializableRange.CREATOR.
        dest.writeTypedList(this.ranges);
        dest.writeInt(this.currentEnd);
        dest.writeByte(this.ended ? (byte) 1 : 0);
        dest.writeByte(this.allAreChanges ? (byte) 1 : 0);
        // The nested changes list is written with its class name and may be null.
        dest.writeParcelable(this.changes, flags);
    }

    public SerializablePartialList(List<T> items, List<SerializableRange> ranges, int currentEnd, boolean ended, boolean allAreChanges, SerializablePartialList<T> changes) {
        this.items = items;
        this.ranges = ranges;
        this.currentEnd = currentEnd;
        this.ended = ended;
        this.allAreChanges = allAreChanges;
        this.changes = changes;
    }

    public SerializablePartialList(Parcel in) {
        int itemsSize = in.readInt();
        // Items and the nested changes list are resolved with this class's loader, so item classes
        // must be loadable from it.
        ClassLoader loader = SerializablePartialList.class.getClassLoader();
        // A negative count restores a null items list, matching the -1 that writeToParcel writes
        // for null.
        if (itemsSize < 0) {
            this.items = null;
        } else {
            this.items = new ArrayList<>(itemsSize);
            for (int i = 0; i < itemsSize; i++) {
                this.items.add(in.readParcelable(loader));
            }
        }
        // Ranges always come back as a fresh ArrayList that readTypedList fills; the capacity of
        // 10 is only an initial size.
        this.ranges = new ArrayList<>(10);
        in.readTypedList(this.ranges, SerializableRange.CREATOR);
        this.currentEnd = in.readInt();
        this.ended = in.readByte() != 0;
        this.allAreChanges = in.readByte() != 0;
        // Reads the nested changes list recursively, or null if none was written.
        this.changes = (SerializablePartialList) in.readParcelable(loader);
    }
}
