/*
 * A filter predicate that returns the Boolean it gets, so only true values pass.
 */
package app.config

import rx.functions.Func1

object TrueFilter: Func1<Boolean, Boolean> {
    override fun call(active: Boolean?): Boolean? = active
}
