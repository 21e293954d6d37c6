package app.subtitle2;

import R5.i_2;

import Y5.p;

import a3.a_2;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads entries made of an optional numeric id line, a time-range line, then text lines ended by a
 * blank line.
 */
public abstract class SubtitleParser {
    public static final Charset utf8Charset;
    public static final Pattern numberPattern;
    public static final Pattern timeRangePattern;

    static {
        // Cache regex patterns statically
        timeRangePattern =
                Pattern.compile("([\\d]{2}:[\\d]{2}:[\\d]{2},[\\d]{3}).*([\\d]{2}:[\\d]{2}:[\\d]{2},[\\d]{3})");
        numberPattern =
                Pattern.compile("(\\d+)");

        Charset charset = StandardCharsets.UTF_8;
        i_2.d(charset, "UTF_8");
        utf8Charset = charset;
    }

    public static ArrayList parse(InputStream stream) {
        ArrayList arrayList = null;
        try {
            Closeable closeable = new BufferedReader(new InputStreamReader(stream, utf8Charset));
            try {
                BufferedReader bufferedReader =
                        (BufferedReader) (Object) closeable;
                arrayList = new ArrayList();
                // 127 sets every default bit, so the id starts at 0 and the strings start as null.
                Subtitle subtitle = new Subtitle(0, 127, null, null, null);
                StringBuilder sb = new StringBuilder();
                // ready() can be false before end of input when no data is buffered yet, which
                // ends parsing early.
                while (bufferedReader.ready()) {
                    String id = bufferedReader.readLine();
                    // When the first line holds a number it becomes the id and the next line is
                    // read as the time range; otherwise the same line is tried as the time range.
                    Matcher idMatcher = numberPattern.matcher(id);
                    if (idMatcher.find()) {
                        String idStr = idMatcher.group(1);
                        i_2.d(idStr, "group(...)");
                        subtitle.id = Integer.parseInt(idStr);
                        id = bufferedReader.readLine();
                    }
                    Matcher timeMatcher = timeRangePattern.matcher(id);
                    if (timeMatcher.find()) {
                        subtitle.startTime = timeMatcher.group(1);
                        subtitle.timeIn = SubtitleTime.parse(subtitle.startTime);
                        subtitle.endTime = timeMatcher.group(2);
                        subtitle.timeOut = SubtitleTime.parse(subtitle.endTime);
                    }
                    String line;
                    while (true) {
                        line = bufferedReader.readLine();
                        i_2.b(line);

                        // A blank line ends the current entry's text
                        if (line.length() != 0) {
                            sb.append(line);

                            i_2.b(id);
                            if (!p.C(id, " ", false)) {
                                sb.append(" ");
                            }
                        } else {
                            break;
                        }
                    }
                    // Removes the last character appended for this entry.
                    sb.delete(sb.length() - 1, sb.length());
                    String text = sb.toString();
                    sb.setLength(0);
                    if (text != null && text.length() != 0) {
                        // Strips anything between angle brackets, such as markup tags, from
                        // non-empty text.
                        Pattern compile = Pattern.compile("<[^>]*>");
                        i_2.d(compile, "compile(...)");
                        text = compile.matcher(text).replaceAll("");
                        i_2.d(text, "replaceAll(...)");
                    }
                    subtitle.text = text;
                    arrayList.add(subtitle);
                    // A fresh Subtitle per entry keeps the ones already added from being
                    // overwritten.
                    subtitle = new Subtitle(0, 127, null, null, null);
                }
            } catch (Throwable th2) {
                // The reader goes to a_2.e both on failure and after normal completion.
                a_2.e(closeable, th2);
                throw th2;
            }
            a_2.e(closeable, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return arrayList;
    }
}
