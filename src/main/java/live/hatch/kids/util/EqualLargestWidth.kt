package live.hatch.kids.util

import android.content.Context
import android.util.AttributeSet

import androidx.constraintlayout.widget.ConstraintLayout

import e.f.c.a

class EqualLargestWidth @JvmOverloads constructor(
    context : Context, attrs : AttributeSet? = null, defStyle : Int = 0
    ) : a(context, attrs, defStyle){

    // gives every referenced view the width of the widest one
    override fun t(layout: ConstraintLayout) {
        // Ids that resolve to no view are skipped.
        val referenceViews = mIds.take(f)
            .mapNotNull {
                layout.e(it)
            }


        val largestWidth = referenceViews.map {
            val widget = layout.getViewWidget(it)
            widget.t()
        }.maxOrNull()

        // Null only when no referenced view was found; then no width is changed.
        if (largestWidth != null){
            val referenceViews = mIds.take(f)
                .mapNotNull {
                    layout.e(it)
                }

            referenceViews.forEach {
                val widget = layout.getViewWidget(it)
                widget.J(largestWidth)
            }
        }
    }
}
