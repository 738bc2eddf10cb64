/*
 * Holds a video player together with its attach-state listener and its optional lifecycle owner
 * and observer.
 */
package app.data.maps

import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.google.android.exoplayer2.SimpleExoPlayer
import live.hatch.kids.util.VideoLifecycleObserver

data class VideoPlayback(
    val videoPlayer: SimpleExoPlayer,
    val onAttachStateChangeListener: View.OnAttachStateChangeListener,
    val lifecycleOwner: LifecycleOwner?,
    val lifecycleObserver: VideoLifecycleObserver?
)
