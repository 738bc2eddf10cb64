package app.support.conversation;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.support.ui.FragmentMarker;

/**
 * The views of the new-conversation form that its state handlers write to: the description, name
 * and e-mail fields with their error lines, the attachment preview, and the screen whose menu the
 * form's items show in.
 */
public class NewConversationRenderer {
    public final Context context;
    public final FragmentMarker menuListener;
    public final TextInputLayout descriptionLayout;
    public final TextInputLayout usernameLayout;
    public final TextInputLayout emailLayout;
    public final TextInputEditText descriptionField;
    public final TextInputEditText usernameField;
    public final TextInputEditText emailField;
    public final View attachmentView;
    public final ImageView attachmentImage;
    public final TextView attachmentNameView;
    public final TextView attachmentSizeView;
    /** The block of the attachment's name and size, and the button beside it that takes the attachment away. */
    public final View fileDetailsView;
    public final View fileActionView;

    public NewConversationRenderer(Context context, FragmentMarker menuListener,
                                   TextInputLayout descriptionLayout, TextInputLayout usernameLayout, TextInputLayout emailLayout,
                                   View attachmentView, ImageView attachmentImage, TextView attachmentNameView, TextView attachmentSizeView,
                                   View fileDetailsView, View fileActionView) {
        this.context = context;
        this.menuListener = menuListener;
        this.descriptionLayout = descriptionLayout;
        this.usernameLayout = usernameLayout;
        this.emailLayout = emailLayout;
        this.descriptionField = (TextInputEditText) descriptionLayout.getEditText();
        this.usernameField = (TextInputEditText) usernameLayout.getEditText();
        this.emailField = (TextInputEditText) emailLayout.getEditText();
        this.attachmentView = attachmentView;
        this.attachmentImage = attachmentImage;
        this.attachmentNameView = attachmentNameView;
        this.attachmentSizeView = attachmentSizeView;
        this.fileDetailsView = fileDetailsView;
        this.fileActionView = fileActionView;
    }

    public String getString(int textId) {
        return context.getString(textId);
    }

    /** Shows error under the field's layout, or clears it when error is null. */
    public void setError(TextInputLayout layout, String error) {
        layout.setErrorEnabled(error != null);
        layout.setError(error);
    }
}
