package app.session.data;

/**
 * When the contact-us option shows (the "enableContactUs" setting).
 */
public final class SupportModes {

    private SupportModes() {
    }

    public static final class Mode {
        public static final Integer ALWAYS = 0;
        public static final Integer NEVER = 1;
        public static final Integer STANDARD = 2;
        public static final Integer RESTRICTED = 3;

        private Mode() {
        }
    }
}
