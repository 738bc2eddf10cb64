/*
 * Prints a two-column usage listing of Options, with option names on the left and descriptions on
 * the right, wrapped to a given width. printOptions builds each option's name column, pads every
 * row to the widest one, and then breaks long rows with findWrapPos. rtrim and createPadding are
 * the string helpers for that layout. The public prefix, newline and comparator fields control the
 * output and can be changed between calls.
 */
package live.hatch.cli;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.cli.CliAccess;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;

public class HelpFormatter
{
    /**
     * Sorts options by key, ignoring case, so the listing order does not depend on declaration
     * order.
     */
    public static class OptionComparator
            implements Comparator
    {

        public int compare(Object o1, Object o2)
        {
            Option opt1 = (Option)o1;
            Option opt2 = (Option)o2;
            return CliAccess.getKey(opt1).compareToIgnoreCase(CliAccess.getKey(opt2));
        }

        private OptionComparator()
        {
        }

    }


    public String createPadding(int len)
    {
        StringBuffer sb = new StringBuffer(len);
        for(int i = 0; i < len; i++)
            sb.append(' ');

        return sb.toString();
    }

    /**
     * Trims trailing whitespace only: the loop walks pos back past whitespace, so "ab  " gives
     * "ab" while leading spaces are kept; null and "" come back unchanged.
     */
    public String rtrim(String s)
    {
        if(s == null || s.length() == 0)
            return s;
        int pos;
        for(pos = s.length(); pos > 0 && Character.isWhitespace(s.charAt(pos - 1)); pos--);
        return s.substring(0, pos);
    }

    /**
     * The first pass builds each name column and records the widest as max. The second pass pads
     * each row to max plus descPad, appends the description, and wraps the row so that
     * continuation lines start at that same column.
     */
    public void printOptions(PrintWriter pw, int width, Options options, int leftPad, int descPad)
    {
        StringBuffer sb = new StringBuffer();
        String lpad = createPadding(leftPad);
        String dpad = createPadding(descPad);
        int max = 0;
        ArrayList prefixList = new ArrayList();
        List optList = CliAccess.helpOptions(options);
        Collections.sort(optList, optionComparator);
        for(Iterator it = optList.iterator(); it.hasNext();)
        {
            Option option = (Option)it.next();
            StringBuffer optBuf = new StringBuffer(8);
            if(option.getOpt() == null)
            {
                optBuf.append(lpad);
                // A long-only option gets three spaces where a one-character short option and its
                // comma would go, so that both kinds line up.
                optBuf.append((new StringBuffer()).append("   ").append(longOptPrefix).toString());
                optBuf.append(option.getLongOpt());
            } else
            {
                optBuf.append(lpad);
                optBuf.append(shortOptPrefix);
                optBuf.append(option.getOpt());
                if(option.hasLongOpt())
                {
                    optBuf.append(',');
                    optBuf.append(longOptPrefix);
                    optBuf.append(option.getLongOpt());
                }
            }
            if(option.hasArg())
                if(option.hasArgName())
                {
                    optBuf.append(" <");
                    optBuf.append(option.getArgName());
                    optBuf.append(">");
                } else
                {
                    // An option that takes an argument but has no argument name gets a single
                    // space instead of "<name>".
                    optBuf.append(' ');
                }
            prefixList.add(optBuf);
            if(optBuf.length() > max)
                max = optBuf.length();
        }

        int prefixIndex = 0;
        for(Iterator i = optList.iterator(); i.hasNext();)
        {
            Option option = (Option)i.next();
            StringBuffer optBuf = new StringBuffer(prefixList.get(prefixIndex++).toString());
            if(optBuf.length() < max)
                optBuf.append(createPadding(max - optBuf.length()));
            optBuf.append(dpad);
            // Example: with a widest name column of 12 and descPad 3, descriptions start at column
            // 15, and every wrapped line is indented by 15 spaces.
            int nextLineTabStop = max + descPad;
            if(option.getDescription() != null)
                optBuf.append(option.getDescription());
            String text = optBuf.toString();
            int pos = findWrapPos(text, width, 0);
            if(pos != -1)
            {
                sb.append(rtrim(text.substring(0, pos))).append(newLine);
                // If the description column would start at or beyond the width, continuation lines
                // are indented by one space; otherwise no text would fit on them.
                if(nextLineTabStop >= width)
                    nextLineTabStop = 1;
                String padding = createPadding(nextLineTabStop);
                do
                {
                    text = (new StringBuffer()).append(padding).append(text.substring(pos).trim()).toString();
                    pos = findWrapPos(text, width, 0);
                    if(pos == -1)
                    {
                        sb.append(text);
                        break;
                    }
                    // When the only break found is the last padding space, the remaining text has
                    // no space within the width, so the line is cut hard at width instead of
                    // leaving it empty.
                    if(text.length() > width && pos == nextLineTabStop - 1)
                        pos = width;
                    sb.append(rtrim(text.substring(0, pos))).append(newLine);
                } while(true);
            } else
            {
                sb.append(rtrim(text));
            }
            if(i.hasNext())
                sb.append(newLine);
        }

        // println adds the final line separator, because no separator is appended after the last
        // option.
        pw.println(sb.toString());
    }

    /**
     * Returns the index at which to break text so that a line is at most width long, or -1 if it
     * already fits. Example: "abc def ghi" with width 5 and start 0 scans back from index 5 to the
     * space at 3 and returns 3.
     */
    public int findWrapPos(String text, int width, int startPos)
    {
        int pos = -1;
        // An embedded newline or tab within the width forces a break just after it.
        if((pos = text.indexOf('\n', startPos)) != -1 && pos <= width)
            return pos + 1;
        if((pos = text.indexOf('\t', startPos)) != -1 && pos <= width)
            return pos + 1;
        if(startPos + width >= text.length())
            return -1;
        for(pos = startPos + width; pos >= startPos; pos--)
        {
            char c = text.charAt(pos);
            if(c == ' ' || c == '\n' || c == '\r')
                break;
        }

        if(pos > startPos)
            return pos;
        // If there is no space to break at within the width, the scan goes forward to the first
        // space past it, so an overlong word stays whole; with no space at all, the result is -1.
        for(pos = startPos + width; pos < text.length(); pos++)
        {
            char c = text.charAt(pos);
            if(c == ' ' || c == '\n' || c == '\r')
                break;
        }

        return pos != text.length() ? pos : -1;
    }

    /**
     * Public and mutable: printOptions reads these at each call, so changing a prefix or the
     * comparator changes the next listing.
     */
    public String newLine;
    public String shortOptPrefix;
    public String longOptPrefix;
    public Comparator optionComparator;

    public HelpFormatter()
    {
        newLine = System.getProperty("line.separator");
        shortOptPrefix = "-";
        longOptPrefix = "--";
        optionComparator = new OptionComparator();
    }
}
