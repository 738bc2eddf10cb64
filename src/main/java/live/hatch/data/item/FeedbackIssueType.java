/*
 * Kinds of feedback issue. Each kind carries an integer code, and an analytics string that matches
 * its Gson serialized name.
 */
package live.hatch.data.item;

import com.google.gson.annotations.SerializedName;

import app.rx.IntValueLookup;
import app.rx.IntValueProvider;

public enum FeedbackIssueType implements IntValueProvider {
    @SerializedName("game_did_not_start")
    GAME_DID_NOT_START(0, "game_did_not_start"),
    @SerializedName("bad_performance")
    BAD_PERFORMANCE(1, "bad_performance"),
    @SerializedName("dislike_game")
    DISLIKE_GAME(2, "dislike_game"),
    @SerializedName("no_sound")
    NO_SOUND(3, "no_sound"),
    @SerializedName("no_game_state")
    NO_GAME_STATE(4, "no_game_state"),
    @SerializedName("other")
    OTHER(5, "other");

    private final int intValue;
    private final String analyticsValue;

    FeedbackIssueType(int intValue, String analyticsValue) {
        this.intValue = intValue;
        this.analyticsValue = analyticsValue;
    }

    public static FeedbackIssueType from(int intValue) {
        // The fallback passed here is null, so callers must handle a null result for codes that
        // match no constant.
        return IntValueLookup.find(values(), intValue, null);
    }

    public String getAnalyticsValue() {
        return analyticsValue;
    }

    @Override
    public int getIntValue() {
        return intValue;
    }
}
