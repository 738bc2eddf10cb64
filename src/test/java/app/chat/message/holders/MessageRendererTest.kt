/*
 * Checks that a chat's date row, bound to a SystemDateMessage, shows that message's day written
 * out in full. The RecyclerView with a layout manager only serves as the parent of the created
 * holder.
 */
package app.chat.message.holders

import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.conversation.message.SystemDateMessage
import live.hatch.kids.AppTest
import live.hatch.kids.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import java.util.Calendar

class MessageRendererTest : AppTest() {

    @Test
    fun theDateRowShowsItsMessagesDay() {
        val context = RuntimeEnvironment.getApplication()
        val list = RecyclerView(context).apply { layoutManager = LinearLayoutManager(context) }
        val renderer = SystemMessageAdapter(context)
        // Only year, month, day, hour and minute are set; seconds and milliseconds stay from the
        // current time, which cannot move the day that is shown.
        val day = Calendar.getInstance().apply { set(2020, Calendar.SEPTEMBER, 13, 15, 0) }.timeInMillis

        val holder = renderer.createViewHolder(list)
        renderer.bindViewHolder(holder, SystemDateMessage("date-1", day, true))

        assertEquals("Sunday, September 13, 2020", holder.itemView.findViewById<TextView>(R.id.system_message).text.toString())
    }
}
