package app.conversation.queue;

import com.helpshift.conversation.activeconversation.message.input.OptionInput;

import app.session.HelpshiftUtils;
import app.retry.task.SdkContext;
import app.conversation.message.OptionInputMessage;
import app.retry.task.BaseTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OptionSearcher {

    public static final Object LOCK = new Object();

    public SdkContext callback;
    public final OptionInputMessage dataSource;
    public final ViewHost host;

    public OptionSearcher(SdkContext callback,
                   OptionInputMessage dataSource,
                   ViewHost host) {
        this.callback = callback;
        this.dataSource = dataSource;
        this.host = host;
    }

    /**
     * Returns the option with the ranges where a term starts a word. Ranges are null, never empty,
     * when terms are null or empty, the text is blank, or nothing matches.
     */
    public final OptionItem searchOption(OptionInput.Option item, List<String> terms) {
        ArrayList<MatchRange> ranges = null;

        if (!HelpshiftUtils.isListEmpty(terms)) {
            final String content = item.title;

            final boolean isBlankOption = HelpshiftUtils.isBlank(content);
            if (!isBlankOption && !HelpshiftUtils.isListEmpty(terms)) {
                final String subject = content.toLowerCase();

                ranges = new ArrayList<>();
                // Start offsets already used. When two terms match at one offset only the first
                // term's range is kept: terms "or" then "order" on "order status" give the single
                // range (0, 2).
                Set<Integer> taken = new HashSet<>();
                for (String term : terms) {
                    if (HelpshiftUtils.isBlank(term))
                        continue;
                    // Look for a word inside the subject. Word is a continuous block of
                    // word characters (eg "a-zA-Z0-9_") preceded by a non-word character
                    // or beginning of the subject.
                    String pattern = "\\b" + Pattern.quote(term.toLowerCase());
                    // The term goes into the pattern quoted, so regex metacharacters in it match
                    // as plain text.
                    Pattern p = Pattern.compile(pattern);
                    Matcher m = p.matcher(subject);
                    while (m.find()) {
                        final int start = m.start();

                        // Skip if this range has already been matched.
                        if (taken.contains(start))
                            continue;

                        int length = m.end() - start;
                        ranges.add(new MatchRange(start, length));
                        taken.add(start);
                    }
                }

                if (HelpshiftUtils.isListEmpty(ranges)) {
                    ranges = null;
                }
            }
        }
        final List<MatchRange> subjectRanges = ranges;
        return new OptionItem(item,
                subjectRanges);
    }

    public List<OptionItem> getAllOptions() {
        List<OptionInput.Option> options = dataSource.optionInput.options;
        List<OptionItem> matches = new ArrayList<>();
        for (OptionInput.Option option : options) {
            // Null terms give every option back with null ranges, in list order.
            matches.add(searchOption(option, null));
        }
        return matches;
    }

    /**
     * Searches the options for the query's words on the worker and shows the result on the main
     * thread: options whose text starts with a word first, then those with a word starting a word
     * of their text, then those with a word inside one, each once, with their matched ranges. A
     * blank query lists every option; when nothing matches the picker shows its empty view.
     */
    public void search(final String query) {
        callback.execute(new BaseTask() {
            @Override
            public void run() {
                synchronized (LOCK) {
                    List<OptionItem> result;
                    if (HelpshiftUtils.isBlank(query)) {
                        result = getAllOptions();
                    } else {
                        List<String> terms = Arrays.asList(query.trim().toLowerCase().split("\\s+"));
                        List<OptionInput.Option> options = dataSource.optionInput.options;
                        Set<OptionInput.Option> found = new LinkedHashSet<>();
                        found.addAll(new PrefixMatcher().filter(options, terms));
                        found.addAll(new WordStartMatcher().filter(options, terms));
                        found.addAll(new NonWordStartMatcher().filter(options, terms));
                        result = new ArrayList<>();
                        for (OptionInput.Option option : found) {
                            result.add(searchOption(option, terms));
                        }
                    }
                    callback.dispatch(result.isEmpty() ? new ToggleViewsTask(OptionSearcher.this)
                            : new UpdateListTask(OptionSearcher.this, result));
                }
            }
        });
    }

    /**
     * Keeps the options whose lower-cased text matches the pattern built from any of the terms.
     */
    public abstract class RegexOptionMatcher implements OptionFilter {

        @Override
        public final List<OptionInput.Option> filter(List<OptionInput.Option> options, List<String> terms) {
            // Order follows the terms, then the options; an option matching several terms appears
            // once, at its first match.
            Set<OptionInput.Option> result = new LinkedHashSet<>();
            for (String str : terms) {
                String regex = toPattern(Pattern.quote(str));
                
                ArrayList<OptionInput.Option> termMatches = new ArrayList<>();
                Pattern pattern = Pattern.compile(regex);
                for (OptionInput.Option option : options) {
                    // Only the option text is lower-cased; the term reaches the pattern as given.
                    if (pattern.matcher(option.title.toLowerCase()).find()) {
                        termMatches.add(option);
                    }
                }
                result.addAll(termMatches);
            }
            return new ArrayList<>(result);
        }

        public abstract String toPattern(String str);
    }

    public class PrefixMatcher extends RegexOptionMatcher {

        @Override
        public String toPattern(String str) {
            StringBuilder sb = new StringBuilder();
            // Anchors the term at the start of the whole option text.
            sb.append("^");
            sb.append(str);
            return sb.toString();
        }
    }

    public class WordStartMatcher extends RegexOptionMatcher {

        @Override
        public String toPattern(String str) {
            StringBuilder sb = new StringBuilder();
            sb.append("\\b");
            sb.append(str);
            return sb.toString();
        }
    }

    public class NonWordStartMatcher extends RegexOptionMatcher {

        @Override
        public String toPattern(String str) {
            StringBuilder sb = new StringBuilder();
            // The match must begin inside a word: "ord" finds "reorder" but not "order".
            sb.append("\\B");
            sb.append(str);
            return sb.toString();
        }
    }

    public interface OptionFilter {
        List<OptionInput.Option> filter(List<OptionInput.Option> list, List<String> list2);
    }
}
