/*
 * Edit text that reports autofill type none, so the autofill framework does not offer to fill it.
 */
package live.hatch.kids.util

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * Text view that doesn't do autofill.
 */
class NoAutofillTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatEditText(context, attrs, defStyleAttr) {

    override fun getAutofillType(): Int = AUTOFILL_TYPE_NONE
}
