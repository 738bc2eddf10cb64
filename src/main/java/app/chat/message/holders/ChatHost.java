/*
 * Empty marker interface; click listeners cast its instances to ConversationalFragment.
 */
package app.chat.message.holders;

public interface ChatHost {
}
