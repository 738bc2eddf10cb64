/*
 * Wraps a drawable so that it fades from transparent to opaque after its first draw. The first
 * draw only posts the start of the fade to the main thread. An animator then raises the wrapped
 * drawable's alpha and invalidates this wrapper on each tick, so later draws repaint it. Bounds
 * and the color filter pass through to the wrapped drawable.
 */
package app.data.maps

import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import timber.log.Timber

class FadeInDrawable(private val drawable: Drawable, private val duration: Long) : Drawable() {

    private var pendingStart = true

    init {
        Timber.d("Fade in drawable")
        drawable.alpha = 0
    }

    override fun draw(canvas: Canvas) {
        Timber.d("Fade in drawable draw")
        // The first call paints nothing and clears the flag, so the fade is scheduled only once.
        if (pendingStart) {
            pendingStart = false
            Handler(Looper.getMainLooper()).post { startFade() }
        } else {
            drawable.draw(canvas)
        }
    }

    override fun getIntrinsicHeight() = drawable.intrinsicHeight

    override fun getIntrinsicWidth() = drawable.intrinsicWidth

    override fun getOpacity() = PixelFormat.TRANSLUCENT

    /**
     * Ignored so that an alpha set from outside cannot override the animated value.
     */
    override fun setAlpha(alpha: Int) {
        // Ignore
    }

    override fun setBounds(bounds: Rect) {
        super.setBounds(bounds)
        drawable.bounds = bounds
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        drawable.colorFilter = colorFilter
        invalidateSelf()
    }

    override fun setBounds(left: Int, top: Int, right: Int, bottom: Int) {
        super.setBounds(left, top, right, bottom)
        drawable.setBounds(left, top, right, bottom)
    }

    private fun startFade() {
        Timber.d("Fade in drawable start animation")
        val animator = ValueAnimator.ofInt(0, 255)
        animator.duration = duration
        animator.addUpdateListener {
            Timber.d("Animation tick")
            drawable.alpha = it.animatedValue as Int
            invalidateSelf()
        }
        animator.start()
    }
}
