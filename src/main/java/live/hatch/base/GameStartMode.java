/*
 * Start modes, each carrying an int code used when parcelling and a flag telling whether the main
 * game mode is launched.
 */
package live.hatch.base;

import app.rx.IntValueLookup;
import app.rx.IntValueProvider;

public enum GameStartMode implements IntValueProvider {
    DEFAULT(1, false),
    FORCE_GAME_MODE_SELECTION(2, false),
    LAUNCH_MAIN_GAME_MODE(3, true),
    LAUNCH_MAIN_GAME_MODE_FORCE(4, true);
    
    private final int intValue;
    private final boolean launchGameMode;

    private GameStartMode(int intValue, boolean launchGameMode) {
        this.intValue = intValue;
        this.launchGameMode = launchGameMode;
    }

    public static GameStartMode from(int intValue) {
        // DEFAULT is passed as the fallback for codes that match no constant.
        return IntValueLookup.find(values(), intValue, DEFAULT);
    }

    @Override // app.rx.IntValueProvider
    public int getIntValue() {
        return this.intValue;
    }

    public boolean isLaunchGameMode() {
        return this.launchGameMode;
    }
}
