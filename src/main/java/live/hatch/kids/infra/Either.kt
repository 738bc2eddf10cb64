package live.hatch.kids.infra

import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.InvocationKind
import kotlin.contracts.contract

/**
 * Contains ONE of the possible values - [left] or [right].
 * @property left The Left value.
 * @property right The Right value.
 */
class Either<out L, out R>(private val left: L?, private val right: R?) {
    /**
     * Runs [leftAction] for [left] or [rightAction] for [right].
     * Throws if both values are null.
     */
    @OptIn(ExperimentalContracts::class)
    fun fold(
        leftAction: (L) -> Unit, rightAction: (R) -> Unit
    ) {
        // The contract tells the compiler that each action runs in place, at most once.
        contract {
            callsInPlace(leftAction, InvocationKind.AT_MOST_ONCE)
            callsInPlace(rightAction, InvocationKind.AT_MOST_ONCE)
        }
        when {
            // Left is checked first, so when both are set only leftAction runs. When neither is
            // set, this throws.
            left != null -> leftAction(left)
            right != null -> rightAction(right)
            else -> throw Exception("Both values null")
        }
    }

    @OptIn(ExperimentalContracts::class)
    suspend fun foldAsync(
        leftAction: suspend (L) -> Unit, rightAction: suspend (R) -> Unit
    ) {
        contract {
            callsInPlace(leftAction, InvocationKind.AT_MOST_ONCE)
            callsInPlace(rightAction, InvocationKind.AT_MOST_ONCE)
        }
        when {
            left != null -> leftAction(left)
            right != null -> rightAction(right)
            else -> throw Exception("Both values null")
        }
    }
}
