/*
 * Contract for a provider-specific sign-in: report which ProviderAuthData subtype it accepts,
 * authenticate with it reactively, and sign out.
 */
package app.auth2;

import live.hatch.data.authentication.ProviderAuthData;
import live.hatch.data.signin.SignOutReason;

import rx.Observable;

public interface ProviderAuthenticator {
    Class<? extends ProviderAuthData> getAuthDataType();

    Observable<Boolean> authenticate(ProviderAuthData providerAuthData);

    boolean signOut(boolean flag, SignOutReason signOutReason);
}
