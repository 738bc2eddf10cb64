/*
 * Builds a parental-lock challenge and logs what happens to it. A random three-operand equation is
 * emitted once through a LiveData, the UI writes the typed reply into answer, and isAnswerCorrect
 * compares the two. Operands run 0 to 9 with random PLUS or MINUS, and operations are switched to
 * PLUS while evaluate() is negative. The tracking methods log show, accept, fail and close events,
 * most with the caller-set context.
 */
package live.hatch.kids.lock

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import app.analytics3.AnalyticsLogger
import kotlin.random.Random
import live.hatch.kids.BaseViewModel
import live.hatch.kids.util.logUserEvent
import live.hatch.service.impl.parentallock.MathEquation
import org.koin.core.inject

class ParentalLockViewModel : BaseViewModel() {
    private val tracker: AnalyticsLogger by inject()

    /**
     * The liveData builder only runs once the LiveData has an active observer, so equation.value
     * stays null until then.
     */
    val equation = liveData(viewModelScope.coroutineContext) { emit(createChallengeWithPositiveSolution()) }

    val answer = MutableLiveData("")

    var context: String? = null

    /**
     * Returns false when no equation has been emitted yet, or when the answer is empty or not a
     * whole number, because toIntOrNull then yields null.
     */
    fun isAnswerCorrect(): Boolean {
        return equation.value?.let { equation ->
            equation.evaluate() == answer.value?.toIntOrNull()
        } ?: false
    }

    fun trackCloseDialog() {
        tracker.logUserEvent("APP_CLOSE_DIALOG", "context" to "parentalLock")
    }

    fun trackShowLock() {
        tracker.logUserEvent("APP_SHOW_PARENTALLOCK", "context" to context)
    }

    fun trackAcceptLock() {
        tracker.logUserEvent("APP_ACCEPT_PARENTALLOCK", *buildEventParams())
    }

    fun trackFailLock() {
        tracker.logUserEvent("APP_FAIL_PARENTALLOCK", *buildEventParams())
    }

    /**
     * The pairs are spread into logUserEvent's varargs, and the equation is sent in its toString
     * form, or null if none has been emitted.
     */
    private fun buildEventParams() = arrayOf(
            "equation" to equation.value?.toString(),
            "answer" to answer.value,
            "context" to context
    )

    private fun createChallengeWithPositiveSolution(): MathEquation {
        val random = Random.Default

        return MathEquation.Builder()
                .withFirstOperand(random.nextInt(MAX_OPERAND))
                .withFirstOperation(if (random.nextBoolean()) MathEquation.Operation.PLUS else MathEquation.Operation.MINUS)
                .withSecondOperand(random.nextInt(MAX_OPERAND))
                .withSecondOperation(if (random.nextBoolean()) MathEquation.Operation.PLUS else MathEquation.Operation.MINUS)
                .withThirdOperand(random.nextInt(MAX_OPERAND))
                .build()
                .apply {
                    // Up to two operations are switched from MINUS to PLUS, preferring the first,
                    // with evaluate() rechecked after the first switch. For example, 3 MINUS 8
                    // MINUS 1 first becomes 3 PLUS 8 MINUS 1.
                    if (evaluate() < 0) {
                        if (firstOperation == MathEquation.Operation.MINUS) {
                            firstOperation = MathEquation.Operation.PLUS
                        } else {
                            secondOperation = MathEquation.Operation.PLUS
                        }

                        if (evaluate() < 0) {
                            if (firstOperation == MathEquation.Operation.MINUS) {
                                firstOperation = MathEquation.Operation.PLUS
                            } else {
                                secondOperation = MathEquation.Operation.PLUS
                            }
                        }
                    }
                }
    }

    companion object {
        // Operands are drawn from 0 until this bound.
        const val MAX_OPERAND = 10
    }
}
