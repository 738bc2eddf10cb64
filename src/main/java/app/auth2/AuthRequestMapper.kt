/*
 * Extension functions that copy the seven shared fields of a BaseAuthenticationRequest into a
 * provider-specific request and add the provider token as the last argument.
 */
package app.auth2

import app.auth.model.amazon.AmazonAuthenticationRequest

fun BaseAuthenticationRequest.toAmazonAuthRequest(amazonToken: String) =
    AmazonAuthenticationRequest(
        envParams,
        invitationToken,
        profileId,
        tempProfileId,
        abGroup,
        hatchDevice,
        glesVersion,
        amazonToken
    )

/**
 * Arguments are positional, so their order must match the GoogleAuthenticationRequest constructor.
 */
fun BaseAuthenticationRequest.toGoogleAuthRequest(googleToken: String) =
    GoogleAuthenticationRequest(
        envParams,
        invitationToken,
        profileId,
        tempProfileId,
        abGroup,
        hatchDevice,
        glesVersion,
        googleToken
    )
