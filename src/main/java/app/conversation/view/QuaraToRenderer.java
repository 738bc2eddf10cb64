package app.conversation.view;

/**
 * The smart-intent sheet as its view model (QuaraToViewModel) drives it.
 */
public interface QuaraToRenderer {

    /** Hides the sheet, with its closing animation when shouldAnimate is set. */
    void hideBottomSheet(boolean shouldAnimate);
}
