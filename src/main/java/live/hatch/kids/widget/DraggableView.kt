/*
 * Lets any child be dragged with ViewDragHelper within this layout's bounds, then slides it on
 * release to a side, top or bottom edge. The helper is created on attach, so the touch and scroll
 * overrides depend on the view having been attached. Interception is left to the helper, while
 * onTouchEvent forwards events only during a drag or when they hit the child with id draggable.
 * After release, settleCapturedViewAt starts the slide, and computeScroll keeps stepping it until
 * it finishes.
 */
package live.hatch.kids.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import androidx.core.view.ViewCompat
import androidx.customview.widget.ViewDragHelper
import live.hatch.kids.R
import live.hatch.kids.util.didMotionEventHit
import kotlin.math.max
import kotlin.math.min

class DraggableView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : RelativeLayout(context, attrs, defStyleAttr) {

    lateinit var dragHelper: ViewDragHelper

    /**
     * Invoked each time the drag state becomes dragging.
     */
    var dragListener: (() -> Unit)? = null

    var isDragging = false

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        dragHelper = ViewDragHelper.create(this,
            1.0f,
            object : ViewDragHelper.Callback() {
                // Keeps the child fully inside the parent, with its top between 0 and the parent
                // height minus the child height.
                override fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int = min(max(0, top), getViewVerticalDragRange(child))

                override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int = min(max(0, left), getViewHorizontalDragRange(child))

                override fun getViewHorizontalDragRange(child: View): Int = this@DraggableView.measuredWidth - child.measuredWidth

                override fun getViewVerticalDragRange(child: View): Int = this@DraggableView.measuredHeight - child.measuredHeight

                override fun onViewDragStateChanged(state: Int) {
                    // Any state other than dragging, settling included, clears the flag, so
                    // onTouchEvent again needs a hit on the draggable child.
                    this@DraggableView.isDragging = state == ViewDragHelper.STATE_DRAGGING
                    when {
                        isDragging -> dragListener?.invoke()
                        else -> {}
                    }
                    super.onViewDragStateChanged(state)
                }

                override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
                    super.onViewReleased(releasedChild, xvel, yvel)
                    val position = computeSnapPosition(releasedChild)
                    // The invalidate leads to computeScroll, which drives the settle animation.
                    this@DraggableView.dragHelper.settleCapturedViewAt(position.first, position.second)
                    this@DraggableView.invalidate()
                }

                // Every child may be captured; onTouchEvent decides which touches reach the
                // helper.
                override fun tryCaptureView(child: View, pointerId: Int): Boolean = true
            })
    }

    override fun computeScroll() {
        super.computeScroll()
        when {
            // continueSettling returns true while the animation still has frames, so each frame
            // schedules the next one.
            dragHelper.continueSettling(true) -> ViewCompat.postInvalidateOnAnimation(this)
            else -> {}
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = dragHelper.shouldInterceptTouchEvent(ev)

    /**
     * Returning true consumes the event, and false lets it go back up to the parent.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean = when {
        isDragging -> {
            dragHelper.processTouchEvent(event)
            true
        }
        findViewById<View>(R.id.draggable).didMotionEventHit(event) -> {
            dragHelper.processTouchEvent(event)
            true
        }
        findViewById<View>(R.id.draggable).didMotionEventHit(event) -> {
            dragHelper.processTouchEvent(event)
            true
        }
        else -> false
    }

    /**
     * Snaps the released child to the nearest side edge, or else to the top or bottom.
     */
    private fun computeSnapPosition(releasedChild: View): Pair<Int, Int> {
        // Vertical placement uses the child's top edge, while horizontal placement uses its
        // center. In a parent 1000 wide, a child 100 wide at left 870 has its center at 920, a
        // ratio of 0.92, so it snaps to x 900 with its top unchanged. A child centered mid-width
        // with top 1200 in a parent 2000 high gives 0.6 and drops to the bottom.
        val verticalPercentage = releasedChild.top.toFloat() / measuredHeight
        val horizontalPercentage = (releasedChild.left + (releasedChild.width / 2)).toFloat() / measuredWidth
        return when {
            horizontalPercentage >= 0.9f -> Pair(
                measuredWidth - releasedChild.width,
                releasedChild.top
            )
            horizontalPercentage <= 0.1f -> Pair(
                0,
                releasedChild.top
            )
            verticalPercentage > 0.5f -> Pair(
                releasedChild.left,
                measuredHeight - releasedChild.height
            )
            else -> Pair(releasedChild.left, 0)
        }
    }
}
