/*
 * Lists whether a participant joins as a player or a spectator; Gson maps each constant by its
 * SerializedName, and from and getIntValue convert to and from the fixed int, 1 or 2, used when
 * parceling.
 */
package live.hatch.data.gamesession;

import com.google.gson.annotations.SerializedName;

import app.rx.IntValueLookup;
import app.rx.IntValueProvider;

public enum PlayerMode implements IntValueProvider {
    @SerializedName("PLAYER")
    PLAYER(1),

    @SerializedName("SPECTATOR")
    SPECTATOR(2);

    private final int intValue;

    PlayerMode(int intValue) {
        this.intValue = intValue;
    }

    public static PlayerMode from(int intValue) {
        return IntValueLookup.find(values(), intValue, null);
    }

    @Override
    public int getIntValue() {
        return intValue;
    }
}
