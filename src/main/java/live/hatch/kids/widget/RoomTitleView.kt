/*
 * Clips an angled text view to a five-sided shape whose bottom comes to a point at the horizontal
 * center. Bottom padding grows by the side height lost, so the text clears the point.
 */
package live.hatch.kids.widget

import android.content.Context
import android.graphics.Path
import android.graphics.Rect
import android.util.AttributeSet
import app.widget.AngledTextView

class RoomTitleView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : AngledTextView(context, attrs, defStyle) {

    private val clipPath = Path()

    /**
     * Construction-time padding, so yOffset is not added twice on later path builds.
     */
    private var paddingRect = Rect(paddingLeft, paddingTop, paddingRight, paddingBottom)

    override fun createPath() = clipPath.apply {
        // Uses half the width with integer division. Example: width 1001 gives 500, and at 10°
        // yOffset ≈ 88 px above the bottom at each side.
        val yOffset = Math.tan(Math.toRadians(angle.toDouble())).times(measuredWidth / 2).toFloat()
        rewind()
        lineTo(measuredWidth.toFloat(), 0f)
        lineTo(measuredWidth.toFloat(), measuredHeight.toFloat() - yOffset)
        lineTo(measuredWidth.toFloat() / 2, measuredHeight.toFloat())
        lineTo(0f, measuredHeight.toFloat() - yOffset)
        close()
        paddingRect.also {
            setPadding(it.left, it.top, it.right, it.bottom + yOffset.toInt())
        }
    }

}
