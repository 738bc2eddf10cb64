/*
 * Base fragment that sends activity results to callbacks keyed by request code. Callbacks are
 * stored by startActivityWithResult or registerResultAction. onActivityResult passes each result
 * code to its callback and drops the callback once it returns true.
 */
package live.hatch.kids

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment

abstract class ResultFragment : Fragment() {
    // An action returns true once it has handled its result and can be removed.
    private val resultCallbacks = mutableMapOf<Int, ((Int) -> Boolean)>()

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        timber.log.Timber.d("onActivityResult($requestCode) -> $resultCode")
        // A callback that returns false stays registered and runs again on the next result for
        // that code. Codes with no callback are only logged.
        resultCallbacks[requestCode]?.let { action ->
            if (action(resultCode)) {
                resultCallbacks.remove(requestCode)
            }
        }
    }

    fun registerResultAction(requestCode: Int, action: (Int) -> Boolean) {
        // A second registration for the same code replaces the earlier action.
        resultCallbacks[requestCode] = action
    }

    fun startActivityWithResult(
            intent: Intent,
            requestCode: Int,
            action: (Int) -> Boolean,
            bundle: Bundle? = null,
    ) {
        resultCallbacks[requestCode] = action
        this.startActivityForResult(intent, requestCode, bundle)
    }
}
