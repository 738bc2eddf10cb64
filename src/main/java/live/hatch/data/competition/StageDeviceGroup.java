/*
 * Describes a group of stage devices tied to a competition and an item. Instances are read from
 * JSON through the Gson key names and passed between Android components as a Parcelable. The
 * Parcel constructor and writeToParcel handle the five string fields in the same order.
 * getDisplayCode turns the stored code into a prefixed, split form for display. equals compares
 * every field, while isSameGroup compares ids only.
 */
package live.hatch.data.competition;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class StageDeviceGroup implements Parcelable {
    public static final int CODE_LENGTH = 4;
    public static final String ID_PREFIX = "dg-";
    public static final char ID_SEPARATOR = '-';

    @SerializedName("_id")
    private String id;

    @SerializedName("name")
    private String name;

    @SerializedName("code")
    private String code;

    /**
     * JSON key "competitionEvent" holds the competition's id as a plain string.
     */
    @SerializedName("competitionEvent")
    private String competitionId;

    @SerializedName("item")
    private String itemId;

    public StageDeviceGroup(){

    }

    /**
     * Matches on id alone, so groups with different names or codes still match. A null id on the
     * first group always gives false, even when the other id is also null. The first argument must
     * be non-null, and the second must be non-null whenever the first has an id.
     */
    public static boolean isSameGroup(StageDeviceGroup stageDeviceGroup, StageDeviceGroup otherGroup) {
        return stageDeviceGroup.getId() != null && stageDeviceGroup.getId().equals(otherGroup.getId());
    }

    public StageDeviceGroup(final String code) {
        this.code = code;
    }

    /**
     * Reads the five strings in the order writeToParcel writes them; reordering either side
     * silently swaps field values.
     */
    public StageDeviceGroup(final Parcel src) {
        this.id = src.readString();
        this.name = src.readString();
        this.code = src.readString();
        this.competitionId = src.readString();
        this.itemId = src.readString();
    }

    public static final Creator<StageDeviceGroup> CREATOR = new Creator<StageDeviceGroup>() {
        @Override
        public StageDeviceGroup createFromParcel(final Parcel source) {
            return new StageDeviceGroup(source);
        }

        @Override
        public StageDeviceGroup[] newArray(final int size) {
            return new StageDeviceGroup[size];
        }
    };

    /**
     * Compares all five fields, so it is stricter than isSameGroup.
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        final StageDeviceGroup that = (StageDeviceGroup) o;
        return Objects.equals(id, that.id) &&
                Objects.equals(name, that.name) &&
                Objects.equals(code, that.code) &&
                Objects.equals(competitionId, that.competitionId) &&
                Objects.equals(itemId, that.itemId);
    }

    public String getCode() {
        return code;
    }

    public String getCompetitionId() {
        return competitionId;
    }

    /**
     * Splits the code at half its length, rounded down, puts ID_PREFIX in front and ID_SEPARATOR
     * between the halves. Examples: "ABCD" gives "dg-AB-CD" and "ABCDE" gives "dg-AB-CDE". A
     * one-character or empty code has half 0 and gets only the prefix, as "dg-A" or "dg-".
     */
    public String getDisplayCode() {
        if (code == null) {
            return null;
        }
        else {
            final int half = code.length() / 2;
            if (half <= 0) {
                return ID_PREFIX + code;
            }
            else {
                return ID_PREFIX + code.substring(0, half) + ID_SEPARATOR + code.substring(half);
            }
        }
    }

    public String getId() {
        return id;
    }

    public String getItemId() {
        return itemId;
    }

    public String getName() {
        return name;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, name, code, competitionId, itemId);
    }

    public void setCode(final String code) {
        this.code = code;
    }

    public void setCompetitionId(final String competitionId) {
        this.competitionId = competitionId;
    }

    public void setId(final String id) {
        this.id = id;
    }

    public void setItemId(final String itemId) {
        this.itemId = itemId;
    }

    public void setName(final String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "StageDeviceGroup{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", code='" + code + '\'' +
                ", competitionId='" + competitionId + '\'' +
                ", itemId='" + itemId + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order must match the Parcel constructor field for field.
     */
    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.code);
        dest.writeString(this.competitionId);
        dest.writeString(this.itemId);
    }
}
