/*
 * Holds, as compile-time constants, the Authorization header name and the numeric HTTP-style
 * status codes used by the authentication code.
 */
package app.auth

object AuthConstants {

    object HeaderNames {
        const val AUTHORIZATION_HEADER: String = "Authorization"
    }

    object ErrorCodes {
        const val FORBIDDEN = 403
        const val CUSTOM_STATUS_465 = 465
        const val UNAUTHORIZED = 401
        const val CONFLICT = 409
        const val NOT_FOUND = 404
        const val LOGIN_TIMEOUT = 440
    }
}
