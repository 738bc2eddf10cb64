// Stand-in for the support SDK's ConversationalFragment (7.x on AndroidX, no registry serves it): the conversation
// screen inside SupportFragment. It is the host the chat's renderers and listeners report to (ChatHost,
// ConversationHost); s/t hold the message a requested screenshot answers and the attachment type being picked.
// It shows the signed-in user's newest conversation (a new one when there is none) through the tree's
// SingleConversationView (its page from the store, handed to the controller, whose list follows its messages),
// ConversationController (r), ChatActionHandler and ReplyBoxController: the send button submits the reply box's text
// (MessageSubmitClickListener), which turns on only while there is text (MessageTextWatcher). Each time it shows, and
// when the list is scrolled to its top, the history loads from the server (r.loadHistory). On a conversation not yet
// started it fetches the user's smart-intent tree (TreeFetchTask) and, when one is kept, shows the smart-intent sheet
// (app.support.quarato, layout hs__smart_intents_container) in SupportFragment.K, which then takes the tree from a
// QuaraToRepository through r's QuaraToViewModel; the sheet searches (B) and sends its search text (A) through it.
// The reply box's attach button opens the attachment picker's types (AttachmentPicker, AttachmentTypeListener); a
// file picked there or for an agent's screenshot request comes back (SupportFragment) to its preview and is sent
// (preview). For an agent's typed-answer request the reply box takes the answer as its input says (showTextInput).
// Members carry the names the chat code calls them by; only what the app calls.
package com.helpshift.support.conversations;

import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.helpshift.conversation.activeconversation.message.AdminAttachmentMessageDM;
import com.helpshift.conversation.activeconversation.message.AdminImageAttachmentMessageDM;
import com.helpshift.conversation.activeconversation.message.HistoryLoadingState;
import com.helpshift.conversation.dto.IssueState;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.helpshift.downloader.SupportDownloader;
import com.helpshift.support.fragments.AttachmentPreviewFragment;
import com.helpshift.support.fragments.SupportFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.chat.message.holders.ChatHost;
import app.conversation.data.Attachment;
import app.conversation.issue.Issue;
import app.conversation.message.AdminAttachmentDownloadListener;
import app.conversation.message.AdminImageAttachmentDownloadListener;
import app.conversation.message.AdminTextInputMessage;
import app.conversation.message.ChatMessage;
import app.conversation.message.OptionInputMessage;
import app.conversation.queue.AttachmentPreviewObserver;
import app.conversation.queue.ConversationController;
import app.conversation.queue.MessageRetryTask;
import app.conversation.queue.OptionItem;
import app.conversation.queue.SubmitIssueTask;
import app.conversation.source.PreissueSync;
import app.conversation.view.ConversationService;
import app.conversation.view.MessageSender;
import app.conversation.view.SingleConversationView;
import app.quarato.model.QuaraToRepository;
import app.quarato.model.TreeFetchTask;
import app.retry.task.AttachmentPreviewTask;
import app.retry.task.BaseTask;
import app.sdk.download.DownloadRequestInfo;
import app.sdk.platform.provider.Downloader;
import app.sdk.platform.runtime.request.ImageDownloadRequest;
import app.session.HelpshiftUtils;
import app.session.SdkSession;
import app.support.conversation.AttachmentTypeListener;
import app.support.conversation.ChatActionHandler;
import app.support.conversation.ConversationActionClickListener;
import app.support.conversation.DatePickerClickListener;
import app.support.conversation.MessageSubmitClickListener;
import app.support.conversation.MessageTextWatcher;
import app.support.conversation.ReplyBoxController;
import app.support.conversation.SubmitOnDoneListener;
import app.support.domain.view.RendererListener;
import app.support.host.SupportFragmentHost;
import app.support.quarato.ConversationHost;
import app.support.quarato.ExpandClickListener;
import app.support.quarato.ExpandHeaderClickListener;
import app.support.quarato.IntentAdapter;
import app.support.quarato.QuaraToSheet;
import app.support.quarato.SearchEditorActionListener;
import app.support.quarato.SearchFocusListener;
import app.support.quarato.SearchTextWatcher;
import app.support.quarato.SendClickListener;
import app.support.quarato.SheetStateCallback;
import app.support.quarato.ShowSheetClickListener;
import app.support.ui2.AttachmentPicker;
import app.user.model.UserProfile2;
import app.version.SdkState;
import live.hatch.kids.R;
import sdk.core.common.platform.ComponentProvider;
import sdk.core.common.platform.ConversationStore;

public class ConversationalFragment extends Fragment implements ChatHost, ConversationHost, RendererListener {
    /** Server id of the message a screenshot is being attached to. */
    public String s;
    /** The attachment type being picked (1 image). */
    public int t;
    /** The conversation on screen. */
    public ConversationController r;
    /** The reply box. */
    public ReplyBoxController replyBox;
    /** The conversation on screen, as its page of the store. */
    public SingleConversationView page;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hs__conversational_fragment, container, false);
        SdkSession session = (SdkSession) SdkState.session;
        UserProfile2 user = session.userRepository.getCurrentUser();
        ConversationStore store = session.storage.getConversationStore();
        List<Issue> issues = new ArrayList<>(store.getConversations(user.userId).value);
        if (issues.isEmpty()) {
            Issue issue = new Issue(null, IssueState.NEW, user.name, 0L, null, null, null, false, null, null);
            // The user's conversations are stored under the user's id (as the sync stamps it).
            issue.userLocalId = user.userId;
            store.insertConversations(Collections.singletonList(issue));
            issues.add(issue);
        }
        ConversationService service = new ConversationService(session.container, session.storage,
                new MessageSender(session.container, session.storage, user), issues);
        r = new ConversationController(session.container, service);
        // All its stored messages: older ones come from the server.
        page = new SingleConversationView(session.storage, session.container, user, new PreissueSync(session.storage, user,
                issues.get(issues.size() - 1).conversationId, r.syncer, Integer.MAX_VALUE), r);
        page.h();
        page.i();
        page.q(r);

        RecyclerView list = view.findViewById(R.id.hs__messagesList);
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        ChatActionHandler adapter = new ChatActionHandler(inflater.getContext(), r.messages.messages, this);
        list.setAdapter(adapter);
        r.adapter = adapter;
        replyBox = new ReplyBoxController(inflater.getContext(), requireActivity().getWindow(), list, view, list, false,
                null, null, t(), this, this);
        replyBox.presenter = adapter;
        r.conversationView = replyBox;

        replyBox.configureInput();
        replyBox.sendButton.setOnClickListener(new MessageSubmitClickListener(replyBox));
        replyBox.messageText.addTextChangedListener(new MessageTextWatcher(replyBox));
        replyBox.attachButton.setOnClickListener(v -> showAttachmentPicker());
        replyBox.sendButton.setEnabled(r.canSend.value);
        r.canSend.observers.add(canSend -> replyBox.sendButton.setEnabled(canSend.value));
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy < 0 && !recyclerView.canScrollVertically(-1) && r.historyLoadingState.state == HistoryLoadingState.NONE
                        && page.a.shouldSync()) {
                    r.loadHistory();
                }
            }
        });
        r.conversationStarted = issues.get(issues.size() - 1).serverId != null;
        if (!r.conversationStarted) {
            startSmartIntents(user);
        }
        return view;
    }

    /** The reply box's attach button: the attachment picker offers its types; the file picked answers no request. */
    private void showAttachmentPicker() {
        s = null;
        AttachmentPicker picker = new AttachmentPicker(requireContext());
        picker.listener = new AttachmentTypeListener(replyBox);
        ListView types = new ListView(requireContext());
        types.setAdapter(picker.buildAdapter(new ArrayList<>(Arrays.asList(1, 2, 3))));
        types.setOnItemClickListener(picker);
        picker.dialog = new BottomSheetDialog(requireContext());
        picker.dialog.setContentView(types);
        picker.dialog.show();
        replyBox.pendingCallback = picker;
    }

    /**
     * A file picked in the conversation (refersId: the agent's request it answers, or null): its preview opens over the
     * conversation while the file is copied (AttachmentPreviewTask, AttachmentPreviewObserver), and its send closes
     * it and sends the file (SubmitIssueTask).
     */
    public void preview(Uri uri, final String refersId) {
        final Attachment attachment = new Attachment((Object) uri, uri.getLastPathSegment(), null);
        final AttachmentPreviewFragment preview = new AttachmentPreviewFragment();
        final FragmentManager screens = getParentFragmentManager();
        preview.send = () -> {
            screens.popBackStack();
            r.dispatcher.execute(new SubmitIssueTask(r, attachment, refersId));
        };
        screens.beginTransaction().add(R.id.flow_fragment_container, preview).addToBackStack(null).commit();
        screens.executePendingTransactions();
        new AttachmentPreviewObserver(r.dispatcher, preview);
        r.dispatcher.execute(new AttachmentPreviewTask(((SdkSession) SdkState.session).getInstallComponent(), attachment, preview));
    }

    /**
     * The reply box for the agent's typed-answer request (input), or for plain text again (null): the request's
     * keyboard (text, e-mail, number; a date is picked, DatePickerClickListener) and placeholder, the keyboard's send
     * (SubmitOnDoneListener), and its skip (ConversationActionClickListener) where an answer isn't required.
     */
    public void showTextInput(AdminTextInputMessage input) {
        EditText text = replyBox.messageText;
        replyBox.configureInput();
        text.setFocusableInTouchMode(true);
        text.setOnClickListener(null);
        text.setOnEditorActionListener(null);
        replyBox.hideErrorText();
        replyBox.hideSkipBubble();
        if (input == null) {
            return;
        }
        int keyboard = input.textInput.messageType;
        text.setInputType(keyboard == 2 ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                : keyboard == 3 ? InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL : InputType.TYPE_CLASS_TEXT);
        text.setImeOptions(EditorInfo.IME_ACTION_SEND);
        text.setOnEditorActionListener(new SubmitOnDoneListener(replyBox));
        if (input.textInput.title != null) {
            text.setHint(input.textInput.title);
        }
        if (keyboard == 4) {
            text.setFocusable(false);
            text.setOnClickListener(new DatePickerClickListener(replyBox));
        }
        replyBox.showSkipBubble(input.required, input.textInput.skipText);
        replyBox.skipBubble.setOnClickListener(new ConversationActionClickListener(replyBox));
    }

    /**
     * A conversation not yet started: on the worker, the user's smart-intent tree is fetched and an expired one dropped;
     * when one is kept, the sheet shows and the sheet's view model (the repository's listener) takes it.
     */
    private void startSmartIntents(final UserProfile2 user) {
        SdkSession session = (SdkSession) SdkState.session;
        final QuaraToRepository repository = new QuaraToRepository(session.storage, session.container);
        r.dispatcher.execute(new BaseTask() {
            @Override
            public void run() {
                new TreeFetchTask(repository, user).run();
                QuaraToRepository.refreshTreeIfExpired(repository, user);
                if (repository.getTree(user) == null) {
                    return;
                }
                repository.listener = r.quaraToViewModel;
                r.dispatcher.dispatch(new BaseTask() {
                    @Override
                    public void run() {
                        showSmartIntents();
                    }
                });
                QuaraToRepository.loadOrFetchTree(repository, user);
            }
        });
    }

    /** Shows the smart-intent sheet over the reply box (in SupportFragment.K), as the renderer of its view model. */
    private void showSmartIntents() {
        SupportFragment support = t();
        if (support == null || getView() == null || r.conversationStarted) {
            return;
        }
        View view = getLayoutInflater().inflate(R.layout.hs__smart_intents_container, support.K, false);
        QuaraToSheet sheet = new QuaraToSheet(requireContext(), this, true);
        sheet.scrimView = view.findViewById(R.id.hs__si_scrim);
        sheet.sheetView = view.findViewById(R.id.hs__si_bottom_sheet);
        sheet.headerView = view.findViewById(R.id.hs__si_header);
        sheet.headerTitle = view.findViewById(R.id.hs__si_header_title);
        sheet.headerIcon = view.findViewById(R.id.hs__si_header_icon);
        sheet.optionsView = view.findViewById(R.id.hs__si_options_header);
        sheet.collapsedIcon = view.findViewById(R.id.hs__si_collapse_icon);
        sheet.collapsedTitle = view.findViewById(R.id.hs__si_options_title);
        sheet.searchBarView = view.findViewById(R.id.hs__si_search_bar);
        sheet.searchInput = view.findViewById(R.id.hs__si_search_input);
        sheet.replyButton = view.findViewById(R.id.hs__si_reply_button);
        sheet.optionList = view.findViewById(R.id.hs__si_intents_list);
        sheet.optionList.setLayoutManager(new LinearLayoutManager(requireContext()));
        sheet.optionAdapter = new IntentAdapter(new ArrayList<>(), sheet);
        sheet.optionList.setAdapter(sheet.optionAdapter);
        sheet.headerView.setOnClickListener(new ExpandHeaderClickListener(sheet));
        sheet.headerIcon.setOnClickListener(new ExpandClickListener(sheet));
        sheet.searchBarView.setOnClickListener(new ShowSheetClickListener(sheet));
        sheet.optionsView.setOnClickListener(sheet.collapseClickListener);
        sheet.collapsedIcon.setOnClickListener(sheet.headerClickListener);
        sheet.searchInput.addTextChangedListener(new SearchTextWatcher(sheet));
        sheet.searchInput.setOnEditorActionListener(new SearchEditorActionListener(sheet));
        sheet.searchInput.setOnFocusChangeListener(new SearchFocusListener(sheet));
        sheet.replyButton.setOnClickListener(new SendClickListener(sheet));
        sheet.getBehavior().addBottomSheetCallback(new SheetStateCallback(sheet));
        support.K.addView(view);
        support.K.setVisibility(View.VISIBLE);
        r.quaraToViewModel.renderer = sheet;
    }

    /** Each time the screen shows: the answer the agent's last message asks for, and the history from the server. */
    @Override
    public void onResume() {
        super.onResume();
        r.showTextInput();
        r.showOptionInput();
        r.loadHistory();
    }

    /** The support screen this conversation is shown in, null when it is not inside one. */
    public SupportFragment t() {
        Fragment parent = getParentFragment();
        while (parent != null && !(parent instanceof SupportFragment)) {
            parent = parent.getParentFragment();
        }
        return (SupportFragment) parent;
    }

    /** The flow host of the support screen. */
    public SupportFragmentHost s() {
        SupportFragment supportFragment = t();
        return supportFragment == null ? null : supportFragment.o;
    }

    /**
     * A tap on an agent's file or image: a file not downloaded yet (download) and an image not downloaded yet start
     * their download, which the message's download listener records; a downloaded one opens.
     */
    public void y(boolean download, ChatMessage message) {
        Downloader downloader = (Downloader) ((ComponentProvider) SdkState.components).getDownloader();
        if (message instanceof AdminAttachmentMessageDM) {
            AdminAttachmentMessageDM file = (AdminAttachmentMessageDM) message;
            if (download) {
                file.r(AdminAttachmentMessageDM.AdminGenericAttachmentState.DOWNLOADING);
                downloader.startDownload(new DownloadRequestInfo(file.w, file.v_2, file.u, file.z), SupportDownloader.StorageDirType.INTERNAL_ONLY,
                        new ImageDownloadRequest(file.sdkContext, file.appConfig, file.w), new AdminAttachmentDownloadListener(file));
            } else if (file.p() != null) {
                r.openAttachment(file.p(), file.u);
            }
        } else if (message instanceof AdminImageAttachmentMessageDM) {
            AdminImageAttachmentMessageDM image = (AdminImageAttachmentMessageDM) message;
            if (image.p() != null) {
                r.openAttachment(image.p(), "image/*");
            } else {
                downloader.startDownload(new DownloadRequestInfo(image.w, image.w, null, image.z), SupportDownloader.StorageDirType.INTERNAL_ONLY,
                        new ImageDownloadRequest(image.sdkContext, image.appConfig, image.w), new AdminImageAttachmentDownloadListener(image));
            }
        }
    }

    /** The option picked from the option picker, or (with none) the skip of the agent's options. */
    public void z(OptionItem item, boolean skip) {
        if (r.lastMessage instanceof OptionInputMessage) {
            r.selectOption((OptionInputMessage) r.lastMessage, item == null ? null : item.option, skip);
        }
    }

    /** A failed message of the list is sent again. */
    public void retryMessage(ChatMessage message) {
        r.dispatcher.execute(new MessageRetryTask(r, message));
    }

    /**
     * The sheet's send (the keyboard's send, its reply button): the typed search text goes as the user's message,
     * skipping the intents, through the reply box's send; the sheet closes.
     */
    public void A() {
        String text = r.quaraToViewModel.searchText;
        if (HelpshiftUtils.isBlank(text)) {
            return;
        }
        r.prepareForIntentSelection();
        r.quaraToViewModel.dismissSmartIntents();
        replyBox.messageText.setText(text);
        replyBox.sendButton.performClick();
    }

    /** The sheet's search text changed or was searched: the intents matching it are shown. */
    public void B(CharSequence text) {
        r.quaraToViewModel.search(text.toString());
    }
}
