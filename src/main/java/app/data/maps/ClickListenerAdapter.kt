/*
 * Adapts a Kotlin lambda to View.OnClickListener, ignoring its result.
 */
package app.data.maps

import android.view.View

class ClickListenerAdapter(private val listener: (View) -> Any?) : View.OnClickListener {
    override fun onClick(v: View) { listener(v) }
}
