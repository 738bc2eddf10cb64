/*
 * Gives each subclass a lazily fetched App instance and Koin lookups through KoinComponent.
 */
package live.hatch.kids

import androidx.lifecycle.ViewModel

import org.koin.core.KoinComponent

abstract class BaseViewModel : ViewModel(), KoinComponent {

    val app : App by lazy {
        App.getInstance()
    }
}
