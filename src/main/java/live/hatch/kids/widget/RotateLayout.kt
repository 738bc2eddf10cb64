/*
 * Shows its first child turned a quarter turn, so content measured in one orientation fills a box
 * of the other. Measuring swaps the incoming specs for the child and reports the child's size back
 * swapped. Layout gives the child those swapped bounds at the origin, and a rotation about the
 * child's top-left corner plus a translation brings it back inside this view. A boolean styled
 * attribute picks which way it turns. The child is fetched when inflation finishes, which must
 * happen before the first measure or layout.
 */
package live.hatch.kids.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import live.hatch.kids.R

class RotateLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {
    private lateinit var child: View
    private var flip = false

    init {
        setBackgroundResource(android.R.color.transparent)
        context.obtainStyledAttributes(attrs, R.styleable.RotateLayout, 0, 0).apply {
            // Attribute index 0 of the styleable, falling back to false when it is absent.
            setFlip(getBoolean(0, flip))
            recycle()
        }
    }

    override fun shouldDelayChildPressedState(): Boolean {
        return false
    }

    private fun setFlip(flip: Boolean) {
        if (this.flip != flip) {
            this.flip = flip
            requestLayout()
        }
    }

    override fun onFinishInflate() {
        child = getChildAt(0)
        child.pivotX = 0f
        child.pivotY = 0f
        super.onFinishInflate()
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Example: a 100 wide, 300 tall parent lays the child out 300 wide and 100 tall.
        child.layout(0, 0, b - t, r - l)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The child is measured with swapped specs, since it is drawn rotated by 90 degrees
        measureChild(child, heightMeasureSpec, widthMeasureSpec)
        setMeasuredDimension(
            child.measuredHeight,
            child.measuredWidth,
        )
        if (flip) {
            child.translationX = child.measuredHeight.toFloat()
            child.translationY = 0f
            // Turning +90 about the top-left sends the child to x in [-100, 0] for the example
            // above, so shifting right by its height brings it back.
            child.rotation = -270f
        } else {
            child.translationX = 0f
            // Turning -90 about the top-left puts the child at y in [-300, 0], so shifting down by
            // its width, 300, brings it back.
            child.translationY = child.measuredWidth.toFloat()
            child.rotation = -90f
        }
    }
}
