/*
 * Keeps at most one MediaPlayer for a dialog's sound, created only when UI sounds are enabled in
 * local settings and the group check passes. playSound restarts it from the beginning, and
 * onCleared releases it.
 */
package live.hatch.kids.widget.dialogs

import android.media.MediaPlayer
import app.rx2.AbTestGroups
import live.hatch.kids.BaseViewModel
import live.hatch.kids.infra.LocalSettings
import org.koin.core.inject

class DialogViewModel: BaseViewModel() {
  private var mediaPlayer: MediaPlayer? = null
  private val settings: LocalSettings by inject()

  private fun isSoundEnabled(): Boolean {
    return settings.isUiSoundsEnabled && AbTestGroups.isInGroup(app, "d1")
  }

  override fun onCleared() {
    mediaPlayer?.release()
    mediaPlayer = null
  }

  fun playSound() {
    mediaPlayer?.apply {
      // A sound that is still playing is left alone instead of being restarted.
      if (!isPlaying) {
        seekTo(0)
        start()
      }
    }
  }

  fun prepareSound(sound: Int) {
    if(!isSoundEnabled()) {
      return
    }
    if(mediaPlayer == null) {
      mediaPlayer = MediaPlayer.create(app.context, sound)
    }
  }

  fun isPrepared(): Boolean {
    return mediaPlayer != null
  }
}
