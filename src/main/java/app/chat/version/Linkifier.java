package app.chat.version;

import android.text.Spannable;
import android.text.style.URLSpan;
import android.text.util.Linkify;

/**
 * Adds links to chat text as android.text.util.Linkify does, but each link reports its taps to a
 * LinkClickListener (through HSLinkify$3) instead of only opening the URL.
 */
public class Linkifier {

    /**
     * Receives the events of a linkified chat text: a tapped link (onLinkClick), or a link that
     * could not be opened (onLinkFailed). Each renderer's listener answers in its own terms: a
     * tapped link selects it as an option, a failed one cancels.
     */
    public interface LinkClickListener {
        default void onLinkClick(String url) {
            onOptionSelected(url);
        }

        default void onLinkFailed() {
            onCancelled();
        }

        default void onOptionSelected(String option) {
        }

        default void onCancelled() {
            onCancel();
        }

        default void onCancel() {
        }
    }

    /**
     * Finds the links of the given Linkify mask in text and puts a listener-reporting span on each.
     * Returns whether any link was found.
     */
    public static boolean addLinks(Spannable text, int mask, LinkClickListener listener) {
        if (!Linkify.addLinks(text, mask)) {
            return false;
        }
        for (URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
            int start = text.getSpanStart(span);
            int end = text.getSpanEnd(span);
            text.removeSpan(span);
            text.setSpan(new com.helpshift.util.HSLinkify$3(span.getURL(), listener, span.getURL()), start, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return true;
    }
}
