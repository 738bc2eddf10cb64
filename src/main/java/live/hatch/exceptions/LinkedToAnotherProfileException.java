package live.hatch.exceptions;

import live.hatch.data.authentication.AuthenticationProviderType;

/**
 * Thrown if the account of the authentication provider is already linked to another profile
 *
 */
public class LinkedToAnotherProfileException extends Exception
{
    /**
     * Names the provider whose account is already bound to another profile; it is stored as given.
     */
    private final AuthenticationProviderType authProvider;

    public LinkedToAnotherProfileException(AuthenticationProviderType authProvider)
    {
        this.authProvider = authProvider;
    }

    public AuthenticationProviderType getAuthProvider()
    {
        return authProvider;
    }
}
