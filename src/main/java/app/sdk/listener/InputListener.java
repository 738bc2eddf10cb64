package app.sdk.listener;

/**
 * Told how a piece of content an item waits for comes along: its text or local path when it is
 * there, its progress (an index or a percentage) meanwhile, and when it is given up. The id names the
 * item (a download's URL, an input's id).
 */
public interface InputListener {

    void onTextChanged(String id, String text);

    void onIndexChanged(String id, int index);

    void onCancelled(String id);
}
