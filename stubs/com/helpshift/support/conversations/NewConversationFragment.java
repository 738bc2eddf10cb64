// Stand-in for the support SDK's NewConversationFragment (7.x on AndroidX, no registry serves it): the contact-us form
// (description, name, e-mail, attachment) inside SupportFragment. o is the form's renderer the state handlers write
// to and n its presenter, the names the form code reads them by. The form starts from the presenter's states (the
// description's draft; name and e-mail shown as its notice flag says), keeps the typed description as a draft
// (SearchTextWatcher), shows a picked image in the preview (NotifyMessageTask, ImagePreviewHandler), and its send
// button files the conversation (ConversationSync.createConversation) unless the fields' checks refuse it, which
// their state handlers show. It is the presenter's screen (ConversationScreen); only what the app calls.
package com.helpshift.support.conversations;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.helpshift.support.fragments.SupportFragment;
import com.helpshift.widget.TextViewState;

import java.io.File;
import java.io.IOException;

import app.conversation.data.Attachment;
import app.conversation.queue.ConversationPresenter;
import app.conversation.queue.ConversationScreen;
import app.conversation.queue.NotifyMessageTask;
import app.conversation.queue.UpdateEmailTask;
import app.conversation.queue.UpdateNameTask;
import app.retry.task.BaseTask;
import app.session.HelpshiftUtils;
import app.session.SdkSession;
import app.support.conversation.AttachmentVisibilityHandler;
import app.support.conversation.DescriptionStateHandler;
import app.support.conversation.EmailStateHandler;
import app.support.conversation.ImagePreviewHandler;
import app.support.conversation.NewConversationRenderer;
import app.support.conversation.SearchTextWatcher;
import app.support.conversation.UserInfoVisibilityHandler;
import app.support.conversation.UsernameStateHandler;
import app.support.ui.FragmentMarker;
import app.version.SdkState;
import app.viewstate.ViewState;
import live.hatch.kids.R;

public class NewConversationFragment extends Fragment implements ConversationScreen {
    /** The form's views, as the state handlers reach them. */
    public NewConversationRenderer o;
    /** The form's presenter, which the form's watchers send the input to. */
    public ConversationPresenter n;
    /** Picks an image to attach (SupportFragment's attachment picker). */
    public ImageButton attachButton;
    /** Sends the form. */
    public Button sendButton;
    /** The attachment's preview, which keeps the image loader's callback. */
    private ImagePreviewHandler preview;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout form = new LinearLayout(context);
        form.setOrientation(LinearLayout.VERTICAL);
        TextInputLayout description = field(context, form, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        TextInputLayout name = field(context, form, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
        TextInputLayout email = field(context, form, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        description.setHint(context.getString(R.string.hs__new_conversation_hint));
        name.setHint(context.getString(R.string.hs__username_hint));
        LinearLayout attachment = new LinearLayout(context);
        ImageView image = new ImageView(context);
        TextView fileName = new TextView(context);
        TextView fileSize = new TextView(context);
        LinearLayout details = new LinearLayout(context);
        details.setOrientation(LinearLayout.VERTICAL);
        ImageButton remove = new ImageButton(context);
        attachment.addView(image);
        details.addView(fileName);
        details.addView(fileSize);
        attachment.addView(details);
        attachment.addView(remove);
        attachment.setVisibility(View.GONE);
        form.addView(attachment);
        attachButton = new ImageButton(context);
        attachButton.setImageResource(android.R.drawable.ic_menu_gallery);
        attachButton.setContentDescription(context.getString(R.string.hs__screenshot_add));
        form.addView(attachButton);
        sendButton = new Button(context);
        sendButton.setText(R.string.hs__send_msg_btn);
        form.addView(sendButton);
        Fragment parent = getParentFragment();
        o = new NewConversationRenderer(context, parent instanceof FragmentMarker ? (FragmentMarker) parent : null,
                description, name, email, attachment, image, fileName, fileSize, details, remove);
        preview = new ImagePreviewHandler(this);

        SdkSession session = (SdkSession) SdkState.session;
        n = new ConversationPresenter(session.storage, session.container, session.getUserComponent(), this);
        o.descriptionField.setText(n.descriptionState.d());
        o.usernameField.setText(n.nameState.d());
        o.emailField.setText(n.emailState.d());
        email.setHint(context.getString(n.emailState.e ? R.string.hs__email_required_hint : R.string.hs__email_hint));
        new UserInfoVisibilityHandler(this).accept(new ViewState(n.noticeFlag.get()));
        o.descriptionField.addTextChangedListener(new SearchTextWatcher(this));
        n.dispatcher.execute(new NotifyMessageTask(n));
        attachButton.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putInt("key_attachment_type", 1);
            ((SupportFragment) getParentFragment()).launchAttachmentPicker(bundle);
        });
        sendButton.setOnClickListener(v -> send());
        return form;
    }

    /**
     * The form's send: the typed name and e-mail go to the presenter; a blank description, or (with name and e-mail
     * shown) a blank name or a blank or invalid e-mail, is refused with its message and nothing is sent; else the
     * conversation is filed, once.
     */
    public void send() {
        final String email = o.emailField.getText().toString();
        n.dispatcher.execute(new UpdateNameTask(n, o.usernameField.getText().toString()));
        n.dispatcher.execute(new UpdateEmailTask(n, email));
        n.dispatcher.execute(new BaseTask() {
            @Override
            public void run() {
                final boolean profile = n.noticeFlag.get();
                if (n.emailState.d == null && !HelpshiftUtils.isBlank(email) && !HelpshiftUtils.isValidEmail(email)) {
                    n.emailState.d = TextViewState.TextViewStatesError.INVALID_EMAIL;
                }
                if (n.descriptionState.d != null || profile && (n.nameState.d != null || n.emailState.d != null)) {
                    onMain(() -> {
                        new DescriptionStateHandler(NewConversationFragment.this).accept(n.descriptionState);
                        if (profile) {
                            new UsernameStateHandler(NewConversationFragment.this).accept(n.nameState);
                            new EmailStateHandler(NewConversationFragment.this).accept(n.emailState);
                        }
                    });
                    return;
                }
                if (n.sendingFlag.get()) {
                    return;
                }
                n.sendingFlag.set(true);
                n.session.createConversation(n.descriptionState.d(), n.nameState.d(), n.emailState.d());
            }
        });
    }

    /** The picked file becomes the form's attachment: copied to the app's files, kept with the draft, then shown. */
    public void attach(final Uri uri) {
        n.dispatcher.execute(new BaseTask() {
            @Override
            public void run() {
                Attachment attachment = new Attachment((Object) uri, uri.getLastPathSegment(), null);
                try {
                    HelpshiftUtils.copyAttachmentToCache(attachment);
                } catch (IOException e) {
                    // a file that can't be read attaches nothing
                    return;
                }
                attachment.size = new File(attachment.label).length();
                n.applyMessage(attachment);
                n.dispatcher.execute(new NotifyMessageTask(n));
            }
        });
    }

    /** The presenter calls the screen on the worker; its views change on the main thread, while the form is shown. */
    private void onMain(final Runnable change) {
        n.dispatcher.dispatch(new BaseTask() {
            @Override
            public void run() {
                if (isAdded()) {
                    change.run();
                }
            }
        });
    }

    @Override
    public void onAuthFailure() {
        closeAll();
    }

    /** The new conversation replaces the form. */
    @Override
    public void openConversation(long conversationId) {
        onMain(() -> getParentFragmentManager().beginTransaction()
                .replace(R.id.flow_fragment_container, new ConversationalFragment())
                .commit());
    }

    @Override
    public void closeAll() {
        onMain(() -> ((SupportFragment) getParentFragment()).o.close());
    }

    @Override
    public void refresh() {
        onMain(() -> ((SupportFragment) getParentFragment()).o.refresh());
    }

    @Override
    public void applyMessage(Attachment attachment) {
        onMain(() -> {
            preview.accept(n.contactForm);
            new AttachmentVisibilityHandler(this).accept(n.contactForm);
        });
    }

    @Override
    public void showError(Exception e) {
        onMain(() -> o.setError(o.descriptionLayout, o.getString(R.string.hs__network_error_msg)));
    }

    private static TextInputLayout field(Context context, LinearLayout form, int inputType) {
        TextInputLayout layout = new TextInputLayout(context);
        TextInputEditText input = new TextInputEditText(layout.getContext());
        input.setInputType(inputType);
        layout.addView(input);
        form.addView(layout);
        return layout;
    }
}
