/*
 * Backs the new-conversation form. The constructor builds the description, name and email text
 * states, the attachment form and the boolean flags from the stored per-user draft, the session
 * and the config. It then registers itself as the session's sync listener and as an auth-failure
 * listener. The two sync callbacks, conversation created and send failed, reset the flags and the
 * form, then pass UI work to the SdkContext executor, which reaches the screen through a weak
 * reference. The Update, Set and Notify tasks in this package read and write the presenter's
 * public fields directly, so those fields are its shared state.
 */
package app.conversation.queue;

import account.core.AuthFailureNotifier;
import app.session.HelpshiftUtils;
import app.config.ConfigProvider;
import app.conversation.data.Attachment;
import app.conversation.data.Snapshot;
import app.conversation.data.draft.UserDraft;
import app.conversation.sync.ConversationSync;
import app.form.AttachmentForm;
import app.form.FormState;
import app.retry.task.BaseTask;
import app.retry.task.SdkContext;
import app.sdk.util.BooleanFlag;
import sdk.core.common.platform.AppConfig;
import sdk.core.common.platform.ConversationStore;
import com.helpshift.widget.TextViewState;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

public class ConversationPresenter implements ConversationSync.SyncListener, AuthFailureNotifier.AuthFailureListener {

    /**
     * Holds the attachment and the online field; every sendEnabled computation in this class uses
     * its getText() result.
     */
    public final AttachmentForm contactForm;

    /**
     * Description text state.
     */
    public final TextViewState descriptionState;

    /**
     * Built with a constructor flag that is true only when fullPrivacy is off and either
     * requireNameAndEmail is on, or both profileFormEnable and requireEmail are on; for anonymous
     * users nothing is passed to e.
     */
    public final TextViewState emailState;

    /**
     * Starts as the negation of session.online; both sync callbacks set it to true.
     */
    public final BooleanFlag idleFlag;

    /**
     * Wraps the config provider and the session; the constructor reads the prefill text, the
     * drafts and the config values through it.
     */
    public final FormState formState;

    /**
     * Name text state.
     */
    public final TextViewState nameState;

    /**
     * Flag to update profile.
     */
    public final BooleanFlag noticeFlag;

    /**
     * Send button state.
     */
    public final BooleanFlag sendEnabled;

    /**
     * Sending flag.
     */
    public final BooleanFlag sendingFlag;

    /**
     * Executor for UI-bound work: each call on the screen in this class runs inside
     * dispatcher.execute.
     */
    public final SdkContext dispatcher;

    /**
     * Held weakly so the presenter does not keep the screen alive; each use checks get() for null.
     */
    public WeakReference<ConversationScreen> listener;

    /**
     * The session keeps this presenter as its listener through a weak reference, set at the end of
     * the constructor.
     */
    public final ConversationSync session;

    public final ConfigProvider settings;

    /**
     * Written by StartIndexingTask just before it calls isSearchEnabled; when true, search stays
     * off whatever the config says.
     */
    public boolean searchDisabled = false;

    /**
     * Creates presenter for conversation screen.
     */
    public ConversationPresenter(AppConfig appConfig, SdkContext sdk,
                                 ConversationSync session, ConversationScreen listener) {
        dispatcher = sdk;
        settings = sdk.configProvider;
        this.session = session;

        formState = new FormState(settings, session);

        // Set submit form text.
        final TextViewState desc = new TextViewState(true);
        // The initial description is chosen in this order: a fresh stored draft, then the session
        // prefill text, then the config's conversationPrefillText, else empty; a kept draft is not
        // saved again, while the two fallbacks are saved as the draft with tags 3 and 2.
        String initial = formState.session.getPrefillText();
        final String configText = formState.config.getConfigValue("conversationPrefillText");
        final Snapshot draft = ((ConversationStore) formState.session.conversationStore)
                .getDescriptionDetail(formState.session.user.userId);
        String draftText;
        // Only a snapshot whose count is exactly 1 counts as a draft; a null snapshot or any other
        // count gives empty text.
        if (draft != null && draft.count == 1) {
            draftText = draft.text;
            // A negative age also discards the draft and clears the stored one with tag 0; for
            // example, 7201 seconds is discarded, 7200 seconds is kept.
            long age = System.nanoTime() - draft.time;
            // Discard drafts older than two hours.
            if (age < 0L || TimeUnit.NANOSECONDS.toSeconds(age) > 7200L) {
                formState.session.saveDescriptionDraft("", 0);
                draftText = "";
            }
        } else {
            draftText = "";
        }
        if (!HelpshiftUtils.isBlank(draftText)) {
            initial = draftText;
        } else if (!HelpshiftUtils.isBlank(initial)) {
            formState.session.saveDescriptionDraft(initial, 3);
        } else if (!HelpshiftUtils.isBlank(configText)) {
            formState.session.saveDescriptionDraft(configText, 2);
            initial = configText;
        } else {
            initial = "";
        }
        desc.e(initial);
        descriptionState = desc;

        // Set name and reply email.
        final TextViewState userName = new TextViewState(true);
        String name;
        // A signed-in user's name comes from the stored user draft, read while holding the store
        // lock, and falls back to the session user's name when blank; anonymous users get the
        // fixed text Anonymous.
        if (!formState.session.user.anonymous) {
            ConversationSync sync = formState.session;
            ConversationStore store = (ConversationStore) sync.conversationStore;
            synchronized (store) {
                UserDraft userDraft = store.database.readUserDraft(sync.user.userId);
                name = userDraft != null ? userDraft.name : null;
            }
            if (HelpshiftUtils.isBlank(name)) {
                name = sync.user.name;
            }
        } else {
            name = "Anonymous";
        }
        userName.e(name);
        nameState = userName;

        final TextViewState userMail = new TextViewState(!formState.config.getBoolean("fullPrivacy") &&
                (formState.config.getBoolean("requireNameAndEmail") || (formState.config.getBoolean("profileFormEnable")
                        && formState.config.getBoolean("requireEmail"))));
        if (!formState.session.user.anonymous) {
            ConversationSync sync = formState.session;
            ConversationStore store = (ConversationStore) sync.conversationStore;
            String mail;
            synchronized (store) {
                UserDraft userDraft = store.database.readUserDraft(sync.user.userId);
                mail = userDraft != null ? userDraft.email : null;
            }
            // Same draft-first, user-second fallback as the name, applied to the email.
            userMail.e(HelpshiftUtils.isBlank(mail) ? sync.user.email : mail);
        }
        emailState = userMail;

        final AttachmentForm lf = new AttachmentForm();

        // With fullPrivacy the attachment is set to null and that null is also written to the
        // store, so no earlier attachment survives; otherwise the one kept in the user draft is
        // restored.
        if (formState.config.getBoolean("fullPrivacy")) {
            lf.attachment = null;
            lf.save(lf);
            ((ConversationStore) formState.session.conversationStore).saveAttachment(formState.session.user.userId,
                    lf.attachment);
        } else {
            ConversationSync sync = formState.session;
            ConversationStore store = (ConversationStore) sync.conversationStore;
            Attachment saved = null;
            synchronized (store) {
                UserDraft userDraft = store.database.readUserDraft(sync.user.userId);
                if (userDraft != null) {
                    saved = userDraft.attachment;
                }
            }
            lf.attachment = saved;
            lf.save(lf);

            // The form's online field receives the negation of session.online.
            boolean busy = !formState.session.online;
            lf.online = busy;
            lf.save(lf);
        }
        contactForm = lf;

        final BooleanFlag sending = new BooleanFlag();
        sending.set(formState.session.online);
        sendingFlag = sending;

        // Show name and email notice.
        final BooleanFlag profile = new BooleanFlag();

        if (!formState.config.getBoolean("fullPrivacy")) {
            boolean isProfileForm = formState.config.getBoolean("profileFormEnable");
            boolean showInputView = !formState.config.getBoolean("hideNameAndEmail");

            // Blank here means d() returned text of length zero.
            boolean isNameBlank = nameState.d().length() <= 0;
            boolean isMailBlank = emailState.d().length() <= 0;

            // The order of cases matters: requireNameAndEmail with hidden inputs shows the notice
            // when either value is empty; otherwise, a disabled profile form hides it.
            if (formState.config.getBoolean("requireNameAndEmail") && !showInputView) {
                profile.set(isMailBlank || isNameBlank);
            } else if (!isProfileForm) {
                profile.set(false);
            } else {
                // Because && binds tighter than ||, this reads showInputView || (requireEmail &&
                // isMailBlank) || isNameBlank: with the inputs shown it is always true; with them
                // hidden and requireEmail on, an empty email gives true.
                profile.set(showInputView || formState.config.getBoolean("requireEmail") && isMailBlank
                        || isNameBlank);
            }
        } else {
            profile.set(false);
        }
        noticeFlag = profile;

        final BooleanFlag send = new BooleanFlag();
        // True only when formState.isEnabled() holds, contactForm.getText() is blank and the
        // session is not online.
        send.set(formState.isEnabled() && HelpshiftUtils.isBlank(contactForm.getText()) &&
                !formState.session.online);
        sendEnabled = send;

        final BooleanFlag idle = new BooleanFlag();
        idle.set(!formState.session.online);
        idleFlag = idle;

        // Both registrations come after every field is assigned, so a callback through these
        // references finds the state fully built.
        session.listener = new WeakReference<ConversationSync.SyncListener>(this);

        dispatcher.authFailureNotifier.addListener(this);
        this.listener = new WeakReference<ConversationScreen>(listener);
    }

    /**
     * Updates view on auth failure.
     */
    @Override
    public void onAuthFailure() {
        // The screen call goes through the executor and is dropped if the screen has already been
        // collected.
        dispatcher.execute(new BaseTask() {
            @Override
            public void run() {
                ConversationScreen screen = listener.get();
                if (screen != null) {
                    screen.onAuthFailure();
                }
            }
        });
    }

    /**
     * Closes contact form on submit.
     * @param conversationId  use for screen flow
     */
    @Override
    public void onConversationCreated(final long conversationId) {
        // Resets the form before switching the UI: sending goes off, idle goes on, null is passed
        // to the description state and the attachment is cleared; sendEnabled is then recomputed
        // from contactForm.getText().
        sendingFlag.set(false);
        idleFlag.set(true);
        descriptionState.e(null);

        contactForm.attachment = null;
        contactForm.save(contactForm);
        sendEnabled.set(HelpshiftUtils.isBlank(contactForm.getText()));

        // Switches to chat view after submit.
        dispatcher.execute(new BaseTask() {
            @Override
            public void run() {
                ConversationScreen view = listener.get();
                if (view != null) {
                    // Opens the new conversation only when gotoConversationAfterContactUs is on
                    // and disableInAppConversation is off; any other combination closes all and
                    // refreshes the screen.
                    if (settings.getBoolean("gotoConversationAfterContactUs") &&
                            !settings.getBoolean("disableInAppConversation")) {
                        view.openConversation(conversationId);
                    } else {
                        view.closeAll();
                        view.refresh();
                    }
                }
            }
        });
    }

    /**
     * Shows failure error.
     * @param out  failure exception to display
     */
    @Override
    public void onSendFailed(final Exception out) {
        // The same flag reset as on success, but the description and attachment are kept and
        // contactForm.online is set to true; the exception goes to
        // ConversationPresenterFailureTask, which runs on the executor.
        sendingFlag.set(false);
        idleFlag.set(true);
        contactForm.online = true;
        contactForm.save(contactForm);
        sendEnabled.set(HelpshiftUtils.isBlank(contactForm.getText()));
        dispatcher.execute(new ConversationPresenterFailureTask(this, out));
    }

    /**
     * Applies the selected attachment.
     * @param message  attachment to apply
     */
    public void applyMessage(final Attachment message) {
        final SdkContext sdkContext = dispatcher;
        // The whole update runs on the executor: the attachment goes into the form and into the
        // store for the current user, then sendEnabled is forced to false while sendingFlag is
        // set, and otherwise recomputed from contactForm.getText().
        final BaseTask task = new BaseTask() {
            @Override
            public void run() {
                contactForm.attachment = message;
                contactForm.save(contactForm);
                ((ConversationStore) formState.session.conversationStore).saveAttachment(formState.session.user.userId,
                        contactForm.attachment);
                if (sendingFlag.get()) {
                    sendEnabled.set(false);
                } else {
                    sendEnabled.set(HelpshiftUtils.isBlank(contactForm.getText()));
                }
            }
        };
        sdkContext.execute(task);
    }

    /**
     * Determines search state.
     * @return true if search enabled, else false
     */
    public boolean isSearchEnabled() {
        // True only when StartIndexingTask has not disabled search and the
        // showSearchOnNewConversation config value is on.
        return !searchDisabled && settings.getBoolean("showSearchOnNewConversation");
    }
}
