/*
 * Immutable holder that pairs a sign-in Type with a label and an AuthCustomization. All three are
 * set once in the constructor and exposed only through getters, and no null checks are made, so
 * any of them may be null.
 */
package live.hatch.data.signin;

import live.hatch.data.authentication.AuthCustomization;

public class SignInOption {

    public enum Type {
        GENERIC,
        DOCOMO,
        SAMSUNG,
        ANONYMOUS,
        GOOGLE,
        AMAZON,
        BUNDLE_VODAFONE,
        BUNDLE_SPRINT,
        SEPARATOR,
        OTHER;
    }

    private final Type type;
    private final String label;
    private final AuthCustomization customization;


    public SignInOption(Type type, String label, AuthCustomization customization) {
        this.type = type;
        this.label = label;
        this.customization = customization;
    }

    public AuthCustomization getCustomization() {
        return customization;
    }

    public String getLabel() {
        return label;
    }

    public Type getType() {
        return type;
    }
}
