package live.hatch.kids.util

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Frame layout where any visibility other than VISIBLE 'ghosts' to INVISIBLE instead of GONE.
 * This ensures that the layout and positions of views are consistent.
 */
class InvisibleWhenGoneFrameLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    override fun setVisibility(visibility: Int) {
        // GONE becomes INVISIBLE so this view keeps its measured space in the parent. VISIBLE and
        // INVISIBLE pass through unchanged.
        super.setVisibility(if (visibility == GONE) INVISIBLE else visibility)
    }
}
