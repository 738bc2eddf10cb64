package app.conversation.queue;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.helpshift.common.exception.RootAPIException;
import com.helpshift.conversation.activeconversation.message.ConversationFooterState;
import com.helpshift.conversation.activeconversation.message.HistoryLoadingState;
import com.helpshift.conversation.activeconversation.message.UserMessageState;
import com.helpshift.conversation.activeconversation.message.input.OptionInput;
import com.helpshift.conversation.dto.IssueState;
import com.helpshift.conversation.states.ConversationCSATState;
import com.helpshift.support.conversations.ConversationalFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import app.conversation.issue.Issue;
import app.config.ConfigProvider;
import app.conversation.data.MessageBatch;
import app.conversation.message.AdminOptionInputMessage;
import app.conversation.message.AdminTextInputMessage;
import app.conversation.message.ChatMessage;
import app.conversation.message.OptionInputMessage;
import app.conversation.message.UserTextMessage;
import app.conversation.source.ConversationSyncer;
import app.conversation.sync.SyncController;
import app.conversation.view.ConversationListener;
import app.conversation.view.ConversationService;
import app.conversation.view.ConversationView;
import app.conversation.view.MessageSender;
import app.retry.task.BaseTask;
import app.observable.ObservableBoolean;
import app.quarato.model.IntentBase;
import app.quarato.model.IntentNode;
import app.quarato.model.LeafIntentGroup;
import app.quarato.model.RootIntentGroup;
import app.quarato.model.SearchIntentGroup;
import app.retry.review.ReviewUtils;
import app.retry.store.ConversationInfoStore;
import app.retry.task.SdkContext;
import app.sdk.common.observer.ListObserver;
import app.sdk.util.BooleanFlag;
import app.session.HelpshiftUtils;
import app.support.conversation.ChatActionHandler;
import app.support.conversation.ReplyBoxController;
import app.support.quarato.QuaraToSheet;
import app.support.core.conversation.ConversationWorker;
import app.support.conversation.view.MessageDiff;

/**
 * The view model behind the conversation screen: the user's conversations (the newest is the one on
 * screen), their messages as the list shows them, the sending side, and the state the screen reads
 * (loading, sending). Tasks that change it run on the SDK's worker; what touches the views is
 * dispatched to the main thread.
 */
public class ConversationController implements ConversationListener, ItemObserver, ViewHost, QuaraToViewModel.StateRenderer,
        ListObserver<ChatMessage> {

    public final SdkContext dispatcher;
    public final ConversationQueue issueQueue;
    public final MessageStore messages;
    public final ConversationService service;
    public final MessageSender sender;

    /** The reply box of the screen, once it is shown. */
    public ConversationView conversationView;
    /** The message list on screen, told of the rows inserted and changed. */
    public RecyclerView.Adapter<?> adapter;

    /** Shown as the list's loading row while true. */
    public final BooleanFlag busyState = new BooleanFlag();
    /** True while the reply the user sent last waits for its answer. */
    public boolean sending;
    /** The newest message of the conversation on screen. */
    public ChatMessage lastMessage;
    /** Whether the user's messages may be sent now (the conversation is open to replies). */
    public boolean enabled = true;
    /** Whether the reply box holds text that can be sent. */
    public final ObservableBoolean canSend = new ObservableBoolean(false);
    /** Whether the user's first message has filed the conversation on screen. */
    public boolean conversationStarted;
    /** The fewest characters a conversation's first message takes. */
    public final AtomicInteger lengthLimit = new AtomicInteger(1);
    public final SyncController syncController = new SyncController();
    public final IssueValidator issueValidator = new IssueValidator();
    /** The support settings: the review link an agent's request opens. */
    public final ConfigProvider config;
    public final ConversationWorker worker;
    public final HistoryLoading historyLoadingState = new HistoryLoading();
    public final AttachmentState attachmentState = new AttachmentState();
    /** The smart-intent sheet's view model: the intents of the user's tree and the states the sheet went through. */
    public final QuaraToViewModel quaraToViewModel;
    /** The search over the options of the agent's message that the option picker shows. */
    public OptionSearcher pickerSource;
    /** What the list's footer offers once the conversation has ended. */
    public ConversationFooterState footerState;
    /** Fetches the user's history from the server and merges it into the store and this list. */
    public final ConversationSyncer syncer;

    public ConversationController(SdkContext dispatcher, ConversationService service) {
        this.dispatcher = dispatcher;
        this.service = service;
        this.sender = service.sender;
        this.issueQueue = new ConversationQueue(this, service.issues);
        this.messages = new MessageStore(this);
        this.config = dispatcher.configProvider;
        this.worker = new ConversationWorker(dispatcher, service.appConfig, sender.user);
        this.quaraToViewModel = new QuaraToViewModel(this, dispatcher, service.appConfig, sender.user);
        service.listener = this;
        this.syncer = new ConversationSyncer(service.appConfig, dispatcher, sender.user, this);
        Issue current = issueQueue.current();
        if (current != null) {
            messages.messages.addAll(messages.prepareMessages(current.messages, null, true));
            lastMessage = messages.getMessage(messages.messages.size() - 1);
        }
    }

    /** A send failed: the sending state ends, and the view shows the network error. */
    public static void handleError(ConversationController controller, RootAPIException e) {
        HelpshiftUtils.logVerbose("ConversationController", "Send failed", e, null);
        controller.setSending(false);
    }

    public void setSending(boolean sending) {
        this.sending = sending;
        dispatcher.dispatch(new BaseTask() {
            @Override
            public void run() {
                refreshView();
            }
        });
    }

    /** Re-binds the list on screen to the state above. Runs on the main thread. */
    public void refreshView() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Files the conversation on the server as a pre-issue with the text as its first message; the
     * conversation's messages then go to its routes.
     */
    public void createPreissue(final Issue issue, final String body) {
        dispatcher.execute(new BaseTask() {
            @Override
            public void run() {
                try {
                    service.createPreissue(issue, body);
                } catch (RootAPIException e) {
                    handleError(ConversationController.this, e);
                }
            }
        });
    }

    /** Tells the list of rows inserted: at once on the main thread (where the rows change), else posted there. */
    public void onItemsInserted(final int start, final int count) {
        onMainThread(new BaseTask() {
            @Override
            public void run() {
                if (adapter != null) {
                    adapter.notifyItemRangeInserted(headerCount() + start, count);
                }
            }
        });
    }

    public void onItemsChanged(final int start, final int count) {
        onMainThread(new BaseTask() {
            @Override
            public void run() {
                if (adapter != null) {
                    adapter.notifyItemRangeChanged(headerCount() + start, count);
                }
            }
        });
    }

    /** The rows the list shows above the messages (its loading row). */
    private int headerCount() {
        return adapter instanceof ChatActionHandler ? ((ChatActionHandler) adapter).getHeaderCount() : 0;
    }

    private void refreshViewOnMainThread() {
        onMainThread(new BaseTask() {
            @Override
            public void run() {
                refreshView();
            }
        });
    }

    private void onMainThread(BaseTask task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            dispatcher.dispatch(task);
        }
    }

    /** A message of the list changed (its state or its answer from the server). */
    @Override
    public void accept(ChatMessage message) {
        int index = messages.messages.indexOf(message);
        if (index >= 0) {
            onItemsChanged(index, 1);
        }
    }

    /**
     * Messages a sync brought (with its diff) or the user sent for a conversation: a sync's messages that the store
     * holds already (by the server's id) are left out, the others go into the diff for the store; those of the
     * conversation on screen join it, which shows them (onAdded), and it takes the synced state.
     */
    @Override
    public void mergeMessages(Issue issue, boolean fromServerSync, List<ChatMessage> added, MessageDiff diff) {
        if (added == null || added.isEmpty()) {
            return;
        }
        List<ChatMessage> fresh = new ArrayList<>(added);
        if (diff != null) {
            Set<String> stored = new HashSet<>();
            for (ChatMessage message : service.appConfig.getConversationStore().getMessages(issue.conversationId).value) {
                stored.add(message.serverId);
            }
            fresh.removeIf(message -> message.serverId != null && stored.contains(message.serverId));
            diff.newMessages.addAll(fresh);
        }
        final Issue current = issueQueue.current();
        if (current != null && (issue == current || issue.conversationId != null && issue.conversationId.equals(current.conversationId))) {
            if (diff != null) {
                final IssueState state = issue.state;
                onMainThread(new BaseTask() {
                    @Override
                    public void run() {
                        current.state = state;
                        refreshView();
                    }
                });
            }
            fresh.removeAll(current.messages);
            for (ChatMessage message : fresh) {
                message.setContext(dispatcher, service.appConfig);
            }
            if (!fresh.isEmpty()) {
                current.messages.addAll(fresh);
            }
        }
    }

    /** Messages that join the conversation on screen join the list, on the main thread. */
    @Override
    public void onAdded(Collection<? extends ChatMessage> items) {
        if (!items.isEmpty()) {
            dispatcher.dispatch(new InsertMessagesTask(messages, new ArrayList<>(items)));
        }
    }

    /** Before a send is decided, the newest message is read afresh from the list. */
    public void prepareSend() {
        if (!messages.messages.isEmpty()) {
            lastMessage = messages.getMessage(messages.messages.size() - 1);
        }
    }

    /** The agent's prompt is skipped: the skip is sending. */
    public void prepareSkip() {
        sending = true;
    }

    /** A reply passed its checks and is sent: the reply box empties and the sending state starts. */
    public void beginSubmit() {
        if (conversationView instanceof ReplyBoxController) {
            ((ReplyBoxController) conversationView).messageText.setText("");
        }
        setSending(true);
    }

    public void applyTitle(Issue issue, String title) {
        issue.title = title;
    }

    /** The first message joins the list as sending, and files the conversation with it. */
    public void submitPreissue(Issue issue, String message) {
        conversationStarted = true;
        UserTextMessage userMessage = new UserTextMessage(null, null, ReviewUtils.getTimestampPair(service.appConfig).second, message);
        userMessage.setContext(dispatcher, service.appConfig);
        userMessage.setState(UserMessageState.SENDING);
        userMessage.conversationId = issue.conversationId;
        issue.messages.add(userMessage);
        service.appConfig.getConversationStore().saveMessage(userMessage);
        createPreissue(issue, message);
    }

    /** The footer's "new conversation": the list empties for a conversation the next message files. */
    public void startNewConversation() {
        Issue issue = new Issue(null, IssueState.NEW, sender.user.name, 0L, null, null, null, false, null, null);
        issue.userLocalId = sender.user.userId;
        service.appConfig.getConversationStore().insertConversations(Collections.singletonList(issue));
        issue.messages.setObserver(this);
        issueQueue.issues.add(issue);
        conversationStarted = false;
        messages.messages.clear();
        lastMessage = null;
        refreshView();
    }

    /** The agent's typed-answer request the reply box is set for, null while it takes plain text. */
    public AdminTextInputMessage textInput;

    /**
     * The reply box takes what the agent's newest message asks for: a typed answer as its request says, else plain
     * text again (ConversationalFragment.showTextInput). Runs on the main thread.
     */
    public void showTextInput() {
        AdminTextInputMessage input = lastMessage instanceof AdminTextInputMessage ? (AdminTextInputMessage) lastMessage : null;
        if (input != textInput && conversationView instanceof ReplyBoxController) {
            textInput = input;
            ((ConversationalFragment) ((ReplyBoxController) conversationView).fragmentHost).showTextInput(input);
        }
    }

    /**
     * The agent's newest message asks for one of its options: as pills, a row of them ends the list (OptionsAdapter);
     * in a picker, the option picker opens over the reply box (PickerSheetTask). Runs on the main thread.
     */
    public void showOptionInput() {
        if (!(lastMessage instanceof AdminOptionInputMessage) || conversationView == null) {
            return;
        }
        OptionInputMessage input = new OptionInputMessage((AdminOptionInputMessage) lastMessage);
        lastMessage = input;
        if (input.optionInput.type == OptionInput.Type.PICKER) {
            pickerSource = new OptionSearcher(dispatcher, input, this);
            new PickerSheetTask(this, input).run();
        } else {
            messages.messages.add(input);
            onItemsInserted(messages.messages.size() - 1, 1);
        }
    }

    /** The user's answer to an agent's options: the option chosen, or the skip; the pills or the picker go. */
    public void selectOption(final OptionInputMessage message, final OptionInput.Option option, final boolean skip) {
        // The pills' row may end its animation inside a layout pass of the list: it leaves the list after that pass.
        dispatcher.dispatch(new BaseTask() {
            @Override
            public void run() {
                int row = messages.messages.indexOf(message);
                if (row >= 0) {
                    messages.messages.remove(row);
                    if (adapter != null) {
                        adapter.notifyItemRemoved(headerCount() + row);
                    }
                }
            }
        });
        if (conversationView instanceof ReplyBoxController && ((ReplyBoxController) conversationView).sheetOverlay != null) {
            new SetEnabledTask(this, false).run();
            ((ReplyBoxController) conversationView).replyBox.setVisibility(View.VISIBLE);
        }
        setSending(true);
        dispatcher.execute(new BaseTask() {
            @Override
            public void run() {
                try {
                    sender.sendOptionInput(issueQueue.current(), message, option, skip);
                    setSending(false);
                } catch (RootAPIException e) {
                    handleError(ConversationController.this, e);
                }
            }
        });
    }

    /** Opens a downloaded attachment with an app that shows its type. */
    public void openAttachment(String path, String contentType) {
        File file = HelpshiftUtils.getExistingFile(path);
        if (file != null && conversationView instanceof ReplyBoxController) {
            ReplyBoxController view = (ReplyBoxController) conversationView;
            Intent intent = HelpshiftUtils.createViewFileIntent(view.context, file, contentType);
            view.openAttachment(intent, file);
        }
    }

    /**
     * Loads the user's history from the server: the newest page (the agent's replies), then an older one while the
     * server has more (ConversationSyncer.sync, before the first stored message); what is new joins the store and
     * the list (mergeMessages). The list's loading row shows meanwhile, and its retry after a failure.
     */
    public void loadHistory() {
        setHistoryLoadingState(HistoryLoadingState.LOADING);
        dispatcher.execute(new BaseTask() {
            @Override
            public void run() {
                HistoryLoadingState state = HistoryLoadingState.NONE;
                try {
                    MessageBatch newest = syncer.fetcher.fetchHistory(null);
                    syncer.syncFetcher.syncIssues(newest.issues);
                    ((ConversationInfoStore) syncer.repository).setHasMoreHistory(sender.user.userId, newest.hasMore);
                    syncer.sync();
                } catch (RootAPIException e) {
                    state = HistoryLoadingState.ERROR;
                }
                setHistoryLoadingState(state);
            }
        });
    }

    /** The loading row's state changes with the list, on the main thread. */
    private void setHistoryLoadingState(final HistoryLoadingState state) {
        onMainThread(new BaseTask() {
            @Override
            public void run() {
                historyLoadingState.state = state;
                refreshView();
            }
        });
    }

    /** Loads the history again after it failed. */
    public void retryHistoryLoad() {
        loadHistory();
    }

    /** A conversation takes replies once it is filed on the server. */
    public class IssueValidator {
        public boolean isValid(Issue issue) {
            return sender.isPreissue(issue);
        }
    }

    /** Where the loading of older messages stands. */
    public static class HistoryLoading {
        public volatile HistoryLoadingState state = HistoryLoadingState.NONE;
    }

    /** Whether the attachment picker is open for an agent's request. */
    public static class AttachmentState {
        public volatile boolean pickerOpen;

        public void setPickerOpen(boolean open) {
            pickerOpen = open;
        }
    }

    /** The sheet's back (its header): the state on top is dropped, the root group stays, and the state now on top is shown. */
    public void onQuaraToBackPressed() {
        QuaraToViewModel.StateStack stateStack = quaraToViewModel.stateStack;
        if (stateStack.size() > 1) {
            stateStack.pop();
        }
        IntentBase topState = stateStack.peek();
        if (topState != null) {
            renderState(topState);
        }
    }

    /** Before an intent picked on the sheet is sent: the reply box's keyboard closes. */
    public void prepareForIntentSelection() {
        if (conversationView instanceof ReplyBoxController) {
            ((ReplyBoxController) conversationView).hideKeyboard();
        }
    }

    /**
     * Shows a state on the sheet while it is shown: a root group collapsed (QuaraToSheet.showOptions), a root intent's
     * leaf group or search results as the expanded list, under the group's title. Runs on the main thread.
     */
    @Override
    public void renderState(IntentBase state) {
        if (!(quaraToViewModel.renderer instanceof QuaraToSheet)) {
            return;
        }
        QuaraToSheet sheet = (QuaraToSheet) quaraToViewModel.renderer;
        sheet.selectedIntent = state;
        if (state instanceof RootIntentGroup) {
            sheet.showOptions((RootIntentGroup) state);
            return;
        }
        String title;
        List<? extends IntentNode> intents;
        if (state instanceof LeafIntentGroup) {
            title = ((LeafIntentGroup) state).title;
            intents = ((LeafIntentGroup) state).leafIntents;
        } else {
            title = ((SearchIntentGroup) state).title;
            intents = ((SearchIntentGroup) state).searchIntents;
        }
        sheet.headerTitle.setText(title);
        sheet.collapsedTitle.setText(title);
        sheet.optionAdapter.intents.clear();
        sheet.optionAdapter.intents.addAll(intents);
        sheet.optionAdapter.notifyDataSetChanged();
        // Under a leaf group the options view's icon turns to a back arrow, as the sheet's slide turns it.
        if (state instanceof LeafIntentGroup) {
            HelpshiftUtils.fadeOut(sheet.headerView, 0);
            HelpshiftUtils.fadeIn(sheet.optionsView, 0);
            HelpshiftUtils.rotateView(sheet.collapsedIcon, 100, HelpshiftUtils.isRtl(sheet.optionsView) ? -90 : 90);
        } else {
            sheet.showOptionsView();
        }
        sheet.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /** The footer offers what the state says (e.g. a new conversation); the list shows it. */
    public void setFooterState(ConversationFooterState state) {
        footerState = state;
        refreshViewOnMainThread();
    }

    /** The conversation's rating reached this state (given, then sent); it is kept with the conversation. */
    public void updateCsatState(Issue issue, ConversationCSATState state) {
        issue.csatState = state;
        service.appConfig.getConversationStore().saveConversation(issue);
    }

    /**
     * The conversation becomes the one on screen (the queue's last, in place of the queued copy of it) and its
     * messages the list's rows; with refresh, the list on screen is bound to them again.
     */
    public void updateConversation(Issue issue, boolean refresh) {
        List<Issue> issues = issueQueue.all();
        for (int i = issues.size() - 1; i >= 0; i--) {
            Issue queued = issues.get(i);
            if (queued == issue || queued.conversationId != null && queued.conversationId.equals(issue.conversationId)) {
                issues.remove(i);
            }
        }
        issues.add(issue);
        messages.messages.clear();
        messages.messages.addAll(messages.prepareMessages(issue.messages, null, true));
        lastMessage = messages.getMessage(messages.messages.size() - 1);
        if (refresh) {
            refreshViewOnMainThread();
        }
    }

    /** A hidden conversation is not shown. */
    public boolean shouldShowConversation(Issue issue) {
        return !issue.hidden;
    }
}
