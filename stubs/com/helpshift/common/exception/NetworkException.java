/* Stand-in for the support SDK 7.x class of this name (no registry serves the 7.x SDK): only the members the tree calls. */
package com.helpshift.common.exception;

import sdk.core.common.event.Marker;

/** Kinds of network failure; the server's status code is set on the constant that is thrown. */
public enum NetworkException implements Marker {
    GENERIC,
    NO_CONNECTION,
    UNKNOWN_HOST,
    SSL_HANDSHAKE,
    SSL_PEER_UNVERIFIED,
    UNSUPPORTED_ENCODING_EXCEPTION,
    UNHANDLED_STATUS_CODE,
    NON_RETRIABLE,
    INVALID_AUTH_TOKEN,
    AUTH_TOKEN_NOT_PROVIDED,
    USER_PRE_CONDITION_FAILED,
    CONVERSATION_ARCHIVED,
    TIMESTAMP_CORRECTION_RETRIES_EXHAUSTED,
    CONTENT_NOT_FOUND,
    ENTITY_TOO_LARGE;

    public int serverStatusCode;
}
