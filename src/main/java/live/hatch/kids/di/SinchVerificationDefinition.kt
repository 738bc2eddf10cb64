/*
 * Builds the SinchVerificationService from the Android context, a verification config and six
 * further beans. The config sets the application key, environment host and context before build(),
 * and a true flag comes after it.
 */
package live.hatch.kids.di

import app.imageload.SinchVerificationService
import com.sinch.verification.SinchVerification
import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope

internal object SinchVerificationDefinition {
    fun createSinchVerification(scope: Scope): SinchVerificationService {
        return SinchVerificationService(
            scope.androidContext(),
            SinchVerification.config()
                .applicationKey("YOUR_SINCH_APPLICATION_KEY")
                .environmentHost("appapi.sinch.example")
                .context(scope.androidContext()).apply {
                    // appHash is called only when this string is non-empty.
                    val hash = "a5d7l136cDu"
                    if (hash.isNotEmpty()) this.appHash(hash)
                }.build(),
            true,
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
