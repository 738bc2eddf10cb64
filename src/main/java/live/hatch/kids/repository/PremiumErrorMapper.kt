package live.hatch.kids.repository

import app.errors.ApiError

// HTTP 403 on profile creation means the account has no premium access.
internal val PremiumErrorMapper: (Int) -> ApiError? =
    { code ->
        if (code == 403) {
            // Only 403 becomes the recoverable no-premium error.
            ApiError.RecoverableError(NoPremiumException())
        } else {
            // Null leaves every other code unmapped.
            null
        }
    }
