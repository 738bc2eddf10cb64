package app.support.conversation;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.ContextMenu;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.helpshift.conversation.activeconversation.message.HistoryLoadingState;
import com.helpshift.conversation.activeconversation.message.MessageType;
import com.helpshift.support.conversations.ConversationalFragment;
import com.helpshift.support.conversations.messages.MessageViewType;

import java.util.List;

import app.chat.message.holders.ChatHost;
import app.chat.message.holders.FooterAdapter;
import app.chat.message.holders.LoadingAdapter;
import app.chat.message.holders.MessageAdapter;
import app.chat.message.holders.MessageHolderFactory;
import app.conversation.issue.Issue;
import app.conversation.message.ChatMessage;
import app.conversation.queue.ConversationController;

/**
 * The conversation's message list adapter: each message is drawn by the MessageAdapter of its view
 * type, and every renderer reports its taps, menus and links here (it is the renderers' callback).
 * Actions that change the conversation go to the host, the conversation screen. Above the messages, the loading row
 * shows while the history loads or after it failed; below them, a resolved conversation's footer.
 */
public class ChatActionHandler extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements MessageAdapter.MessageCallback,
        LoadingAdapter.LoadingCallback, FooterAdapter.FooterCallback {
    public final Context context;
    public final MessageHolderFactory holderFactory;
    public final List<ChatMessage> messages;
    public ChatHost host;

    public ChatActionHandler(Context context, List<ChatMessage> messages, ChatHost host) {
        this.context = context;
        this.messages = messages;
        this.host = host;
        this.holderFactory = new MessageHolderFactory(context);
    }

    /** The view type of a message kind; kinds without a row of their own read as admin text. */
    public static MessageViewType viewTypeOf(MessageType type) {
        switch (type) {
            case OPTION_INPUT:
                return MessageViewType.USER_SELECTABLE_OPTION;
            case USER_TEXT:
            case USER_RESP_FOR_TEXT_INPUT:
            case USER_RESP_FOR_OPTION_INPUT:
                return MessageViewType.USER_TEXT_MESSAGE;
            case REQUESTED_SCREENSHOT:
                return MessageViewType.ADMIN_REQUEST_ATTACHMENT;
            case SCREENSHOT:
                return MessageViewType.USER_SCREENSHOT_ATTACHMENT;
            case REQUESTED_APP_REVIEW:
                return MessageViewType.REQUESTED_APP_REVIEW;
            case REQUEST_FOR_REOPEN:
                return MessageViewType.REQUEST_FOR_REOPEN;
            case ADMIN_ATTACHMENT:
                return MessageViewType.ADMIN_ATTACHMENT_GENERIC;
            case ADMIN_IMAGE_ATTACHMENT:
                return MessageViewType.ADMIN_ATTACHMENT_IMAGE;
            case USER_ATTACHMENT:
                return MessageViewType.USER_ATTACHMENT_GENERIC;
            case SYSTEM_DATE:
                return MessageViewType.SYSTEM_DATE;
            case SYSTEM_DIVIDER:
                return MessageViewType.SYSTEM_DIVIDER;
            case SYSTEM_PUBLISH_ID:
                return MessageViewType.SYSTEM_PUBLISH_ID;
            case SYSTEM_CONVERSATION_REDACTED:
                return MessageViewType.SYSTEM_CONVERSATION_REDACTED_MESSAGE;
            default:
                return MessageViewType.ADMIN_TEXT_MESSAGE;
        }
    }

    /** The conversation screen's controller, null outside one. */
    public ConversationController controller() {
        return host instanceof ConversationalFragment ? ((ConversationalFragment) host).r : null;
    }

    public int getHeaderCount() {
        ConversationController controller = controller();
        return controller != null && controller.historyLoadingState.state != HistoryLoadingState.NONE ? 1 : 0;
    }

    /** The footer row, for the conversation on screen once it is resolved. */
    public int getFooterCount() {
        ConversationController controller = controller();
        Issue issue = controller == null ? null : controller.issueQueue.current();
        return issue != null && issue.isIssueClosed() ? 1 : 0;
    }

    public int getMessageCount() {
        return messages.size();
    }

    public ChatMessage getMessage(int position) {
        return messages.get(position - getHeaderCount());
    }

    @Override
    public int getItemCount() {
        return getHeaderCount() + getMessageCount() + getFooterCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < getHeaderCount()) {
            return MessageViewType.HISTORY_LOADING_VIEW.key;
        }
        if (position >= getHeaderCount() + getMessageCount()) {
            return MessageViewType.CONVERSATION_FOOTER.key;
        }
        return viewTypeOf(getMessage(position).messageType).key;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == MessageViewType.HISTORY_LOADING_VIEW.key) {
            holderFactory.loadingRenderer.callback = this;
            return holderFactory.loadingRenderer.createViewHolder(parent);
        }
        if (viewType == MessageViewType.CONVERSATION_FOOTER.key) {
            holderFactory.footerRenderer.callback = this;
            return holderFactory.footerRenderer.createViewHolder(parent);
        }
        MessageAdapter adapter = holderFactory.getHolder(viewType);
        adapter.callback = this;
        return adapter.createViewHolder(parent);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof LoadingAdapter.LoadingViewHolder) {
            holderFactory.loadingRenderer.bindViewHolder((LoadingAdapter.LoadingViewHolder) holder, controller().historyLoadingState.state);
            return;
        }
        if (holder instanceof FooterAdapter.FooterViewHolder) {
            holderFactory.footerRenderer.bindViewHolder((FooterAdapter.FooterViewHolder) holder, controller().issueQueue.current(),
                    controller().footerState);
            return;
        }
        MessageAdapter adapter = holderFactory.getHolder(getItemViewType(position));
        adapter.callback = this;
        adapter.bindViewHolder(holder, getMessage(position));
    }

    /** A tap on a user message's row: a failed one is sent again. */
    public void onItemClick(int position) {
        retryMessage(position);
    }

    public void retryMessage(int position) {
        if (position < getHeaderCount() || position >= getHeaderCount() + getMessageCount()) {
            return;
        }
        if (host instanceof ConversationalFragment) {
            ((ConversationalFragment) host).retryMessage(getMessage(position));
        }
    }

    /** The long-press menu of a message's text: copy it. */
    public void populateContextMenu(ContextMenu menu, final String text) {
        menu.add(0, android.R.id.copy, 0, android.R.string.copy).setOnMenuItemClickListener(item -> {
            copyToClipboard(text);
            return true;
        });
    }

    /** The long-press menu of the issue id row: copy the id. */
    public void onCreatePublishIdContextMenu(ContextMenu menu, String publishId) {
        populateContextMenu(menu, publishId);
    }

    public void copyToClipboard(String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("message", text));
    }

    /** Opens a link tapped in a message. */
    public void handleLinkClick(String url, ChatMessage message) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            handleLinkFailed();
        }
    }

    /** A link nothing on the device opens: it stays as text. */
    public void handleLinkFailed() {
    }

    /** A link tapped in an admin message with a date line. */
    public void onOptionSelected(String url, ChatMessage message) {
        handleLinkClick(url, message);
    }

    public void onCancelled() {
        handleLinkFailed();
    }

    /** A link tapped in an admin text message. */
    public void onMessageOptionSelected(String url, ChatMessage message) {
        handleLinkClick(url, message);
    }

    public void onMessageOptionCancelled() {
        handleLinkFailed();
    }

    /** A link tapped in the agent's screenshot request. */
    public void attachScreenshot(String url, ChatMessage message) {
        handleLinkClick(url, message);
    }

    public void cancelScreenshotPicker() {
        handleLinkFailed();
    }
}
