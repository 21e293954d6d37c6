/*
 * Converts an SRT time stamp into milliseconds by reading hours, minutes, seconds and milliseconds
 * in turn.
 */
package app.subtitle2;

/**
 * SRT time stamps: "HH:MM:SS,mmm" to milliseconds.
 */
public final class SubtitleTime {
    private SubtitleTime() {
    }

    public static long parse(String time) {
        // Splitting on colon, comma or dot turns "01:02:03,004" into 3723004 ms.
        String[] hms = time.trim().split("[:,.]");
        return ((Long.parseLong(hms[0]) * 60 + Long.parseLong(hms[1])) * 60 + Long.parseLong(hms[2])) * 1000
                + Long.parseLong(hms[3]);
    }
}
