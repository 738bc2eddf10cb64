/*
 * Holds one show rule: a rule type, a comparison relation and an integer value. Gson fills it from
 * the JSON keys type, relation and value, or it is rebuilt from a Parcel. The two enums travel
 * through the Parcel as their integer codes. Equality, hashing and toString cover all three
 * fields.
 */
package live.hatch.data.appconfig;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class ShowActionConfig implements Parcelable {
    @SerializedName("type")
    private final ConfigRuleType showWhenType;

    @SerializedName("relation")
    private final ConfigRuleComparableRelation relation;

    @SerializedName("value")
    private final int value;

    public static final Creator<ShowActionConfig> CREATOR = new Creator<ShowActionConfig>() {
        @Override
        public ShowActionConfig createFromParcel(final Parcel in) {
            return new ShowActionConfig(in);
        }

        @Override
        public ShowActionConfig[] newArray(final int size) {
            return new ShowActionConfig[size];
        }
    };

    /**
     * Reads the fields in the same order writeToParcel writes them; reordering either side would
     * shift every later int into the wrong field.
     */
    public ShowActionConfig(final Parcel in) {
        showWhenType = ConfigRuleType.from(in.readInt());
        relation = ConfigRuleComparableRelation.from(in.readInt());
        value = in.readInt();
    }

    public ConfigRuleComparableRelation getRelation() {
        return relation;
    }

    public ConfigRuleType getShowWhenType() {
        return showWhenType;
    }

    public int getValue() {
        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // A null enum is written as its type's NULL_INT_VALUE, so the Parcel always holds exactly
        // three ints.
        dest.writeInt(showWhenType == null ? ConfigRuleType.NULL_INT_VALUE : showWhenType.getIntValue());
        dest.writeInt(relation == null ? ConfigRuleComparableRelation.NULL_INT_VALUE : relation.getIntValue());
        dest.writeInt(value);
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        final ShowActionConfig that = (ShowActionConfig) o;
        // Enums are compared by identity, which also treats two null fields as equal.
        return value == that.value &&
                showWhenType == that.showWhenType &&
                relation == that.relation;
    }

    @Override
    public int hashCode() {
        return Objects.hash(showWhenType,
                relation,
                value);
    }

    @Override
    public String toString() {
        return "ShowActionConfig{" +
                "showWhenType=" + showWhenType +
                ", relation=" + relation +
                ", value=" + value +
                '}';
    }
}
