/*
 * EitherK carries the outcome of an API call as an ApiError or a value, with the error always
 * checked first. Callers chain doOnError, doOnSuccess, mapValue, validateValue, mapError and
 * flatMapAsync, each returning an EitherK. They then finish with a fold, getValueOrHandleError,
 * requireValue or one of the sendError methods. fold, foldAsync, foldValue, mapEitherAsync and
 * requireValue throw when both fields are null; the IfPresent folds skip that state, and
 * getValueOrHandleError and the sendError methods return null for it.
 */
package live.hatch.kids.infra

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.errors.ApiError
import app.errors.getNetworkErrorCodeOrZero
import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.InvocationKind
import kotlin.contracts.contract
import live.hatch.kids.util.isMainThread
import timber.log.Timber

/**
 * Contains ONE of the possible values - [error] or [value].
 * @property error The Left value.
 * @property value The Right value.
 */
class EitherK<out V>(val error: ApiError?, val value: V?) {
    /**
     * Error becomes Either's left, so fold and foldAsync inherit its order: error wins when both
     * fields are set, and the both-null state throws.
     */
    private fun toEither() = Either(error, value)

    /**
     * Returns the same instance so hooks chain; if both fields were set, this and doOnSuccess
     * would each fire.
     */
    fun doOnError(action: (ApiError) -> Unit): EitherK<V> {
        if (error != null) action(error)
        return this
    }

    fun doOnSuccess(action: (V) -> Unit): EitherK<V> {
        if (value != null) action(value)
        return this
    }

    suspend fun doOnSuccessAsync(action: suspend (V) -> Unit): EitherK<V> {
        if (value != null) action(value)
        return this
    }

    /**
     * If leftMapper yields null for a nullable T, the elvis falls through to rightMapper when
     * value is set, otherwise to the throw.
     */
    fun <T> foldValue(leftMapper: (ApiError) -> T, rightMapper: (V) -> T): T {
        return error?.let { leftMapper(error) } ?: value?.let { rightMapper(value) }
        ?: throw Exception("Both values null")
    }

    fun fold(leftAction: (ApiError) -> Unit, rightAction: (V) -> Unit) {
        toEither().fold(leftAction, rightAction)
    }

    suspend fun foldAsync(leftAction: suspend (ApiError) -> Unit, rightAction: suspend (V) -> Unit) {
        toEither().foldAsync(leftAction, rightAction)
    }

    /**
     * does NOT run the right action if both are [NULL]
     */
    fun foldIfPresent(leftAction: (ApiError) -> Unit, rightAction: (V) -> Unit) {
        // Skips the both-null state, which fold would turn into an exception.
        if (error != null || value != null) {
            fold(leftAction, rightAction)
        }
    }

    /**
     * does NOT run the right action if both are [NULL]
     */
    suspend fun foldAsyncIfPresent(leftAction: suspend (ApiError) -> Unit, rightAction: suspend (V) -> Unit) {
        if (error != null || value != null) {
            foldAsync(leftAction, rightAction)
        }
    }

    @OptIn(ExperimentalContracts::class)
    inline fun getValueOrHandleError(
            onErrorAction: (ApiError) -> Unit,
    ): V? {
        contract {
            callsInPlace(onErrorAction, InvocationKind.AT_MOST_ONCE)
        }
        // A present error hides any value; both null returns null without calling onErrorAction.
        return if (error != null) {
            onErrorAction(error)
            null
        } else {
            value
        }
    }

    @OptIn(ExperimentalContracts::class)
    suspend inline fun <T> mapEitherAsync(
            leftMapper: suspend (ApiError) -> EitherK<T>, rightMapper: suspend (V) -> EitherK<T>
    ): EitherK<T> {
        contract {
            callsInPlace(leftMapper, InvocationKind.AT_MOST_ONCE)
            callsInPlace(rightMapper, InvocationKind.AT_MOST_ONCE)
        }
        // Unlike flatMapAsync, the error branch can also produce a new result, such as a recovered
        // value.
        return when {
            error != null -> leftMapper(error)
            value != null -> rightMapper(value)
            else -> throw Exception("Both values null")
        }
    }

    /**
     * Runs if [error] is present
     */
    @OptIn(ExperimentalContracts::class)
    fun mapError(
            errorMapper: (ApiError) -> ApiError
    ): EitherK<V> {
        contract {
            callsInPlace(errorMapper, InvocationKind.AT_MOST_ONCE)
        }
        // The value is dropped in the mapped result; with no error, the same instance is returned
        // unchanged.
        return if (error != null) {
            EitherK(errorMapper(error), null)
        } else {
            this
        }
    }

    /**
     * Runs errorMapper and returns new EitherK(errorMapper(networkErrorCode), null) if this is a network error, otherwise returns same EitherK
     */
    fun mapNetworkErrorByCode(
            errorMapper: (httpErrorCode: Int) -> ApiError?
    ): EitherK<V> {
        return mapError { error ->
            val httpErrorCode = error.getNetworkErrorCodeOrZero();
            // A code of 0 marks a non-network error, which is kept. Otherwise errorMapper may
            // return null, for example for a code it does not handle, and the original error
            // stays.
            if (httpErrorCode == 0) {
                error
            } else errorMapper(httpErrorCode) ?: error
        }
    }

    /**
     * Runs if [value] is present
     */
    @Suppress("UNCHECKED_CAST")
    @OptIn(ExperimentalContracts::class)
    inline fun <T> mapValue(
            action: (V) -> T
    ): EitherK<T> {
        contract {
            callsInPlace(action, InvocationKind.AT_MOST_ONCE)
        }
        // If both fields are set, the error is kept next to the mapped value. With no value, the
        // same instance is reused under the new type, carrying the error or the both-null state
        // along.
        return if (value != null) {
            EitherK(error, action(value))
        } else {
            this as EitherK<T>
        }
    }

    /**
     * Runs if [value] is present
     */
    @Suppress("UNCHECKED_CAST")
    @OptIn(ExperimentalContracts::class)
    suspend inline fun <T> flatMapAsync(
            action: suspend (V) -> EitherK<T>
    ): EitherK<T> {
        contract {
            callsInPlace(action, InvocationKind.AT_MOST_ONCE)
        }
        // The result of action replaces this entirely, so an error stored alongside the value is
        // not carried over.
        return if (value != null) {
            action(value)
        } else {
            this as EitherK<T>
        }
    }

    @Suppress("UNCHECKED_CAST")
    @Throws(Exception::class)
    @OptIn(ExperimentalContracts::class)
    inline fun <T> requireValue(
            returnErrorAction: (EitherK<T>) -> Unit,
    ): V {
        contract {
            callsInPlace(returnErrorAction, InvocationKind.AT_MOST_ONCE)
        }
        // Since the function is inline, returnErrorAction can leave the caller through a non-local
        // return; if it returns normally, the exception below is thrown instead.
        if (error != null) {
            returnErrorAction(this as EitherK<T>)
            throw Exception("error not returned")
        }
        return value ?: throw Exception("Both values null")
    }

    /**
     * NOTE: alsoDo only runs if error is present
     */
    @OptIn(ExperimentalContracts::class)
    inline fun sendError(
            errors: MutableLiveData<ApiError>,
            alsoDo: (error: ApiError) -> Unit = {},
    ): V? {
        contract {
            callsInPlace(alsoDo, InvocationKind.AT_MOST_ONCE)
        }
        return if (error != null) {
            alsoDo(error)
            // LiveData.setValue must run on the main thread, so other threads use postValue, which
            // delivers the error later.
            if (isMainThread()) {
                errors.value = error
            } else {
                errors.postValue(error)
            }
            null
        } else {
            value
        }
    }

    /**
     * NOTE: if and error is present, the logic goes as follows:
     * If refresh called with blocking(from main thread), we have to check if any values already exist. If they don't, let the errors
     * handle the error, otherwise, we should communicate the error as a non-blocking error.
     *
     * Must be called from the main thread.
     */
    @OptIn(ExperimentalContracts::class)
    inline fun <T : Any?> sendErrorIfBlocking(
            errors: MutableLiveData<ApiError>,
            values: LiveData<T>,
            isManualRefresh: Boolean,
            handleBackgroundRefreshError: (error: ApiError) -> Unit = {},
            alsoDoWhenBlockingError: (error: ApiError) -> Unit = {},
    ): V? {
        contract {
            callsInPlace(handleBackgroundRefreshError, InvocationKind.AT_MOST_ONCE)
        }
        // values.value is read and errors.value is set synchronously, so this is enforced rather
        // than posted.
        if (!isMainThread()) throw IllegalStateException("not in main thread")
        return if (error != null) {
            // This runs before the branch below, whether or not the error ends up as blocking.
            alsoDoWhenBlockingError(error)
            // Example: cached values and isManualRefresh false means the error is logged and
            // passed to handleBackgroundRefreshError, leaving errors untouched. No cached values,
            // or a manual refresh, means errors.value is set.
            if ((values.value != null && !isManualRefresh)) {
                Timber.e(error.asThrowable(), "Error occurred, but there is data and refresh is not manual")
                handleBackgroundRefreshError(error)
            } else {
                errors.value = error
            }
            null
        } else {
            value
        }
    }


    @OptIn(ExperimentalContracts::class)
    inline fun validateValue(
            valueValidator: (V) -> ApiError?,
    ): EitherK<V> {
        contract {
            callsInPlace(valueValidator, InvocationKind.AT_MOST_ONCE)
        }
        // The validator runs only for a value with no error; a non-null result turns the success
        // into a failure and drops the value.
        return if (error == null && value != null) {
            val validationError = valueValidator(value)
            if (validationError != null) {
                EitherK(validationError, null)
            } else this
        } else this;
    }

    companion object {
        /**
         * A single shared instance; empty() returns it on every call as a success with no payload.
         */
        private val EMPTY = EitherK<Unit>(null, Unit)

        fun empty(): EitherK<Unit> {
            return EMPTY
        }
    }

}
