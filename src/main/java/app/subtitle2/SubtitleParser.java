/*
 * Reads numbered, timed subtitle text from a stream as UTF-8 into a list of Subtitle entries. Each
 * pass of the outer loop fills one entry. An optional number line sets the id, a time-range line
 * sets startTime, endTime, timeIn and timeOut, and the lines up to a blank line or end of input
 * become the text. Each filled entry is added and replaced with a fresh all-default one. Any
 * Exception prints its trace and yields null instead of a partial list.
 */
package app.subtitle2;

import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class SubtitleParser {
    public static final Charset utf8Charset;
    /**
     * find takes the first run of digits, so the line "12" gives id 12.
     */
    public static final Pattern numberPattern;
    /**
     * The greedy .* makes group 2 the last timestamp on the line; for "00:00:01,000 -->
     * 00:00:04,500", group 1 is 00:00:01,000 and group 2 is 00:00:04,500.
     */
    public static final Pattern timeRangePattern;

    static {
        // Cache regex patterns statically
        timeRangePattern =
                Pattern.compile("([\\d]{2}:[\\d]{2}:[\\d]{2},[\\d]{3}).*([\\d]{2}:[\\d]{2}:[\\d]{2},[\\d]{3})");
        numberPattern =
                Pattern.compile("(\\d+)");

        Charset charset = StandardCharsets.UTF_8;
        Intrinsics.checkNotNullExpressionValue(charset, "UTF_8");
        utf8Charset = charset;
    }

    public static ArrayList parse(InputStream stream) {
        ArrayList subtitles = null;
        try {
            Closeable closeable = new BufferedReader(new InputStreamReader(stream, utf8Charset));
            try {
                BufferedReader bufferedReader =
                        (BufferedReader) closeable;
                subtitles = new ArrayList();
                // The flags value 127 starts every entry with id 0 and null strings, and timeIn
                // and timeOut stay 0 unless a time line matches.
                Subtitle subtitle = new Subtitle(0, 127, null, null, null);
                StringBuilder sb = new StringBuilder();
                // Entries are read until the end of input; ready() could be false before it when
                // no data is buffered yet.
                String firstLine;
                while ((firstLine = bufferedReader.readLine()) != null) {
                    Matcher idMatcher = numberPattern.matcher(firstLine);
                    if (idMatcher.find()) {
                        String idStr = idMatcher.group(1);
                        Intrinsics.checkNotNullExpressionValue(idStr, "group(...)");
                        subtitle.id = Integer.parseInt(idStr);
                        // If input ends here, firstLine becomes null and the matcher call below
                        // throws, which the outer catch turns into a null result.
                        firstLine = bufferedReader.readLine();
                    }
                    Matcher timeMatcher = timeRangePattern.matcher(firstLine);
                    if (timeMatcher.find()) {
                        subtitle.startTime = timeMatcher.group(1);
                        subtitle.timeIn = SubtitleTime.parse(subtitle.startTime);
                        subtitle.endTime = timeMatcher.group(2);
                        subtitle.timeOut = SubtitleTime.parse(subtitle.endTime);
                    }
                    String line;
                    while (true) {
                        line = bufferedReader.readLine();

                        // A blank line, or the end of the file, ends the current entry's text
                        if (line != null && line.length() != 0) {
                            sb.append(line);

                            // A space joins lines unless the line already ends with one, so
                            // "Hello" and "world" build "Hello world ".
                            if (!StringsKt.endsWith(line, " ", false)) {
                                sb.append(" ");
                            }
                        } else {
                            break;
                        }
                    }
                    // Drops the last character, which is the joining space or the line's own
                    // trailing space, turning "Hello world " into "Hello world"; nothing is
                    // dropped when no text was read.
                    if (sb.length() != 0) sb.delete(sb.length() - 1, sb.length());
                    String text = sb.toString();
                    // The builder is cleared here so the next entry starts empty.
                    sb.setLength(0);
                    if (text != null && text.length() != 0) {
                        Pattern tagPattern = Pattern.compile("<[^>]*>");
                        Intrinsics.checkNotNullExpressionValue(tagPattern, "compile(...)");
                        // Removes everything from < to the next >, so "<i>Hi</i>" becomes "Hi"; an
                        // empty text skips this and is stored as "", not null.
                        text = tagPattern.matcher(text).replaceAll("");
                        Intrinsics.checkNotNullExpressionValue(text, "replaceAll(...)");
                    }
                    subtitle.text = text;
                    // Entries are added even without text or times, keeping their defaults.
                    subtitles.add(subtitle);
                    subtitle = new Subtitle(0, 127, null, null, null);
                }
            } catch (Throwable thrown) {
                // The reader goes to closeFinally both on failure and after normal completion.
                CloseableKt.closeFinally(closeable, thrown);
                // closeFinally closes the reader before the rethrow, so the outer catch handles
                // Exceptions while Errors leave the method.
                throw thrown;
            }
            CloseableKt.closeFinally(closeable, null);
        } catch (Exception e) {
            e.printStackTrace();
            // A file that can't be read to its end gives no list, which callers report.
            subtitles = null;
        }
        // Returns the full list, or null after any caught Exception.
        return subtitles;
    }
}
