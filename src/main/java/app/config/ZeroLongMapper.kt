/*
 * Maps any Boolean, null included, to 0L, turning a visibility event into a tick.
 */
package app.config

import rx.functions.Func1

object ZeroLongMapper: Func1<Boolean, Long> {
    override fun call(active: Boolean?): Long = 0L
}
