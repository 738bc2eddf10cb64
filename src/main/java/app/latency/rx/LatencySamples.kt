/*
 * Keeps latency samples in memory and summarizes them, counting negative samples apart from
 * non-negative ones. An empty list gives sentinel values instead of throwing.
 */
package app.latency.rx

import kotlin.math.roundToLong

class LatencySamples {
    private val samples: MutableList<Long> = mutableListOf()

    fun size() = samples.size

    fun last(): Long {
        return samples.lastOrNull() ?: Long.MIN_VALUE
    }

    fun min(): Long {
        return samples.minOrNull() ?: Long.MAX_VALUE
    }

    fun add(
        value: Long
    ): Boolean {
        return samples.add(value)
    }

    fun countNegative(): Int {
        return samples.filter { it < 0 }.size
    }

    fun countNonNegative(): Int {
        return samples.filter { it >= 0 }.size
    }

    /**
     * With samples 10, 15 and -1, only 10 and 15 count, so the average is 12.5, which rounds up to
     * 13.
     */
    fun averageNonNegative(): Long {
        return if (countNonNegative() > 0) {
            samples.filter { it >= 0 }.average().roundToLong()
        } else {
            NO_VALUE
        }
    }

    companion object {
        const val NO_VALUE = -1L
    }
}
