/*
 * Controller modes, each carrying a stable integer code so it can be stored as an int and restored
 * from one.
 */
package live.hatch.data.item;

import com.google.gson.annotations.SerializedName;

import app.rx.IntValueLookup;
import app.rx.IntValueProvider;

public enum  ControllerMode implements IntValueProvider {
    @SerializedName("NONE")
    NONE(0),
    @SerializedName("GAME_PAD")
    GAME_PAD(1);

    private final int intValue;

    ControllerMode(int intValue) {
        this.intValue = intValue;
    }

    public static ControllerMode from(int intValue) {
        // NONE is passed to the lookup as the fallback value.
        return IntValueLookup.find(values(), intValue, NONE);
    }

    @Override
    public int getIntValue() {
        return intValue;
    }
}
