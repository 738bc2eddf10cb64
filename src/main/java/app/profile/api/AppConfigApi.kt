/*
 * Retrofit call that posts the device runtime environment as the body to "configs" and returns app
 * configurations wrapped in EitherK.
 */
package app.profile.api

import app.runtime.AppRuntimeEnv
import live.hatch.data.appconfig.AppConfigs
import live.hatch.kids.infra.EitherK
import retrofit2.http.Body
import retrofit2.http.POST

interface AppConfigApi {
    @POST("configs")
    suspend fun fetchAppConfigs(@Body appRuntimeEnv: AppRuntimeEnv): EitherK<AppConfigs>
}
