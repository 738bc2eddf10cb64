/*
 * Drawable that spins a wrapped RotateDrawable continuously by setting its level from elapsed
 * wall-clock time on every draw and then invalidating itself to request the next frame. It can be
 * built from a RotateDrawable directly or inflated from XML, where inflate reads the wrapped
 * drawable and the duration and sets a 0 to 360 degree range. Alpha, color filter and bounds are
 * forwarded to the wrapped drawable.
 */
package live.hatch.kids.util

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.graphics.drawable.RotateDrawable
import android.util.AttributeSet
import app.common.config.R
import org.xmlpull.v1.XmlPullParser
import kotlin.math.roundToInt

/**
 * Drawable that rotates a RotateDrawable over time at a specified rate.
 * This drawable can be inflated from XML if it contains a RotateDrawable
 */
class RotatingDrawable : Drawable {

    private lateinit var drawable: RotateDrawable
    private var rotationDuration: Long = 2000
    /**
     * Negative until the first draw, which records the start time.
     */
    private var startTimeMs: Long = -1

    constructor(): super()

    /**
     * Built this way, the duration stays 2000 ms and the degree range is left as the
     * RotateDrawable had it.
     */
    constructor(d: Drawable) : this() {
        drawable = d as? RotateDrawable ?: throw Exception("rotatedDrawable required and must be RotateDrawable")
    }

    override fun draw(canvas: Canvas) {
        when {
            startTimeMs < 0 -> startTimeMs = System.currentTimeMillis()
            else -> {
                val elapsedMs = System.currentTimeMillis() - startTimeMs
                // Fraction of the current turn: with a duration of 2000 and 2500 ms elapsed,
                // 500/2000 gives 0.25 and level 2500, which is 90 degrees after inflation.
                val frac = (elapsedMs % rotationDuration).toFloat() / rotationDuration
                drawable.level = (frac * MAX_LEVEL).roundToInt()
            }
        }
        drawable.draw(canvas)
        // Schedules another draw, so draw keeps being called and the level keeps advancing.
        invalidateSelf()
    }

    override fun getIntrinsicHeight(): Int = drawable.intrinsicHeight

    override fun getIntrinsicWidth(): Int = drawable.intrinsicWidth

    override fun getOpacity(): Int = drawable.opacity

    override fun inflate(resources: Resources, parser: XmlPullParser, attrs: AttributeSet, theme: Resources.Theme?) {
        super.inflate(resources, parser, attrs, theme)
        resources.obtainAttributes(attrs, R.styleable.RotatingDrawable).apply {
            try {
                drawable = getDrawable(R.styleable.RotatingDrawable_rotatedDrawable) as? RotateDrawable
                        ?: throw Exception("rotatedDrawable required and must be RotateDrawable")
                rotationDuration = getInteger(R.styleable.RotatingDrawable_rotateDuration, 0).toLong()
                // A missing attribute defaults to 0 here, which is rejected.
                if (rotationDuration == 0L) {
                    throw Exception("rotateDuration required and must be positive")
                }
            } finally {
                recycle()
            }
            // One full turn over the drawable's level range
            drawable.fromDegrees = 0f
            drawable.toDegrees = 360f
        }
    }

    override fun setAlpha(alpha: Int) {
        drawable.alpha = alpha
    }

    // Keep the wrapped drawable's bounds in sync with this one
    override fun setBounds(left: Int, top: Int, right: Int, bottom: Int) {
        super.setBounds(left, top, right, bottom)
        drawable.setBounds(left, top, right, bottom)
    }

    override fun setBounds(bounds: Rect) {
        super.setBounds(bounds)
        drawable.bounds = bounds
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        drawable.colorFilter = colorFilter
    }

    companion object {
        private const val MAX_LEVEL = 10000
    }
}
