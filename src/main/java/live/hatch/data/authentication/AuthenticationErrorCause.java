/*
 * Two authentication failure causes with codes 0 and 1; from looks a code up through
 * IntValueLookup and passes AUTHENTICATION_REQUIRED, the code-0 constant, as the third argument.
 */
package live.hatch.data.authentication;

import app.rx.IntValueLookup;
import app.rx.IntValueProvider;

public enum AuthenticationErrorCause  implements IntValueProvider {
    AUTHENTICATION_REQUIRED(0),
    MAGIC_CODE_FAILURE(1);

    private final int intValue;

    AuthenticationErrorCause(final int intValue) {
        this.intValue = intValue;
    }

    public static AuthenticationErrorCause from(final int intValue) {
        return IntValueLookup.find(values(), intValue, AUTHENTICATION_REQUIRED);
    }

    @Override
    public int getIntValue() {
        return intValue;
    }
}
