package live.hatch.kids

import androidx.lifecycle.ViewModel

import r.b.b.c

abstract class BaseViewModel : ViewModel(), c {

    /**
     * Resolved on first access, so App.getInstance() is not called while the view model is
     * constructed.
     */
    val app : App by lazy {
        App.getInstance()
    }
}
