/*
 * Helpers that classify Throwables and ApiErrors: they walk cause chains recursively to find an
 * IOException or an HttpException, and read HTTP status codes out of ApiError values.
 */
package app.errors

import com.google.gson.stream.MalformedJsonException
import retrofit2.HttpException
import java.io.IOException

/**
 * Walks the cause chain and returns the first [IOException] found,
 * or the innermost cause if there is none
 */
fun Throwable.getBaseNetworkingException(): Throwable {
    val throwable = when (this) {
        is IOException -> this
        else -> cause?.getBaseNetworkingException() ?: this
    }
    return throwable
}

/**
 * Errors that are not HTTP errors give 0, so callers can compare codes without checking the type
 * first.
 */
fun ApiError.getNetworkErrorCodeOrZero() =
    when (this) {
        is ApiError.HttpError -> code
        else -> 0
    }

fun ApiError.isNetworkErrorOfCode(code: Int): Boolean {
    return when (this) {
        is ApiError.HttpError -> code == this.code
        else -> false
    }
}

/**
 * Returns null when no HttpException appears anywhere in the cause chain.
 */
fun Throwable.getHttpException(): HttpException? {
    return when (this) {
        is HttpException -> this
        else -> cause?.getHttpException()
    }
}

/**
 * Tests only the single exception chosen by getBaseNetworkingException, not every cause in the
 * chain.
 */
inline fun <reified T : Throwable> Throwable.isCause(): Boolean {
    val error = getBaseNetworkingException()
    return error is T
}

fun Throwable.isNetworkError() = this is IOException && this !is MalformedJsonException
