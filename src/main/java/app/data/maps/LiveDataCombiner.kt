/*
 * Merges several LiveData sources into one MediatorLiveData whose value is recomputed by a
 * function f whenever any source changes. Each factory in the object returns a private subclass
 * that passes itself to addSources as the observer. So onChanged ignores the emitted value and
 * rereads the current value of every source instead. The Fn variants call f on every change even
 * while some sources are still unset, while the Values variants wait until all sources hold
 * non-null values.
 */
package app.data.maps

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import live.hatch.kids.util.addSources

object LiveDataCombiner {

    fun <A, B, T> combineFn2(
        ldA: LiveData<A>,
        ldB: LiveData<B>,
        f: (A, B) -> T
    ): LiveData<T> = Combine2Fn(f, ldA, ldB)

    fun <A, B, T> combineValues2(
        ldA: LiveData<A>,
        ldB: LiveData<B>,
        f: (A, B) -> T
    ): LiveData<T> = Combine2Values(ldA, ldB, f)

    fun <A, B, C, T> combineFn3(
        ldA: LiveData<A>,
        ldB: LiveData<B>,
        ldC: LiveData<C>,
        f: (A, B, C) -> T
    ): LiveData<T> = Combine3Fn(f, ldA, ldB, ldC)

    fun <A, B, C, T> combineValues3(
        ldA: LiveData<A>,
        ldB: LiveData<B>,
        ldC: LiveData<C>,
        f: (A, B, C) -> T
    ): LiveData<T> = Combine3Values(ldA, ldB, ldC, f)

    fun <T> combineList(
        vararg liveDatas: LiveData<*>,
        f: (List<Any?>) -> T
    ): LiveData<T> = CombineListFn(f, *liveDatas)

    private class Combine2Fn<A, B, T>(
        private val f: (A, B) -> T,
        private val ldA: LiveData<A>,
        private val ldB: LiveData<B>
    ) : MediatorLiveData<T>(), Observer<Any?> {

        init {
            addSources(ldA, ldB, observer = this)
        }

        override fun onChanged(o: Any?) {
            // The casts are unchecked, so a source that has no value yet reaches f as null.
            value = f(ldA.value as A, ldB.value as B)
        }
    }

    private class Combine2Values<A, B, T>(
        private val ldA: LiveData<A>,
        private val ldB: LiveData<B>,
        private val f: (A, B) -> T
    ) : MediatorLiveData<T>(), Observer<Any?> {

        init {
            addSources(ldA, ldB, observer = this)
        }

        /**
         * Nothing is emitted until both sources are non-null, and the previous output is kept
         * otherwise; for example A=1 with B unset emits nothing, then B=2 emits f(1, 2).
         */
        override fun onChanged(o: Any?) {
            val a = ldA.value
            val b = ldB.value
            if (a != null && b != null) {
                value = f(a, b)
            }
        }
    }

    private class Combine3Fn<A, B, C, T>(
        private val f: (A, B, C) -> T,
        private val ldA: LiveData<A>,
        private val ldB: LiveData<B>,
        private val ldC: LiveData<C>
    ) : MediatorLiveData<T>(), Observer<Any?> {

        init {
            addSources(ldA, ldB, ldC, observer = this)
        }

        /**
         * As in Combine2Fn, an unset source is passed to f as null.
         */
        override fun onChanged(o: Any?) {
            value = f(ldA.value as A, ldB.value as B, ldC.value as C)
        }
    }

    private class Combine3Values<A, B, C, T>(
        private val ldA: LiveData<A>,
        private val ldB: LiveData<B>,
        private val ldC: LiveData<C>,
        private val f: (A, B, C) -> T
    ) : MediatorLiveData<T>(), Observer<Any?> {

        init {
            addSources(ldA, ldB, ldC, observer = this)
        }

        override fun onChanged(o: Any?) {
            val a = ldA.value
            val b = ldB.value
            val c = ldC.value
            if (a != null && b != null && c != null) {
                value = f(a, b, c)
            }
        }
    }

    private class CombineListFn<T>(
        private val f: (List<Any?>) -> T,
        private vararg val liveDatas: LiveData<*>
    ) : MediatorLiveData<T>(), Observer<Any?> {

        init {
            addSources(sources = *liveDatas, observer = this)
        }

        /**
         * f receives the values in the same order as the sources were passed, with null for any
         * source that is still unset.
         */
        override fun onChanged(o: Any?) {
            value = f(liveDatas.map { it.value })
        }
    }
}
