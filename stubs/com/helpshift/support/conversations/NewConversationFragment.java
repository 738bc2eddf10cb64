// Stand-in for the support SDK's NewConversationFragment (7.x on AndroidX, no registry serves it): the contact-us form
// (description, name, e-mail, attachment) inside SupportFragment. o is the form's renderer the state handlers write
// to and n its presenter, the names the form code reads them by; only what the app calls.
package com.helpshift.support.conversations;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.conversation.queue.ConversationPresenter;
import app.support.conversation.NewConversationRenderer;
import app.support.ui.FragmentMarker;

public class NewConversationFragment extends Fragment {
    /** The form's views, as the state handlers reach them. */
    public NewConversationRenderer o;
    /** The form's presenter, which the form's watchers send the input to. */
    public ConversationPresenter n;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout form = new LinearLayout(context);
        form.setOrientation(LinearLayout.VERTICAL);
        TextInputLayout description = field(context, form, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        TextInputLayout name = field(context, form, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
        TextInputLayout email = field(context, form, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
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
        Fragment parent = getParentFragment();
        o = new NewConversationRenderer(context, parent instanceof FragmentMarker ? (FragmentMarker) parent : null,
                description, name, email, attachment, image, fileName, fileSize, details, remove);
        return form;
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
