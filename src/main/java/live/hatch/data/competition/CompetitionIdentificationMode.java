package live.hatch.data.competition;

import com.google.gson.annotations.SerializedName;

import app.rx.IntValueLookup;
import app.rx.IntValueProvider;

/**
 * Enumerate the methods of identifying a player competing in a competition.
 */
public enum CompetitionIdentificationMode
        implements IntValueProvider
{
    /**
     Player identified by MSISDN.
     */
    @SerializedName("MSISDN")
    MSISDN(1),

    /**
     Player identified by name.
     */
    @SerializedName("NAME")
    NAME(2)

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

    /**
     Instantiate a new instance of this enumeration.

     @param intValue The value used in place of this enumeration when morphing to or from integers.
     */
    CompetitionIdentificationMode(int intValue)
    {
        this.intValue = intValue;
    }

    /**
     Find the enumeration that matches a specific value.

     @param intValue The value.

     @return The enum, or {@code null} if no match is found.
     */
    public static CompetitionIdentificationMode from(int intValue)
    {
        // A value no mode uses, including NULL_INT_VALUE, gives null.
        return IntValueLookup.find(CompetitionIdentificationMode.values(), intValue, null);
    }

    @Override
    public int getIntValue()
    {
        return intValue;
    }
}
