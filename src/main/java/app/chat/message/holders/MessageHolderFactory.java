/*
 * Maps integer message view types to the adapter that inflates and binds rows of that type. Each
 * adapter is created on first request and kept for later calls. getHolder checks the cache,
 * converts the int with MessageViewType.getEnum, builds the matching adapter into the cache, then
 * reads the cache again, so every row of a type shares one adapter instance. The footer,
 * attachment and loading helpers are built once per factory in the constructor, all from the same
 * Context.
 */
package app.chat.message.holders;

import android.content.Context;
import android.util.SparseArray;

import com.helpshift.support.conversations.messages.MessageViewType;

public class MessageHolderFactory {
    public final Context context;

    /**
     * Cache keyed by MessageViewType.key; SparseArray avoids boxing the int keys and returns null
     * for absent ones.
     */
    public SparseArray<MessageAdapter> holders;
    public ContextHolder attachmentHolders;
    public FooterAdapter footerRenderer;
    public LoadingAdapter loadingRenderer;

    public MessageHolderFactory(Context context) {
        this.context = context;
        this.holders = new SparseArray<>();
        this.footerRenderer = new FooterAdapter(context);
        this.attachmentHolders = new ContextHolder(context);
        this.loadingRenderer = new LoadingAdapter(context);
    }

    /**
     * Repeat calls with the same viewType return the same instance, so any per-adapter state, such
     * as the callback the click listeners read, is shared by every row of that type.
     */
    public MessageAdapter getHolder(int viewType) {

        MessageAdapter holder = holders.get(viewType);
        if (holder != null)
            return holder;

        MessageViewType type = MessageViewType.getEnum(viewType);
        // An int with no enum value gets a fresh AdminTextRenderer on each call; it is not stored,
        // so the cache never holds entries for unknown types.
        if (type == null)
            return new AdminTextRenderer(context);

        switch (type) {
            case ADMIN_ATTACHMENT_GENERIC:
                holders.put(MessageViewType.ADMIN_ATTACHMENT_GENERIC.key, new GenericAttachmentAdapter(context));
                break;
            case ADMIN_TEXT_MESSAGE:
                holders.put(MessageViewType.ADMIN_TEXT_MESSAGE.key, new AdminTextRenderer(context));
                break;
            case USER_TEXT_MESSAGE:
                holders.put(MessageViewType.USER_TEXT_MESSAGE.key, new UserTextRenderer(context));
                break;
            case USER_ATTACHMENT_GENERIC:
                holders.put(MessageViewType.USER_ATTACHMENT_GENERIC.key, new UserAttachmentRenderer(context));
                break;
            case SYSTEM_DATE:
                holders.put(MessageViewType.SYSTEM_DATE.key, new SystemMessageAdapter(context));
                break;
            // Uses the same renderer class as ADMIN_TEXT_MESSAGE, but as a separate cached
            // instance under its own key.
            case REQUEST_FOR_REOPEN:
                holders.put(MessageViewType.REQUEST_FOR_REOPEN.key, new AdminTextRenderer(context));
                break;
            case USER_SELECTABLE_OPTION:
                holders.put(MessageViewType.USER_SELECTABLE_OPTION.key, new OptionsAdapter(context));
                break;
            case CONFIRMATION_REJECTED:
                holders.put(MessageViewType.CONFIRMATION_REJECTED.key, new AdminTextAdapter(context));
                break;
            case ADMIN_SUGGESTIONS_LIST:
                holders.put(MessageViewType.ADMIN_SUGGESTIONS_LIST.key, new AdminSuggestionsAdapter(context));
                break;
            case SYSTEM_PUBLISH_ID:
                holders.put(MessageViewType.SYSTEM_PUBLISH_ID.key, new PublishIdAdapter(context));
                break;
            case SYSTEM_CONVERSATION_REDACTED_MESSAGE:
                holders.put(MessageViewType.SYSTEM_CONVERSATION_REDACTED_MESSAGE.key, new RedactedStatusAdapter(context));
                break;
            case SYSTEM_DIVIDER:
                holders.put(MessageViewType.SYSTEM_DIVIDER.key, new DividerAdapter(context));
                break;
            case USER_REDACTED_MESSAGE:
                holders.put(MessageViewType.USER_REDACTED_MESSAGE.key, new UserTextFadedRenderer(context));
                break;
            case ADMIN_REDACTED_MESSAGE:
                holders.put(MessageViewType.ADMIN_REDACTED_MESSAGE.key, new AdminDateTextRenderer(context));
                break;
            case USER_SCREENSHOT_ATTACHMENT:
                holders.put(MessageViewType.USER_SCREENSHOT_ATTACHMENT.key, new UserScreenshotViewHolder(context));
                break;
            case ADMIN_ATTACHMENT_IMAGE:
                holders.put(MessageViewType.ADMIN_ATTACHMENT_IMAGE.key, new ImageAttachmentAdapter(context));
                break;
            case ADMIN_REQUEST_ATTACHMENT:
                holders.put(MessageViewType.ADMIN_REQUEST_ATTACHMENT.key, new ScreenshotRequestViewHolder(context));
                break;
            case REQUESTED_APP_REVIEW:
                holders.put(MessageViewType.REQUESTED_APP_REVIEW.key, new ReviewRequestViewHolder(context));
                break;
            // An enum value with no case here adds nothing, so the lookup below returns null for
            // it.
            default:
                break;
        }

        // Reads back by viewType rather than type.key, so the new entry is found when getEnum maps
        // viewType to the enum whose key equals it.
        return holders.get(viewType);
    }
}
