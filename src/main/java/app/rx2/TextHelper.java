/*
 * Static text helpers that are independent of each other: cheap sampled equality checks for char
 * sequences, conversion of plain text with newlines to HTML-parsed spans, choosing a pluralized
 * message pattern, trimmed and blank checks on text and EditText contents, stripping text down to
 * digits and dots, and splitting a string into bounded chunks. The two sampled comparisons share
 * SAMPLE_LIMIT as their target number of probed characters.
 */
package app.rx2;

import android.os.Build;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.widget.EditText;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * A helper class containing API agnostic text related helper functions.
 */

public class TextHelper {

    private static final int SAMPLE_LIMIT = 20;

    public static boolean equalsSampled(CharSequence a, CharSequence b) {
        if (a == b) {
            return true;
        }
        if (a == null || b == null) {
            return false;
        }
        final int len = a.length();
        if (b.length() != len) {
            return false;
        }
        // Only every step-th character is compared, so texts that differ only at unsampled
        // positions count as equal. For example, length 100 gives step 5 and probes 0, 5, ..., 95;
        // length 45 gives step 2 and probes 23 positions.
        int step = Math.max(1, len / SAMPLE_LIMIT);
        for (int i = 0; i < len; i += step) {
            if (a.charAt(i) != b.charAt(i)) {
                return false;
            }
        }
        return true;
    }

    public static boolean equalsSampledBackward(CharSequence a, CharSequence b) {
        if (a == b) {
            return true;
        }
        if (a == null || b == null) {
            return false;
        }
        final int len = a.length();
        if (b.length() != len) {
            return false;
        }
        int step = Math.max(1, len / SAMPLE_LIMIT);
        // For length 100 and step 5, index starts at 100, and the loop checks indices 95 down to
        // 0.
        int index = (step == 1) ? len : SAMPLE_LIMIT * step;
        while ((index -= step) >= 0) {
            if (a.charAt(index) != b.charAt(index)) {
                return false;
            }
        }
        return true;
    }

    @SuppressWarnings("deprecation")
    public static CharSequence plainToSpanned(String plainText) {
        if (plainText == null) {
            return null;
        }
        // HTML parsing collapses raw newlines, so they become explicit breaks; the rest of the
        // text is parsed as HTML, so markup characters in the input are interpreted.
        String htmlFormatted = plainText.replace("\n", "<br/>");
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                Html.fromHtml(htmlFormatted, Html.FROM_HTML_MODE_LEGACY)
                : Html.fromHtml(htmlFormatted);
    }

    public static String pluralize(int count, String[] messages) {
        String pattern = messages[
                count < messages.length ? count : count % Math.min(10, messages.length)];
        return MessageFormat.format(pattern, count);
    }

    public static String getTrimmedText(EditText view) {
        Editable text = view.getText();
        // A null Editable gives null rather than an empty string, which isEmptyText treats as
        // empty.
        return text == null ? null : text.toString().trim();
    }

    public static boolean isEmptyText(EditText view) {
        String text = getTrimmedText(view);
        return text == null || text.isEmpty();
    }


    public static boolean isBlank(CharSequence text) {
        return text == null || text.toString().trim().isEmpty();
    }


    public static boolean isNotBlank(CharSequence text) {
        return !isBlank(text);
    }

    /**
     * Removes every character that is not a digit or a dot.
     *
     * @param input The input text.
     * @return Text with only digits and dots.
     */
    public static String stripNonNumeric(String input) {
        // Every dot is kept, so "1.2.3" stays as is, while "-4,5" becomes "45".
        return input.replaceAll("[^\\d.]", "");
    }

    public static List<String> splitIntoChunks(String longString, int maxChunkSize, int
            maxSnippetCount) {
        final List<String> chunks = new ArrayList<>(10);
        int offset = 0;
        while (offset < longString.length()) {
            // Once the limit is reached, all remaining text goes into one final chunk, so the list
            // can hold maxSnippetCount + 1 entries. For example, a ten-character string with size
            // 3 and limit 2 gives "abc", "def" and "ghij"; an empty string gives an empty list.
            if (chunks.size() >= maxSnippetCount) {
                chunks.add(longString.substring(offset, longString.length()));
                break;
            }
            int limit = Math.min(offset + maxChunkSize, longString.length());
            chunks.add(longString.substring(offset, limit));
            offset += maxChunkSize;
        }
        return chunks;
    }
}
