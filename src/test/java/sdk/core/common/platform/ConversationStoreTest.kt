/*
 * Round-trips one support conversation through ConversationStore: an Issue with a server id, a
 * date message and an agent reply is inserted, then read back by conversationId and compared field
 * by field, including the message types in insertion order.
 */
package sdk.core.common.platform

import app.conversation.issue.Issue
import app.conversation.message.AdminTextMessage
import app.conversation.message.SystemDateMessage
import com.helpshift.conversation.dto.IssueState
import live.hatch.kids.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment

class ConversationStoreTest : AppTest() {

    @Test
    fun keepsAConversationWithItsMessagesAndReadsThemBack() {
        // Built on the Robolectric application context, so it uses this test's storage.
        val store = ConversationStore(RuntimeEnvironment.getApplication())
        val issue = Issue("My game froze", IssueState.WAITING_FOR_AGENT, "Kid", 1_600_000_000_000L,
            "app", "platform", null, false, "issue", null)
        issue.serverId = "srv-1"
        issue.messages.add(SystemDateMessage("date-1", 1_600_000_000_000L, true))
        issue.messages.add(AdminTextMessage("srv-m1", "local-m1", "Agent Ann", 1_600_000_060_000L, "Have you tried restarting?"))

        // The insert must report true before anything is read back.
        assertTrue(store.insertConversations(listOf(issue)))

        val stored = store.getConversationById(issue.conversationId)
        assertEquals("srv-1", stored.serverId)
        assertEquals("My game froze", stored.description)
        assertEquals(IssueState.WAITING_FOR_AGENT, stored.state)
        // Messages must come back in the order they were added, date first.
        val messages = store.getMessages(issue.conversationId).value
        assertEquals(listOf(SystemDateMessage::class.java, AdminTextMessage::class.java), messages.map { it.javaClass })
        val reply = messages[1]
        assertEquals("Have you tried restarting?", reply.body)
        assertEquals("Agent Ann", reply.authorName)
        assertEquals("srv-m1", reply.serverId)
        // Each stored message carries the conversation id it was saved under.
        assertEquals(issue.conversationId, reply.conversationId)
    }
}
