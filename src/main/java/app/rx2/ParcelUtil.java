/*
 * Converts Parcelables and lists of them to byte arrays and back through a pooled Parcel. It also
 * encodes a nullable Boolean as an int and writes or reads a nullable ZonedDateTime on a Parcel.
 * Each byte-array method obtains a Parcel, recycles it in finally, and maps null input to null
 * output. Readers must consume values in the same order the matching writers produced them.
 */
package app.rx2;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.threeten.bp.Instant;
import org.threeten.bp.ZoneId;
import org.threeten.bp.ZonedDateTime;

public class ParcelUtil {

    /**
     * Three-state encoding shared by booleanToInt and intToBoolean: null, false and true.
     */
    private static final int NULL_VALUE = -1;
    private static final int FALSE_VALUE = 0;
    private static final int TRUE_VALUE = 1;

    /**
     * writeParcelable records the class name ahead of the data, and unmarshalParcelable needs it
     * to rebuild the object.
     */
    public static <T extends Parcelable> byte[] marshalParcelable(T parcelable) {
        if (parcelable == null) {
            return null;
        }
        Parcel p = Parcel.obtain();
        try {
            p.writeParcelable(parcelable, 0);
            return p.marshall();
        } finally {
            p.recycle();
        }
    }

    public static <T extends Parcelable> T unmarshalParcelable(byte[] data) {
        if (data == null) {
            return null;
        }
        Parcel in = Parcel.obtain();
        try {
            in.unmarshall(data, 0, data.length);
            // Reading has to start at the beginning of the restored data.
            in.setDataPosition(0);
            // Classes are resolved with ParcelUtil's class loader.
            return in.readParcelable(ParcelUtil.class.getClassLoader());
        } finally {
            in.recycle();
        }
    }

    /**
     * Any value other than 0 or 1, including NULL_VALUE, maps to null.
     */
    public static Boolean intToBoolean(int i) {
        switch (i) {
            case FALSE_VALUE: return Boolean.FALSE;
            case TRUE_VALUE: return Boolean.TRUE;
            default: return null;
        }
    }

    public static int booleanToInt(Boolean b) {
        return b == null ? NULL_VALUE : b ? TRUE_VALUE : FALSE_VALUE;
    }

    public static <T extends Parcelable> byte[] marshalList(Collection<T> list) {
        if (list == null) {
            return null;
        }
        Parcel p = Parcel.obtain();
        // Layout is the item count followed by each item, which is the order unmarshalList reads
        // back.
        p.writeInt(list.size());
        try {
            for (T o : list) {
                p.writeParcelable(o, 0);
            }
            return p.marshall();
        } finally {
            p.recycle();
        }
    }

    public static <T extends Parcelable> List<T> unmarshalList(byte[] data) {
        if (data == null) {
            return null;
        }
        Parcel in = Parcel.obtain();
        try {
            in.unmarshall(data, 0, data.length);
            in.setDataPosition(0);
            int size = in.readInt();
            ArrayList<T> list = new ArrayList<T>(size);
            for (int i = 0; i < size; i++) {
                list.add(in.readParcelable(ParcelUtil.class.getClassLoader()));
            }
            return list;
        } finally {
            in.recycle();
        }
    }

    public static void writeZonedDateTime(Parcel out, ZonedDateTime zonedDateTime) {
        if (zonedDateTime == null) {
            out.writeByte((byte) 0);
        } else {
            out.writeByte((byte) 1);
            // Only whole epoch seconds are kept, so the zone and any fraction of a second are
            // lost.
            out.writeLong(zonedDateTime.toEpochSecond());
        }
    }

    public static ZonedDateTime readZonedDateTime(Parcel in) {
        if (in.readByte() == 0) {
            return null;
        }
        Instant instant = Instant.ofEpochSecond(in.readLong());
        // The result is in the device's default zone, so the instant matches what was written but
        // the zone may differ.
        return ZonedDateTime.ofInstant(instant, ZoneId.systemDefault());
    }
}
