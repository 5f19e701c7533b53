package f.t.a.a.a;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Plain stand-in for the ad-measurement SDK's script-injection helper (IAB Open Measurement, a
 * partner copy; not served), under its short name. The patterns are the places a script tag
 * may go; b inserts the tag before the first match, c after it, skipping matches that start
 * inside an HTML comment. Both return false, leaving the builder untouched, when nothing matches.
 */
public class h_2 {
    /** Opening body tag. */
    public static final Pattern a = Pattern.compile("<body(\\s[^>]*)?>", Pattern.CASE_INSENSITIVE);
    /** Opening head tag. */
    public static final Pattern b = Pattern.compile("<head(\\s[^>]*)?>", Pattern.CASE_INSENSITIVE);
    /** Closing head tag. */
    public static final Pattern c = Pattern.compile("</head\\s*>", Pattern.CASE_INSENSITIVE);
    /** Opening html tag. */
    public static final Pattern d = Pattern.compile("<html(\\s[^>]*)?>", Pattern.CASE_INSENSITIVE);
    /** Closing body tag. */
    public static final Pattern e = Pattern.compile("</body\\s*>", Pattern.CASE_INSENSITIVE);
    /** Doctype declaration. */
    public static final Pattern f = Pattern.compile("<!DOCTYPE[^>]*>", Pattern.CASE_INSENSITIVE);
    /** Closing html tag. */
    public static final Pattern g = Pattern.compile("</html\\s*>", Pattern.CASE_INSENSITIVE);

    /** Each range is {start of "<!--", start of "-->"}. */
    public static boolean b(String html, StringBuilder out, Pattern pattern, String tag, int[][] commentRanges) {
        Matcher matcher = find(html, pattern, commentRanges);
        if (matcher == null) {
            return false;
        }
        out.append(html, 0, matcher.start()).append(tag).append(html, matcher.start(), html.length());
        return true;
    }

    public static boolean c(String html, StringBuilder out, Pattern pattern, String tag, int[][] commentRanges) {
        Matcher matcher = find(html, pattern, commentRanges);
        if (matcher == null) {
            return false;
        }
        out.append(html, 0, matcher.end()).append(tag).append(html, matcher.end(), html.length());
        return true;
    }

    private static Matcher find(String html, Pattern pattern, int[][] commentRanges) {
        Matcher matcher = pattern.matcher(html);
        while (matcher.find()) {
            if (!inComment(matcher.start(), commentRanges)) {
                return matcher;
            }
        }
        return null;
    }

    private static boolean inComment(int index, int[][] commentRanges) {
        for (int[] range : commentRanges) {
            if (index >= range[0] && index <= range[1]) {
                return true;
            }
        }
        return false;
    }
}
