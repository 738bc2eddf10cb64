/*
 * Handles an ApiError raised while registering a profile, as a plain function.
 */
package live.hatch.kids.repository

import app.errors.ApiError

internal object ProfileRepositoryRegisterProfileErrorHandler : (ApiError) -> Unit {

    override fun invoke(it: ApiError) {
        TODO("error registering profile $it")
    }

}
