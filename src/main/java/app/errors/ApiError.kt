/*
 * Models the ways an API call can fail; each variant turns back into a Throwable, either returning
 * the one it wraps or, for HTTP status failures, building a new Exception from the status, URL,
 * request ID and message.
 */
package app.errors

sealed class ApiError {
    abstract fun asThrowable(): Throwable

    data class HttpError(
        val code: Int,
        val msg: String,
        val url: String? = null,
        val requestId: String? = null,
    ) : ApiError() {
        override fun asThrowable() =
            Exception("HTTP error: $code, url: $url, request ID: $requestId, message: '$msg'")
    }

    data class NetworkError(val throwable: Throwable) : ApiError() {
        override fun asThrowable() = throwable
    }

    data class RecoverableError(val throwable: Throwable) : ApiError() {
        override fun asThrowable() = throwable
    }

    data class GenericError(val throwable: Throwable) : ApiError() {
        override fun asThrowable() = throwable
    }
}
