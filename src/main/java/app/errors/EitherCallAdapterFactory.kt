/*
 * A Retrofit call adapter factory that only handles service methods declared as returning
 * Call<EitherK<X>>.
 */
package app.errors

import live.hatch.kids.infra.EitherK
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class EitherCallAdapterFactory private constructor() : CallAdapter.Factory() {

    companion object {
        @JvmStatic
        fun create() = EitherCallAdapterFactory()
    }

    /**
     * Returning null lets Retrofit try the next factory. For Call<EitherK<User>>, the raw type is
     * Call, the inner type is EitherK<User>, and the adapter receives User as the body type to
     * decode.
     */
    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit) =
        if (getRawType(returnType) != Call::class.java) {
            null
        } else {
            val nestedReturnType = getParameterUpperBound(0, returnType as ParameterizedType)
            if (getRawType(nestedReturnType) != EitherK::class.java) {
                null
            } else {
                EitherCallAdapter(
                    getParameterUpperBound(
                        0,
                        nestedReturnType as ParameterizedType
                    )
                )
            }
        }
}
