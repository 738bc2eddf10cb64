package app.data.source

import app.core.data.Factory
import e.u.n_2

/**
 * The constructor is private, so the class cannot be instantiated and is used only through its
 * companion members.
 */
class DataSourceProvider private constructor() {
    // Every member delegates to the matching member of [Factory].
    companion object {

        /**
         * These getters hold no value of their own. Each read calls Factory again.
         */
        val defaultSource: n_2
            get() = Factory.defaultSource()

        val cacheSource: n_2
            get() = Factory.cacheSource()

        val remoteSource: n_2
            get() = Factory.remoteSource()

        val localSource: n_2
            get() = Factory.localSource()

        /**
         * Omitted arguments default to null and are passed on to Factory as null.
         */
        fun getSourceFor(first: String? = null, second: String? = null, third: String? = null): n_2 {
            return Factory.getSourceFor(first, second, third)
        }

        val testSource: n_2
            get() = Factory.testSource()
    }
}
