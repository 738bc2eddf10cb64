/*
 * Maps a host's loading progress to the fixed integer codes 1, 2 and 3 so it can be stored as an
 * int and read back.
 */
package live.hatch.data.playroom;

import app.rx.IntValueLookup;
import app.rx.IntValueProvider;

public enum HostLoadingState implements IntValueProvider {
    LOADING(1), SHOWING_PRESTART(2), COMPLETED(3);

    private final int intValue;

    HostLoadingState(int intValue) {
        this.intValue = intValue;
    }

    @Override
    public int getIntValue() {
        return intValue;
    }

    /**
     * COMPLETED is handed to IntValueLookup.find as the fallback constant.
     */
    public static HostLoadingState from(int intValue) {
        return IntValueLookup.find(values(), intValue, COMPLETED);
    }
}
