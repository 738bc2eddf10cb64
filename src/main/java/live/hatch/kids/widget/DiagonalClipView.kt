/*
 * Draws its children, then erases a polygon bounded by a straight cut between two of its edges and
 * the corners between them. The cut comes from a Mode and two offsets. These are set from layout
 * attributes, from setClip, or from percentages that onMeasure turns into pixels. A change only
 * raises updateRequired and posts an invalidate, and dispatchDraw rebuilds the Path and its Region
 * later from the current size. onInterceptTouchEvent then uses the Region to keep touches in the
 * erased area from reaching the children.
 */
package live.hatch.kids.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Region
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import live.hatch.kids.R
import kotlin.math.roundToInt

open class DiagonalClipView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Pair of edges the diagonal cut runs between: A top, B right, C bottom, D left.
     */
    enum class Mode {
        AB,
        AC,
        AD,
        BC,
        BD,
        CD,
        BA,
        CA,
        DA,
        CB,
        DB,
        DC;

        /**
         * Splits the mode into its two edge letters so percentageToPixels knows which dimension
         * each percentage scales against.
         */
        val asPair: Pair<Char, Char> get() = when (this) {
            AB -> Pair('A', 'B')
            AC -> Pair('A', 'C')
            AD -> Pair('A', 'D')
            BC -> Pair('B', 'C')
            BD -> Pair('B', 'D')
            CD -> Pair('C', 'D')
            BA -> Pair('B', 'A')
            CA -> Pair('C', 'A')
            DA -> Pair('D', 'A')
            CB -> Pair('C', 'B')
            DB -> Pair('D', 'B')
            DC -> Pair('D', 'C')
        }
    }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var clipPath: Path? = null
    /**
     * Holds the same polygon as clipPath, turned into a region clipped to the view bounds, and is
     * used only to hit test touches.
     */
    private var clipRegion: Region? = null

    /**
     * Set when the mode, offsets, size or background change, and cleared by dispatchDraw once the
     * path is rebuilt.
     */
    private var updateRequired = false
    /**
     * Drawn under the children in dispatchDraw in place of a background drawable, so the cut
     * erases it as well.
     */
    private var backgroundColor: Int = 0

    /**
     * Pixel distance of each cut point along its edge: from the left on A, from the top on B, from
     * the right on C and from the bottom on D, as buildClipPath applies them.
     */
    private var firstOffset = 0
    private var secondOffset = 0

    /**
     * Top and bottom edges run horizontally, so A and C scale by width and B and D by height; on a
     * view 400 pixels wide, 0.25 on A gives 100.
     */
    private fun percentageToPixels(percentage: Float, edge: Char): Int = when(edge) {
        'A', 'C' -> (measuredWidth * percentage).roundToInt()
        'B', 'D' -> (measuredHeight * percentage).roundToInt()
        else -> 0
    }

    /**
     * When not null, these replace the pixel offsets on every measure pass.
     */
    private var firstPercentage: Float? = null
    private var secondPercentage: Float? = null

    /**
     * Caps the value at 1 and turns null or any negative value into null, so the -1 attribute
     * default means unset; 1.5 becomes 1.
     */
    private fun setFirstPercentage(percentage: Float?) {
        firstPercentage = when {
            percentage != null && percentage >= 0f -> minOf(percentage, 1f)
            else -> null
        }
    }

    /**
     * Follows the same rule as setFirstPercentage, for the second edge.
     */
    private fun setSecondPercentage(percentage: Float?) {
        secondPercentage = when {
            percentage != null && percentage >= 0f -> minOf(percentage, 1f)
            else -> null
        }
    }

    private var _mode: Mode? = null
    val mode: Mode? get() = this._mode

    init {
        paint.isAntiAlias = true
        isDrawingCacheEnabled = true
        setWillNotDraw(false)

        // The clip polygon is painted with DST_OUT so it erases what lies beneath it.
        paint.color = Color.BLUE
        paint.style = Paint.Style.FILL
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)

        // A software layer gives the view its own bitmap, so DST_OUT clears this view's pixels to
        // transparent.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)

        context.obtainStyledAttributes(attrs, R.styleable.DiagonalClipView, 0, 0).apply {
            // A negative value means no mode was given; any other value is used as an ordinal of
            // Mode.
            val modeInt = getInt(2, -1)
            if (modeInt >= 0) {
                _mode = Mode.values()[modeInt]
            }
            firstOffset = getDimensionPixelSize(
                0,
                firstOffset
            )
            secondOffset = getDimensionPixelSize(
                3,
                secondOffset
            )

            setFirstPercentage(getFloat(1, -1f))
            setSecondPercentage(getFloat(4, -1f))
            recycle()
        }
    }

    /**
     * Each polygon starts at the first edge's cut point, walks clockwise through the corners and
     * ends at the second edge's cut point, so a reversed mode such as BA erases the complement of
     * AB. On a 200x100 view, AB with offsets 50 and 40 gives the triangle (50,0), (200,0),
     * (200,40). With no mode the path stays empty.
     */
    private fun buildClipPath(w: Int, h: Int) {
        val shape = when (mode) {
            Mode.AB -> arrayOf(Pair(firstOffset, 0), Pair(w, 0), Pair(w, secondOffset))
            Mode.AC -> arrayOf(Pair(firstOffset, 0), Pair(w, 0), Pair(w, h), Pair(w - secondOffset, h))
            Mode.AD -> arrayOf(Pair(firstOffset, 0), Pair(w, 0), Pair(w, h), Pair(0, h), Pair(0, h - secondOffset))
            Mode.BC -> arrayOf(Pair(w, firstOffset), Pair(w, h), Pair(w - secondOffset, h))
            Mode.BD -> arrayOf(Pair(w, firstOffset), Pair(w, h), Pair(0, h), Pair(0, h - secondOffset))
            Mode.CD -> arrayOf(Pair(w - firstOffset, h), Pair(0, h), Pair(0, h - secondOffset))
            Mode.BA -> arrayOf(Pair(w, firstOffset), Pair(w, h), Pair(0, h), Pair(0, 0), Pair(secondOffset, 0))
            Mode.CA -> arrayOf(Pair(w - firstOffset, h), Pair(0, h), Pair(0, 0), Pair(secondOffset, 0))
            Mode.DA -> arrayOf(Pair(0, h - firstOffset), Pair(0, 0), Pair(secondOffset, 0))
            Mode.CB -> arrayOf(Pair(w - firstOffset, h), Pair(0, h), Pair(0, 0), Pair(w, 0), Pair(w, secondOffset))
            Mode.DB -> arrayOf(Pair(0, h - firstOffset), Pair(0, 0), Pair(w, 0), Pair(w, secondOffset))
            Mode.DC -> arrayOf(Pair(0, h - firstOffset), Pair(0, 0), Pair(w, 0), Pair(w, h), Pair(w - secondOffset, h))
            null -> null
        }
        clipPath = Path().apply {
            shape?.forEachIndexed { i, (x, y) -> when (i) {
                0 -> moveTo(x.toFloat(), y.toFloat())
                else -> lineTo(x.toFloat(), y.toFloat())
            } }
            close()
        }.also {
            // Clipping the region to 0..w by 0..h keeps hit testing inside the view.
            clipRegion = Region().also { r -> r.setPath(it, Region(0, 0, w, h)) }
        }
    }

    /**
     * Only a change from false to true posts an invalidate, so repeated requests before the next
     * draw post once.
     */
    private fun setUpdateRequired(flag: Boolean) {
        when {
            flag == updateRequired -> {}
            else -> {
                updateRequired = flag
                when {
                    flag -> postInvalidate()
                    else -> {}
                }
            }
        }
    }

    override fun dispatchDraw(canvas: Canvas?) {
        canvas?.drawColor(backgroundColor)
        super.dispatchDraw(canvas)
        // The rebuild runs after the children are drawn and uses the laid-out width and height, so
        // the erase covers both the background and the children.
        canvas?.apply { when {
            updateRequired -> {
                buildClipPath(width, height)
                updateRequired = false
            }
            else -> {}
        }
            clipPath?.also { drawPath(it, paint) }
        }
    }

    /**
     * A rebuild that is already pending stays pending even if the new values match. The fields are
     * assigned after the flag because postInvalidate only queues the draw that reads them.
     */
    fun setClip(mode: Mode, firstPx: Int, secondPx: Int) {
        val flag = updateRequired ||
                mode != this.mode ||
                firstPx != firstOffset ||
                secondPx != secondOffset
        setUpdateRequired(flag)
        _mode = mode
        firstOffset = firstPx
        secondOffset = secondPx
    }

    val offsets: Pair<Int, Int> get() = Pair(firstOffset, secondOffset)

    /**
     * Touches inside the erased area are taken from the children, so controls under the cut do not
     * receive them; before the first draw the region is null and nothing is intercepted.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean = when {
        ev == null -> super.onInterceptTouchEvent(ev)
        clipRegion?.contains(ev.x.toInt(), ev.y.toInt()) == true -> true
        else -> super.onInterceptTouchEvent(ev)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        when {
            // A new size makes the polygon stale, since its corners use the full width and height.
            changed -> setUpdateRequired(true)
            else -> {}
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // Without a mode the percentages are ignored and the pixel offsets stay as they were.
        val dimens = mode?.asPair ?: return

        firstPercentage?.also { firstOffset = percentageToPixels(it, dimens.first) }
        secondPercentage?.also { secondOffset = percentageToPixels(it, dimens.second) }
    }

    /**
     * Returning early for an unchanged color avoids a needless rebuild and redraw.
     */
    override fun setBackgroundColor(color: Int) {
        if (backgroundColor == color) return

        backgroundColor = color
        setUpdateRequired(true)
    }

    /**
     * Background drawables and resources are dropped, so only setBackgroundColor affects what is
     * drawn.
     */
    override fun setBackground(background: Drawable?) {}

    override fun setBackgroundResource(resid: Int) {}
}
