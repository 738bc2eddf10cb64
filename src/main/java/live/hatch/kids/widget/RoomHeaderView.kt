/*
 * Clips an angled text view to a four-sided shape whose top edge slopes down from the top-left to
 * the right. Top padding grows by the drop, so the text stays below the slant.
 */
package live.hatch.kids.widget

import android.content.Context
import android.graphics.Path
import android.graphics.Rect
import android.util.AttributeSet
import app.widget.AngledTextView

class RoomHeaderView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : AngledTextView(context, attrs, defStyle) {

    private val clipPath = Path()

    /**
     * Captures the construction-time padding, so repeated createPath calls add yOffset to the
     * original rather than accumulating it.
     */
    private var paddingRect = Rect(paddingLeft, paddingTop, paddingRight, paddingBottom)

    override fun createPath() = clipPath.apply {
        // Example: angle 10° and width 1000 give tan ≈ 0.176, so the top-right corner drops about
        // 176 px.
        val yOffset = Math.tan(Math.toRadians(angle.toDouble())).times(measuredWidth).toFloat()
        rewind()
        lineTo(measuredWidth.toFloat(), yOffset)
        lineTo(measuredWidth.toFloat(), measuredHeight.toFloat())
        lineTo(0f, measuredHeight.toFloat())
        close()
        paddingRect.also {
            setPadding(it.left, it.top + yOffset.toInt(), it.right, it.bottom)
        }
    }

}
