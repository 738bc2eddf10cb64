package live.hatch.kids.util

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import com.google.android.exoplayer2.Player

/**
 * Pauses the bound video player with its lifecycle owner and calls release when the owner is destroyed.
 */
class VideoLifecycleObserver(private val player: Player, private val release: () -> Unit) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_PAUSE -> player.playWhenReady = false
            Lifecycle.Event.ON_RESUME -> player.playWhenReady = true
            Lifecycle.Event.ON_DESTROY -> release()
            else -> {}
        }
    }
}
