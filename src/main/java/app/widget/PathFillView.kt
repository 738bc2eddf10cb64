/*
 * Paints a Path supplied by createPath in a single fill color, with the background setters
 * redirected into that color instead of a view background. A ColorDrawable gives its color, while
 * any other drawable or null leaves the fill transparent. onMeasure rebuilds the path once the
 * size is known, and onDraw fills it.
 */
package app.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.CornerPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import app.config.R

abstract class PathFillView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) :
    View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
    }
    private var path: Path? = null
    private var fillColor: Int? = null

    var cornerRadius: Float = 0f
        set(value) {
            if (field != value) {
                field = value
                if (value > 0)
                    paint.pathEffect = CornerPathEffect(value)
                else
                    paint.pathEffect = null
                invalidate()
            }
        }

    init {
        context.obtainStyledAttributes(
            attrs,
            R.styleable.PathFillBackgroundView, 0, 0
        ).apply {
            // A positive radius from XML installs a CornerPathEffect through the setter. The
            // default 0 matches the initial field, so nothing changes.
            cornerRadius = getDimension(R.styleable.PathFillBackgroundView_pf_corner_radius, 0f)
            recycle()
        }
    }


    override fun onDraw(canvas: Canvas?) {
        paint.color = fillColor ?: Color.TRANSPARENT
        canvas?.let { drawCanvas ->
            path?.let { fillPath ->
                drawCanvas.drawPath(fillPath, paint)
            }
        }
        super.onDraw(canvas)
    }

    abstract fun createPath(): Path

    override fun setBackground(background: Drawable?) {
        // Changing the fill here invalidates, so the new color appears on the next draw pass.
        fillColor = (background as? ColorDrawable?)?.color
        invalidate()
    }

    override fun setBackgroundColor(color: Int) {
        fillColor = color
        // Each of these setters invalidates even when the color is unchanged.
        invalidate()
    }

    override fun setBackgroundResource(resid: Int) {
        fillColor = (context.getDrawable(resid) as? ColorDrawable?)?.color
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // createPath runs after super.onMeasure so the measured width and height are available.
        // Until then, onDraw skips the fill.
        path = createPath()
    }
}
