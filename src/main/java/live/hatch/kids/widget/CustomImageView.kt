package live.hatch.kids.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * Image view that insets its image by the press padding on every side while it is pressed.
 */
class CustomImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private var pressPadding = 0
    private var appliedPadding = 0

    /**
     * Padding in pixels added on each side while pressed.
     */
    fun setPressPadding(padding: Int) {
        pressPadding = padding
        applyPressPadding()
    }

    override fun drawableStateChanged() {
        super.drawableStateChanged()
        applyPressPadding()
    }

    private fun applyPressPadding() {
        val target = if (isPressed) pressPadding else 0
        val delta = target - appliedPadding
        if (delta != 0) {
            appliedPadding = target
            setPadding(paddingLeft + delta, paddingTop + delta, paddingRight + delta, paddingBottom + delta)
        }
    }
}
