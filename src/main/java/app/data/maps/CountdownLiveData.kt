/*
 * Counts down from totalMillis as LiveData, starting a CountDownTimer as soon as it is built.
 * Ticks that arrive with no active observers only update remainingMillis, and onActive then pushes
 * the latest value. Finishing emits 0 whether or not anyone is observing.
 */
package app.data.maps

import android.os.CountDownTimer
import androidx.lifecycle.LiveData

internal class CountdownLiveData(
    val totalMillis: Long,
    private val tickMillis: Long
) : LiveData<Long>() {

    private var timer: CountDownTimer? = null
    private var running: Boolean = false
    private var finished: Boolean = false
    /**
     * These initializers sit above init because Kotlin runs them in textual order. Placed below
     * init, they would reset timer after init assigned it.
     */
    private var remainingMillis: Long = totalMillis

    val intervalMillis = tickMillis

    val isFinished
        get() = finished

    private fun setRunning(running: Boolean) {
        this.running = running
        if (running)
            value = remainingMillis
    }

    private fun finish(finished: Boolean) {
        this.finished = finished
        value = 0
        timer = null
    }

    private fun updateRemaining(remaining: Long) {
        remainingMillis = remaining
        if (running)
            value = remainingMillis
    }

    override fun onActive() {
        setRunning(true)
    }

    override fun onInactive() {
        setRunning(false)
    }

    init {
        if (totalMillis > 0) {
            object : CountDownTimer(totalMillis, tickMillis) {
                override fun onFinish() {
                    finish(true)
                }

                override fun onTick(millisUntilFinished: Long) {
                    updateRemaining(millisUntilFinished)
                }
            }.apply {
                timer = this
                start()
            }
        } else {
            // A zero or negative total never starts a timer and emits 0 at once.
            finish(true)
        }
    }
}
