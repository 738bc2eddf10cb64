/*
 * Holds content metadata: art references, a package name, orientation, a back-button flag, a
 * player-count range and controller settings. Gson reads it from the JSON keys in its annotations,
 * and it travels between components as a Parcelable. The Parcel constructor reads fields in
 * exactly the order writeToParcel writes them, with sentinel ints standing in for null enum
 * values. copy() gives each art reference a fresh copy through ContentReference.copy but hands the
 * controllers list over as the same reference. Equality and hashing consider art, package name,
 * orientation, the back-button flag and both player counts.
 */
package live.hatch.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import live.hatch.data.item.Controller;
import live.hatch.data.item.ControllerMode;

public class ContentAttachments implements Parcelable {

    public static final Creator<ContentAttachments> CREATOR = new Creator<ContentAttachments>() {
        @Override
        public ContentAttachments createFromParcel(final Parcel in) {
            return new ContentAttachments(in);
        }

        @Override
        public ContentAttachments[] newArray(final int size) {
            return new ContentAttachments[size];
        }
    };
    /**
     * Public and mutable, unlike the other fields; setArt stores the given list as is.
     */
    @SerializedName("art")
    public List<ContentReference> art;
    @SerializedName("packageName")
    private String packageName;
    @SerializedName("normalizedOrientation")
    private Orientation orientation;
    /**
     * Starts false; Gson builds instances through the public no-arg constructor, so a missing key
     * keeps this value.
     */
    @SerializedName("nativeBackButton")
    private boolean nativeBackButton = false;
    @SerializedName("minPlayerCount")
    private int minPlayerCount;
    @SerializedName("maxPlayerCount")
    private int maxPlayerCount;
    @SerializedName("controller")
    private List<Controller> controllers;
    @SerializedName("controllerMode")
    private ControllerMode controllerMode;

    public ContentAttachments() {
    }

    /**
     * Copies art element by element, so later changes to the caller's references don't reach this
     * object. A null art list stays null, and a null element stays null through
     * ContentReference.copy. The controllers list and all other values are stored as given.
     */
    public ContentAttachments(final List<ContentReference> art, final String packageName,
            final Orientation orientation, final boolean nativeBackButton,
            final int minPlayerCount, final int maxPlayerCount, final List<Controller> controllers,
            final ControllerMode controllerMode) {
        this.art = null;
        if (art != null) {
            this.art = new ArrayList<>(art.size());

            for (final ContentReference contentReference : art) {
                this.art.add(ContentReference.copy(contentReference));
            }
        }

        this.packageName = packageName;
        this.orientation = orientation;
        this.nativeBackButton = nativeBackButton;
        this.minPlayerCount = minPlayerCount;
        this.maxPlayerCount = maxPlayerCount;
        this.controllers = controllers;
        this.controllerMode = controllerMode;
    }

    /**
     * Must mirror writeToParcel field for field: art, package name, orientation int, back-button
     * byte, the two counts, controllers, then the controller mode int.
     */
    public ContentAttachments(final Parcel in) {
        art = in.createTypedArrayList(ContentReference.CREATOR);
        packageName = in.readString();
        // A null orientation was written as 0; the int goes back through Orientation.fromNullable.
        orientation = Orientation.fromNullable(in.readInt());
        // The flag travels as one byte, 1 for true and 0 for false.
        nativeBackButton = in.readByte() != 0;
        minPlayerCount = in.readInt();
        maxPlayerCount = in.readInt();
        // Uses Controller's class loader so the parceled elements can be resolved when read back.
        controllers = in.readArrayList(Controller.class.getClassLoader());
        // A null controller mode was written as -1.
        final int mode = in.readInt();
        controllerMode = mode == -1 ? null : ControllerMode.from(mode);
    }

    /**
     * Goes through the copying constructor, so art references are new objects while controllers
     * and the enum values are shared with this instance.
     */
    public ContentAttachments copy() {
        return new ContentAttachments(art, packageName, orientation, nativeBackButton,
                minPlayerCount, maxPlayerCount, controllers, controllerMode);
    }

    public List<ContentReference> getArt() {
        return art;
    }

    public ControllerMode getControllerMode() {
        return controllerMode;
    }

    public List<Controller> getControllers() {
        return controllers;
    }

    /**
     * Compares the same six fields that hashCode hashes, keeping the two consistent; art lists
     * compare their ContentReference elements by value.
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        final ContentAttachments that = (ContentAttachments) o;
        return nativeBackButton == that.nativeBackButton && minPlayerCount == that.minPlayerCount
                && maxPlayerCount == that.maxPlayerCount && Objects.equals(art, that.art) && Objects
                .equals(packageName, that.packageName) && orientation == that.orientation;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getMaxPlayerCount() {
        return maxPlayerCount;
    }

    public int getMinPlayerCount() {
        return minPlayerCount;
    }

    public Orientation getOrientation() {
        return orientation;
    }

    @Override
    public int hashCode() {
        return Objects.hash(art, packageName, orientation, nativeBackButton, minPlayerCount,
                maxPlayerCount);
    }

    public String getPackageName() {
        return packageName;
    }

    public boolean isNativeBackButton() {
        return nativeBackButton;
    }

    public void setArt(final List<ContentReference> art) {
        this.art = art;
    }

    public void setMaxPlayerCount(final int maxPlayerCount) {
        this.maxPlayerCount = maxPlayerCount;
    }

    public void setMinPlayerCount(final int minPlayerCount) {
        this.minPlayerCount = minPlayerCount;
    }

    public void setOrientation(final Orientation orientation) {
        this.orientation = orientation;
    }

    public void setPackageName(final String packageName) {
        this.packageName = packageName;
    }

    @Override
    public String toString() {
        // Prints orientation as normalizedOrientation and the flag as useNativeBackButton;
        // controllers and controller mode are not printed.
        return "ContentAttachments{" + "art=" + art + ", packageName='" + packageName + '\'' + ", normalizedOrientation=" + orientation + ", " + "useNativeBackButton=" + nativeBackButton + ", minPlayerCount=" + minPlayerCount + ", maxPlayerCount=" + maxPlayerCount + '}';
    }

    @Override
    public void writeToParcel(final Parcel parcel, final int i) {
        // writeTypedList marks a null art list so createTypedArrayList reads it back as null.
        parcel.writeTypedList(art);
        parcel.writeString(packageName);
        parcel.writeInt(orientation == null ? 0 : orientation.getIntValue());
        parcel.writeByte((byte) (nativeBackButton ? 1 : 0));
        parcel.writeInt(minPlayerCount);
        parcel.writeInt(maxPlayerCount);
        parcel.writeList(controllers);
        parcel.writeInt(controllerMode == null ? -1 : controllerMode.getIntValue());
    }
}
