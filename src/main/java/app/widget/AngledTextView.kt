/*
 * Draws a filled Path, supplied by a subclass through createPath, behind the text of an
 * AppCompatTextView. The background setters are redirected into a fill color, so only a
 * ColorDrawable colors the shape and any other drawable leaves it transparent. The path is rebuilt
 * on every measure pass, and cornerRadius rounds its corners through the paint's CornerPathEffect.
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
import androidx.appcompat.widget.AppCompatTextView
import app.config.R

abstract class AngledTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) :
    AppCompatTextView(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
    }
    private var fillColor: Int? = null

    private var path: Path? = null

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

    var angle: Float = 6.5f
        set(value) {
            // Kotlin's % keeps the sign of the dividend, so 370 becomes 10 and -370 becomes -10.
            // The drawing code in this class never reads angle.
            val fixedValue = value % 360
            if (field != fixedValue) {
                field = fixedValue
                invalidate()
            }
        }

    init {
        context.obtainStyledAttributes(
            attrs,
            R.styleable.BaseHeaderView, 0, 0
        ).apply {
            angle = getFloat(R.styleable.BaseHeaderView_angle, angle)
            cornerRadius = getDimension(R.styleable.BaseHeaderView_bh_corner_radius, 0f)

            recycle()
        }
    }

    private fun setFillColor(color: Int?) {
        if (fillColor != color) {
            fillColor = color
            // postInvalidate lets this be called from a non-UI thread.
            postInvalidate()
        }
    }

    override fun onDraw(canvas: Canvas?) {


        paint.color = fillColor ?: Color.TRANSPARENT
        canvas?.let { drawCanvas ->
            path?.let { fillPath ->
                drawCanvas.drawPath(fillPath, paint)
            }
        }
        // The fill is drawn before super.onDraw so the text lands on top. Before the first
        // measure, path is null and only the text is drawn.
        super.onDraw(canvas)
    }

    abstract fun createPath(): Path

    override fun setBackground(background: Drawable?) {
        setFillColor((background as? ColorDrawable?)?.color)
    }

    override fun setBackgroundColor(color: Int) {
        setFillColor(color)
    }

    override fun setBackgroundResource(resid: Int) {
        setFillColor((context.getDrawable(resid) as? ColorDrawable?)?.color)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        path = createPath()
    }
}
