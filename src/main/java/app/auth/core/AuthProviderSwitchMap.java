/*
 * Holds a fixed table of 9 slots in which slots 0, 3 and 7 hold the case numbers 1, 2 and 3 and
 * every other slot holds 0, for code that switches on AuthenticationProviderType by indexing this
 * array.
 */
package app.auth.core;

import live.hatch.data.authentication.AuthenticationProviderType;

/**
 * Maps {@link AuthenticationProviderType} ordinals to switch case numbers.
 */
public final class AuthProviderSwitchMap {
    public static final int[] $SwitchMap$live$hatch$data$authentication$AuthenticationProviderType;

    static {
        AuthenticationProviderType.values();
        // An index of 9 or more throws ArrayIndexOutOfBoundsException.
        $SwitchMap$live$hatch$data$authentication$AuthenticationProviderType = new int[9];
        AuthenticationProviderType phoneNumber = AuthenticationProviderType.PHONE_NUMBER_VERIFICATION;
        $SwitchMap$live$hatch$data$authentication$AuthenticationProviderType[0] = 1;
        AuthenticationProviderType googleAccount = AuthenticationProviderType.GOOGLE_ACCOUNT;
        $SwitchMap$live$hatch$data$authentication$AuthenticationProviderType[3] = 2;
        AuthenticationProviderType amazonAccount = AuthenticationProviderType.AMAZON_ACCOUNT;
        $SwitchMap$live$hatch$data$authentication$AuthenticationProviderType[7] = 3;
    }
}
