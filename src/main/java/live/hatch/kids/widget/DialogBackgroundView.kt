/*
 * Supplies PathFillView with a quadrilateral whose corners sit slightly inside the view's corners,
 * each inset by a fixed fraction of the measured size. createPath rewinds and refills the same
 * Path object on every call.
 */
package live.hatch.kids.widget

import android.content.Context
import android.graphics.Path
import android.graphics.PointF
import android.util.AttributeSet
import app.widget.PathFillView
import live.hatch.kids.util.lineTo
import live.hatch.kids.util.moveTo

class DialogBackgroundView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : PathFillView(context, attrs, defStyleAttr) {

    private val path2 = Path()
    /**
     * Each pair is a corner's inset as a width fraction and a height fraction, measured from that
     * corner; on a 1000x500 view the top-left corner lands at (0, 23.5), while the top-right
     * corner stays exactly on the view's corner.
     */
    private val topLeftFraction = Pair(0.0f, 0.047f)
    private val topRightFraction = Pair(0.0f, 0.0f)
    private val bottomRightFraction = Pair(0.014f, 0.0f)
    private val bottomLeftFraction = Pair(0.038f, 0.037f)

    override fun createPath(): Path {
        val topLeft = PointF(
            measuredWidth * topLeftFraction.first,
            measuredHeight * topLeftFraction.second
        )
        val topRight = PointF(
            measuredWidth - (measuredWidth * topRightFraction.first),
            measuredHeight * topRightFraction.second
        )
        val bottomRight = PointF(
            measuredWidth - (measuredWidth * bottomRightFraction.first),
            measuredHeight - (measuredHeight * bottomRightFraction.second)
        )
        val bottomLeft = PointF(
            measuredWidth * bottomLeftFraction.first,
            measuredHeight - (measuredHeight * bottomLeftFraction.second)
        )
        return path2.apply {
            rewind()
            moveTo(topLeft)
            lineTo(topRight)
            lineTo(bottomRight)
            lineTo(bottomLeft)
            close()
        }
    }
}
