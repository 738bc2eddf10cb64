/*
 * When invoked, hands the stored value's error to the handler; with no error, nothing happens.
 */
package live.hatch.kids.repository

import app.errors.ApiError
import live.hatch.kids.infra.EitherK

private class RoomByPermanentIdErrorNotifier(
    private val handler: ((ApiError) -> Unit),
    private val eitherValue: EitherK<*>,
) {

    suspend operator fun invoke() {
        eitherValue.error?.let(handler)
    }

}
