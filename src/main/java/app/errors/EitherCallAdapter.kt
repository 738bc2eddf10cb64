/*
 * Tells Retrofit to decode the body as the given type and wraps each call in EitherCall.
 */
package app.errors

import live.hatch.kids.infra.EitherK
import retrofit2.Call
import retrofit2.CallAdapter
import java.lang.reflect.Type

class EitherCallAdapter(private val type: Type) : CallAdapter<Type, Call<EitherK<Type>>> {
    override fun responseType() = type

    override fun adapt(call: Call<Type>) = EitherCall(call)
}
