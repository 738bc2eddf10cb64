/*
 * Drives the reply area of a chat screen. The constructor finds the input, send, attach,
 * skip-bubble, error-text and network-footer views under the input root. The overlay, loading,
 * content, picker and mode-icon fields are not assigned in this class, so they must be set before
 * any method that dereferences them runs. showPanel and hidePanel swap the content and loading
 * views, and they pair restoreAccessibility with hideFromAccessibility. The skip bubble and the
 * bottom sheet share state through scrollListener and sheetOverlay, while presenter receives the
 * adapter refresh notifications.
 */
package app.support.conversation;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.helpshift.common.exception.PlatformException;
import com.helpshift.support.conversations.ConversationalFragment;
import com.helpshift.support.fragments.SupportFragment;

import java.io.File;
import java.util.Objects;

import app.session.HelpshiftUtils;
import app.session.SdkSession;
import app.support.ui2.AttachmentPicker;
import app.support.picker.PickerOptionAdapter;
import app.support.ui.FragmentMarker;
import app.support.ui.toast.ToastUtils;
import app.chat.message.holders.ChatHost;
import app.conversation.view.ConversationView;
import app.support.domain.view.RendererListener;
import app.version.SdkState;
import app.ui.bottomsheet.SheetViews;
import live.hatch.kids.R;

/**
 * Encapsulates the whole reply-box / input-mode state for a chat screen.
 */
public class ReplyBoxController implements ConversationView {

    public RendererListener eventSink;
    public ChatHost fragmentHost;
    public Context context;
    /**
     * Adapter for the message list, which refreshAdapter uses as a RecyclerView.Adapter. While it
     * is null, refreshAdapter and scrollToPosition return without doing anything.
     */
    public ChatActionHandler presenter;

    public View contentView;
    public TextView titleText;
    public boolean isFullScreen;
    public EditText messageText;
    public EditText pickerInput;
    public View unreadBanner;

    // Window and Views
    public ImageButton attachButton;
    public View scrollJumpButton;
    public View replyBox;
    public View rootView;
    public View loadingView;
    public RecyclerView messageRecycler;
    public TextView textLabel;
    public ImageView textIcon;
    public View overlayBottom;
    public ImageView textModeIcon;
    public View bannerView;
    public View overlayTop;
    /**
     * toggleBottomSheet acts only when both this field and sheetOverlay are non-null.
     */
    public BottomSheetBehavior bottomSheet;
    public ImageButton sendButton;
    public ImageView optionsIcon;
    public RecyclerView messageList;
    public ImageView optionsModeIcon;
    public TextView errorText;
    public Window window;
    public LinearLayout networkFooter;
    public LinearLayout skipBubbleContainer;
    public TextView skipBubble;
    public FragmentMarker replyModel;
    public ImageView iconView;
    /**
     * Holds the sheet's overlay view and its optional scrim. removeSheetViews detaches both and
     * resets this field to null.
     */
    public SheetViews sheetOverlay;
    /**
     * Optional; dismissPending skips it when it is null.
     */
    public AttachmentPicker pendingCallback;
    public PickerOptionAdapter pickerAdapter;
    public View emptyView;
    public View noticeView;
    /**
     * Item decoration that is present on messageList while the skip bubble shows. It is created
     * once in attachScrollListener and then reused, so hideSkipBubble removes the same instance
     * that was added.
     */
    public RecyclerView.ItemDecoration scrollListener;


    /**
     * Sets only the views found under chatInputRoot and the objects passed in. Every other view
     * field stays null after construction.
     */
    public ReplyBoxController(Context context, Window controller,
                              RecyclerView listView, View chatInputRoot,
                              View recyclerViewLayout,
                              boolean overlaysEnabled, View errorLayout,
                              View noMessageLayout,
                              FragmentMarker store, RendererListener host,
                              ChatHost controllerInterface) {
        // stores the context of the activity
        this.context = context;
        this.isFullScreen = overlaysEnabled;
        this.window = controller;
        // ref the recycler
        this.messageList = listView;
        // disable the change animations of the item animator
        RecyclerView.ItemAnimator an =
                messageList.getItemAnimator();
        // Only a SimpleItemAnimator has this switch. With it off, notifyItemRangeChanged rebinds
        // rows in place instead of cross-fading them. A null or different animator is left
        // unchanged.
        if (an instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) an).setSupportsChangeAnimations(false);
        }
        // instantiates rootview
        this.rootView = chatInputRoot;
        this.replyBox = chatInputRoot
                .findViewById(R.id.replyBoxLayout);
        messageText = replyBox.findViewById(R.id.hs__messageText);

        sendButton = replyBox.findViewById(R.id.hs__sendMessageBtn);
        attachButton = replyBox
                .findViewById(R.id.hs__addAttachmentBtn);
        // The theme attribute is resolved to a drawable resource id. mutate() gives the button its
        // own drawable state, so later changes to it do not spread to other users of that
        // resource.
        int sendMessageIcon = HelpshiftUtils.resolveResourceId(
                context, R.attr.hs__messageSendIcon);
        sendButton.setImageDrawable(context.getResources()
                .getDrawable(sendMessageIcon).mutate());

        scrollJumpButton = chatInputRoot
                .findViewById(R.id.scroll_jump_button);
        this.bannerView = recyclerViewLayout;

        fragmentHost = controllerInterface;
        this.replyModel = store;
        this.eventSink = host;
        this.noticeView = errorLayout;
        this.emptyView = noMessageLayout;

        skipBubble = (TextView) chatInputRoot
                .findViewById(R.id.skipBubbleTextView);
        skipBubbleContainer = (LinearLayout) chatInputRoot
                .findViewById(R.id.skipOuterBubble);
        errorText = (TextView) chatInputRoot
                .findViewById(R.id.errorReplyTextView);
        networkFooter = (LinearLayout) chatInputRoot
                .findViewById(R.id.networkErrorFooter);
        this.fragmentHost = controllerInterface;
    }

    /**
     * A static helper that takes the controller explicitly. overlayTop, contentView, loadingView,
     * messageRecycler, unreadBanner, the input-mode views and sheetOverlay must all be set,
     * because each is dereferenced here or in showTextInput.
     */
    public static void showPanel(ReplyBoxController self) {
        self.overlayTop.setVisibility(View.VISIBLE);
        // The gradient runs from hs__color_40000000 to colour 0, which is fully transparent,
        // oriented bottom to top.
        HelpshiftUtils.setGradientBackground(self.overlayTop,
                self.context.getColor(R.color.hs__color_40000000),
                0,
                GradientDrawable.Orientation.BOTTOM_TOP);
        self.showMessageList();
        self.showTextInput();
        self.contentView.setVisibility(View.VISIBLE);
        self.loadingView.setVisibility(View.GONE);
        // Jumps to adapter position 0 once the list is visible again, so the panel reopens at a
        // fixed place.
        self.messageRecycler.scrollToPosition(0);
        // Undoes hideFromAccessibility now that the content is shown.
        self.restoreAccessibility();
    }

    /**
     * Counterpart of showPanel: it shows the loading view, hides the content and removes the input
     * subtree from accessibility services.
     */
    public static void hidePanel(ReplyBoxController self) {
        self.overlayTop.setVisibility(View.GONE);
        // The bottom overlay gets the same colour, fading top to bottom.
        HelpshiftUtils.setGradientBackground(self.overlayBottom,
                self.context.getColor(R.color.hs__color_40000000),
                0,
                GradientDrawable.Orientation.TOP_BOTTOM);
        self.loadingView.setVisibility(View.VISIBLE);
        self.contentView.setVisibility(View.GONE);
        self.hideFromAccessibility();
    }

    /**
     * Does nothing when rootView is null. NO_HIDE_DESCENDANTS hides the root and everything under
     * it from accessibility services. fragmentHost must be a ConversationalFragment here, or the
     * cast throws ClassCastException.
     */
    public final void hideFromAccessibility() {
        if (rootView != null) {
            rootView.setImportantForAccessibility(
                    View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
            SupportFragment fragmentV2 =
                    ((ConversationalFragment) fragmentHost).t();
            if (fragmentV2 == null) {
                return;
            }
            // When J is set, B's current importance is saved in C before B is hidden, so
            // restoreAccessibility can put back that exact value. D keeps no saved value and is
            // later set back to AUTO.
            if (fragmentV2.J) {
                if (fragmentV2.B != null) {
                    fragmentV2.C = fragmentV2.B.getImportantForAccessibility();
                    fragmentV2.B.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
                }
            } else {
                if (fragmentV2.D != null) {
                    fragmentV2.D.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
                }
            }
        }
    }

    /**
     * The bubble is hidden when show is true or text is blank. Only a false show with non-blank
     * text sets the click listener and text and then calls attachScrollListener to make it
     * visible. For example, showSkipBubble(true, "Skip") hides it.
     */
    public final void showSkipBubble(boolean show, String text) {
        if (show || HelpshiftUtils.isBlank(text)) {
            hideSkipBubble();
        } else {
            skipBubble.setOnClickListener(new SendButtonClickListener(this));
            skipBubble.setText(text);
            attachScrollListener();
        }
    }

    public final void dismissPending() {
        if (pendingCallback != null) {
            pendingCallback.dismissPopups();
        }
    }

    public void hideKeyboard() {
        HelpshiftUtils.hideKeyboard(context, messageText);
    }

    /**
     * With anchored true, the sheet is made hideable and moved to STATE_HIDDEN, and its views are
     * removed only when that state is reached. Clearing the list first makes the new callback the
     * only one. With anchored false, the views are removed at once. In both cases accessibility,
     * the keyboard, the root's bottom padding (set to 0) and the skip bubble are reset right away,
     * without waiting for the sheet to finish hiding.
     */
    public void toggleBottomSheet(boolean anchored) {
        if (bottomSheet != null) {
            if (sheetOverlay != null) {
                if (anchored) {
                    bottomSheet.setHideable(true);
                    sheetOverlay.callbacks.clear();
                    sheetOverlay.callbacks.add(
                            new BottomSheetBehavior.BottomSheetCallback() {
                                @Override
                                public void onStateChanged(View bottomSheet,
                                                           int newState) {
                                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                                        removeSheetViews();
                                    }
                                }

                                @Override
                                public void onSlide(View bottomSheet,
                                                    float slideOffset) {
                                }
                            });
                    bottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
                } else {
                    removeSheetViews();
                }
                restoreAccessibility();
                hideKeyboard();
                setBottomPadding(rootView, 0);
                hideSkipBubble();
            }
        }
    }

    public void hideNetworkFooter() {
        networkFooter.setVisibility(View.GONE);
    }

    public void hideErrorText() {
        errorText.setVisibility(View.GONE);
    }

    /**
     * Sets all list padding to zero, which also drops the bottom space from applyDefaultPadding.
     * It then hides the reply box and the skip bubble and closes any picker popups.
     */
    public void reset() {
        messageList.setPadding(0, 0, 0, 0);
        replyBox.setVisibility(View.GONE);
        hideSkipBubble();
        dismissPending();
    }

    public void hideSkipBubble() {
        skipBubbleContainer.setVisibility(View.GONE);
        messageList.removeItemDecoration(scrollListener);
    }

    /**
     * resolveActivity returns null when no installed activity can handle the intent, so
     * startActivity runs only when a handler exists, which avoids ActivityNotFoundException. The
     * fallback requires the session container to be non-null; otherwise requireNonNull throws
     * before the error toast is shown on rootView.
     */
    public final void openAttachment(Intent intent, File attach) {
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        } else {
            Objects.requireNonNull(
                    ((SdkSession) SdkState.session).container);
            ToastUtils.showError(PlatformException.NO_APPS_FOR_OPENING_ATTACHMENT,
                    rootView);
        }
    }

    public void refreshAdapter() {
        RecyclerView.Adapter adapter = presenter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * sheetOverlay must be non-null on entry. Each view is removed from its parent only if it is
     * still attached, and the scrim may be absent. After sheetOverlay is cleared,
     * toggleBottomSheet does nothing until a new overlay is set.
     */
    public void removeSheetViews() {
        if (sheetOverlay.overlay.isAttachedToWindow()) {
            ((ViewGroup) sheetOverlay.overlay.getParent()).removeView(sheetOverlay.overlay);
        }
        if (sheetOverlay.scrim != null && sheetOverlay.scrim.isAttachedToWindow()) {
            ((ViewGroup) sheetOverlay.scrim.getParent()).removeView(sheetOverlay.scrim);
        }
        sheetOverlay = null;
    }

    /**
     * Counterpart of hideFromAccessibility: the root returns to AUTO, B gets the importance saved
     * in C, and D returns to AUTO. It also does nothing when rootView is null.
     */
    public final void restoreAccessibility() {
        if (rootView != null) {
            rootView.setImportantForAccessibility(
                    View.IMPORTANT_FOR_ACCESSIBILITY_AUTO);
            SupportFragment fragmentV2 =
                    ((ConversationalFragment) fragmentHost).t();
            if (fragmentV2 == null) {
                return;
            }
            if (fragmentV2.J) {
                if (fragmentV2.B != null) {
                    fragmentV2.B.setImportantForAccessibility(fragmentV2.C);
                }
            } else {
                if (fragmentV2.D != null) {
                    fragmentV2.D.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_AUTO);
                }
            }
        }
    }

    /**
     * Switches to free-text mode. It hides and clears the picker input, shows the text label,
     * swaps the two pairs of mode icons, closes the keyboard and makes the sheet draggable.
     * sheetOverlay must be set, because setDraggable is called on it without a check.
     */
    public void showTextInput() {
        pickerInput.setVisibility(View.GONE);
        textLabel.setVisibility(View.VISIBLE);
        pickerInput.setText("");
        textIcon.setVisibility(View.GONE);
        textModeIcon.setVisibility(View.VISIBLE);
        optionsIcon.setVisibility(View.GONE);
        optionsModeIcon.setVisibility(View.VISIBLE);
        hideKeyboard();
        sheetOverlay.setDraggable(true);
    }

    /**
     * Plain text with sentences capitalized automatically. The multi-line flag makes Enter insert
     * a newline.
     */
    public final void configureInput() {
        messageText
                .setInputType(
                        InputType.TYPE_CLASS_TEXT
                                | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
                                | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        messageText.setHint(R.string.hs__chat_hint);
    }

    /**
     * Left, top and right padding stay as they are. pandingDp is in dp and goes through
     * HelpshiftUtils.dpToPx; the int cast drops any fraction.
     */
    public final void setBottomPadding(View view, int pandingDp) {
        int leftPadding = view.getPaddingLeft();
        int rightPadding = view.getPaddingRight();
        int topPadding = view.getPaddingTop();
        // With pandingDp 0, as toggleBottomSheet passes it, the bottom padding becomes 0 px
        // whatever the screen density.
        int bottomPadding = (int) HelpshiftUtils.dpToPx(context, pandingDp);
        view.setPadding(leftPadding, topPadding, rightPadding, bottomPadding);
    }

    /**
     * Replaces all of the list's padding: left, top and right become 0 and bottom becomes 12 dp,
     * which is 24 px at density 2.0. reset sets the bottom back to 0.
     */
    public void applyDefaultPadding() {
        int bottomPadding = (int) HelpshiftUtils.dpToPx(context, 12.0F);
        messageList.setPadding(0, 0, 0, bottomPadding);
    }

    /**
     * The footer always becomes visible with the tinted error icon and no progress bar, and then
     * the code adjusts it. Code 1 sets the no-internet text. Code 2 shows the progress bar, hides
     * the icon and sets the reconnecting text. Any other code leaves the footer text unchanged.
     */
    public void showNetworkError(int error) {
        networkFooter.setVisibility(View.VISIBLE);
        TextView text = (TextView) networkFooter.findViewById(R.id.networkErrorFooterText);
        ProgressBar bar = (ProgressBar) networkFooter.findViewById(R.id.networkErrorProgressBar);
        ImageView icon = (ImageView) networkFooter.findViewById(R.id.networkErrorIcon);
        icon.setVisibility(View.VISIBLE);
        HelpshiftUtils.setBackgroundWithTint(context, icon, R.drawable.hs__network_error, R.attr.hs__errorTextColor);
        bar.setVisibility(View.GONE);
        Resources activity = context.getResources();
        switch (error) {
            case 1:
                text.setText(
                        activity.getString(R.string.hs__no_internet_error));
                break;
            case 2:
                bar.setVisibility(View.VISIBLE);
                text.setText(activity.getString(R.string.hs__network_reconnecting_error));
                icon.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Changes visibility only when needed. isShown also checks ancestors, so a recycler inside a
     * hidden parent still gets setVisibility(VISIBLE) here.
     */
    public final void showMessageList() {
        if (unreadBanner.isShown()) {
            unreadBanner.setVisibility(View.GONE);
        }
        if (!messageRecycler.isShown()) {
            messageRecycler.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The message is chosen by type: 1 is the conversation detail error (the same in both
     * orientations), while 2 email, 3 number and 4 date each have a landscape variant. Any other
     * type leaves the message empty. In landscape the message appears in a cancelable dialog whose
     * OK button cancels it; in portrait it appears in errorText.
     */
    public void showValidationError(int errType) {
        boolean isLandscape = rootView.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        Resources activity = context.getResources();
        String errString = "";
        switch (errType) {
            case 1:
                errString = activity.getString(R.string.hs__conversation_detail_error);
                break;
            case 2:
                if (isLandscape) {
                    errString = activity.getString(R.string.hs__landscape_email_input_validation_error);
                } else {
                    errString = activity.getString(R.string.hs__email_input_validation_error);
                }
                break;
            case 3:
                if (isLandscape) {
                    errString = activity.getString(R.string.hs__landscape_number_input_validation_error);
                } else {
                    errString = activity.getString(R.string.hs__number_input_validation_error);
                }
                break;
            case 4:
                if (isLandscape) {
                    errString = activity.getString(R.string.hs__landscape_date_input_validation_error);
                } else {
                    errString = activity.getString(R.string.hs__date_input_validation_error);
                }
                break;
        }
        if (isLandscape) {
            AlertDialog.Builder alert = new AlertDialog.Builder(rootView.getContext());
            alert.setTitle(activity.getString(R.string.hs__landscape_input_validation_dialog_title));
            alert.setCancelable(true);
            alert.setMessage(errString);
            alert.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface arg0, final int arg1) {
                    arg0.cancel();
                }
            });

            alert.create().show();
        } else {
            errorText.setText(errString);
            errorText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Tints the bubble and its container, shows the container and re-adds the decoration. Removing
     * it first keeps repeated calls from adding it twice. The instance is created only on the
     * first call and reused after that.
     */
    public void attachScrollListener() {
        HelpshiftUtils.tintDrawable(rootView.getContext(), skipBubble.getBackground(), R.attr.hs__selectableOptionColor);
        HelpshiftUtils.tintDrawable(rootView.getContext(), skipBubbleContainer.getBackground(), android.R.attr.windowBackground);
        skipBubbleContainer.setVisibility(View.VISIBLE);
        messageList.removeItemDecoration(scrollListener);
        if (scrollListener == null) {
            scrollListener = new BottomSpaceItemDecoration(this);
        }
        messageList.addItemDecoration(scrollListener);
    }

    // refreshes the whole adapter when the update covers all messages, else only the affected range
    public void scrollToPosition(int offset, int messagePos) {
        if (presenter == null) {
            return;
        }

        // Example: offset 0 with messagePos equal to getMessageCount() refreshes everything.
        // Offset 3 and messagePos 2 with a header count of 1 refresh positions 4 and 5, because
        // adapter positions are shifted past the headers.
        if (offset == 0 && messagePos == presenter.getMessageCount()) {
            presenter.notifyDataSetChanged();
        } else {
            presenter.notifyItemRangeChanged(presenter.getHeaderCount() + offset, messagePos);
        }
    }
}
