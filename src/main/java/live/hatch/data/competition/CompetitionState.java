package live.hatch.data.competition;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import app.rx.IntValueLookup;
import app.rx.IntValueProvider;

/**
 * Enumerate the possible states for a {@link Competition}.
 */
public enum CompetitionState
        implements IntValueProvider
{
    /**
     Competition has not activated.
     */
    @SerializedName("DRAFT")
    DRAFT(1),

    /**
     Competition is in progress.
     */
    @SerializedName("ACTIVE")
    ACTIVE(2),

    /**
     Competition is finished.
     */
    @SerializedName("ARCHIVE")
    ARCHIVE(3),

    ;

    /**
     The {@link #intValue} for {@code null} objects.
     */
    public static final int NULL_INT_VALUE = 0;
    /**
     * This value is written to parcels in place of the constant. Each value must stay unique and
     * non-zero, because 0 stands for null.
     */
    private final int intValue;

    private CompetitionState(int intValue)
    {
        this.intValue = intValue;
    }

    /**
     * Get the competition state related to a specific value, or {@code null} if no state has that
     * value.
     *
     * @param intValue The value.
     * @return The matching state, or {@code null} if no match was found.
     */
    @Nullable
    public static CompetitionState from(int intValue)
    {
        // A value no state uses, including NULL_INT_VALUE, gives null.
        return IntValueLookup.find(CompetitionState.values(), intValue, null);
    }

    @Override
    public int getIntValue()
    {
        return intValue;
    }
}
