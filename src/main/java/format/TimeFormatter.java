package format;

import android.text.format.DateUtils;

/**
 * Text of a video duration for the list rows: milliseconds as "MM:SS", or "H:MM:SS" from an hour
 * up.
 */
public final class TimeFormatter {
    private TimeFormatter() {
    }

    public static String format(long durationMillis) {
        return DateUtils.formatElapsedTime(durationMillis / 1000);
    }
}
