/*
 * A ConstraintLayout helper: after measuring, it sets the solver widget width of each view it
 * references to the largest of their widths. It reads the first mCount ids from mIds, skips ids
 * with no view in the layout, and changes nothing when none resolve.
 */
package live.hatch.kids.util

import android.content.Context
import android.util.AttributeSet

import androidx.constraintlayout.widget.ConstraintLayout

import androidx.constraintlayout.widget.ConstraintHelper

class EqualLargestWidth @JvmOverloads constructor(
    context : Context, attrs : AttributeSet? = null, defStyle : Int = 0
    ) : ConstraintHelper(context, attrs, defStyle){

    // gives every referenced view the width of the widest one
    override fun updatePostMeasure(layout: ConstraintLayout) {
        val referenceViews = mIds.take(mCount)
            .mapNotNull {
                layout.getViewById(it)
            }


        // Widths 80, 120 and 95 all become 120.
        val largestWidth = referenceViews.map {
            val widget = layout.getViewWidget(it)
            widget.width
        }.maxOrNull()

        if (largestWidth != null){
            val referenceViews = mIds.take(mCount)
                .mapNotNull {
                    layout.getViewById(it)
                }

            referenceViews.forEach {
                val widget = layout.getViewWidget(it)
                widget.width = largestWidth
            }
        }
    }
}
