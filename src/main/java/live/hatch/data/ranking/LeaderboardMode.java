/*
 * Two leaderboard modes, which Gson reads from "SCORE" and "TIME_MS". Each has an int code, 0 or
 * 1, for storing it as a number.
 */
package live.hatch.data.ranking;

import com.google.gson.annotations.SerializedName;

import app.rx.IntValueLookup;
import app.rx.IntValueProvider;

public enum LeaderboardMode implements IntValueProvider {
    @SerializedName("SCORE")
    SCORE(0),
    @SerializedName("TIME_MS")
    TIME_MS(1);

    private final int intValue;

    LeaderboardMode(int intValue) {
        this.intValue = intValue;
    }

    /**
     * SCORE is passed as the fallback, while fromNullable passes null instead.
     */
    public static LeaderboardMode from(int intValue) {
        return IntValueLookup.find(values(), intValue, SCORE);
    }

    public static LeaderboardMode fromNullable(int intValue) {
        return IntValueLookup.find(values(), intValue, null);
    }

    /**
     * -1 is not the code of either constant.
     */
    public static final int NULL_INT_VALUE = -1;

    @Override
    public int getIntValue() {
        return intValue;
    }
}
