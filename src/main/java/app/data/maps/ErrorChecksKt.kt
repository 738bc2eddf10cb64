/*
 * Tests whether an ApiError carries HTTP code 480 or 465, reading the code directly or from a
 * wrapped throwable. Any other error type returns false.
 */
package app.data.maps

import app.errors.ApiError
import app.rx2.NetworkUtil.hasHttpCode

fun ApiError.isEolError() = when (this) {
    is ApiError.HttpError -> code == 480
    is ApiError.GenericError -> hasHttpCode(throwable, 480)
    else -> false
}

fun ApiError.isVersionMismatchError() = when (this) {
    is ApiError.HttpError -> code == 465
    is ApiError.GenericError -> hasHttpCode(throwable, 465)
    else -> false
}
