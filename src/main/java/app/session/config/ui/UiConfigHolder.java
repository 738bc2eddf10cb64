package app.session.config.ui;

/**
 * The support screens' look, as the app configured it at install: for now whether fragment changes
 * are animated.
 */
public final class UiConfigHolder {

    public static final Config config = new Config();

    private UiConfigHolder() {
    }

    public static final class Config {
        public final Flags flags = new Flags();
    }

    public static final class Flags {
        /** Set from the install config's "disableAnimations". */
        public boolean disableAnimations;
    }
}
