/*
 * Starts the app until the support SDK is initialised and has a current user. It then stores a new
 * pre-issue conversation and wires a ConversationService, a MessageSender and a
 * ConversationController around it. Running StartNewConversationTask with a text must leave
 * exactly one user text message in the issue, marked SENT and holding a server id. The message the
 * store returns for the conversation must have the same body and server id.
 */
package app.conversation.queue

import app.conversation.issue.Issue
import app.conversation.message.UserTextMessage
import app.conversation.view.ConversationService
import app.conversation.view.MessageSender
import app.session.SdkSession
import app.version.SdkState
import com.helpshift.conversation.activeconversation.message.UserMessageState
import com.helpshift.conversation.dto.IssueState
import live.hatch.kids.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test

/** The conversation screen's send: a user's message joins the conversation, is stored, and goes to its message route. */
class ConversationControllerTest : AppTest() {

    @Test
    fun aSentMessageIsStoredAndReachesTheConversationsRoute() {
        launchMain()
        // The session is cast only after initialisation, because a null session would make the
        // non-null cast throw.
        idleUntil { SdkState.initialized.get() }
        val session = SdkState.session as SdkSession
        idleUntil { session.userRepository.getCurrentUser() != null }
        val store = session.storage.conversationStore
        val issue = Issue(null, IssueState.NEW, "Kid", 0L, "app", "platform", null, false, "preissue", null)
        store.insertConversations(listOf(issue))
        val service = ConversationService(session.container, session.storage,
            MessageSender(session.container, session.storage, session.userRepository.getCurrentUser()), mutableListOf(issue))
        val controller = ConversationController(session.container, service)
        service.createPreissue(issue, "Hello")

        StartNewConversationTask(controller, "My game froze").run()

        // single() fails when the task added no user text message or more than one, so a doubled
        // send also fails the test.
        val sent = issue.messages.filterIsInstance<UserTextMessage>().single()
        assertEquals(UserMessageState.SENT, sent.state)
        assertNotNull("the support server's id for the message", sent.serverId)
        val stored = store.getMessages(issue.conversationId).value.single()
        assertEquals("My game froze", stored.body)
        assertEquals(sent.serverId, stored.serverId)
    }
}
