/*
 * Holds one subtitle entry: a numeric id, start and end timestamps as text, their parsed values in
 * timeIn and timeOut, and the entry text. SubtitleParser fills these mutable fields in place after
 * construction. Because equals and hashCode cover them, an entry's hash changes as it is filled.
 */
package app.subtitle2;

import kotlin.jvm.internal.Intrinsics;

public final class Subtitle {

    public final Subtitle related;
    public int id;
    public String startTime;
    public String endTime;
    public String text;
    public long timeIn;
    public long timeOut;

    // Each set bit in defaults replaces the matching argument with its default value.
    public Subtitle(int id, int defaults, String startTime, String endTime, String text) {
        // Passing 127 sets bits 1, 2, 4 and 8, so id becomes 0 and all three strings become null;
        // bits above 8 have no effect.
        int idValue;
        if ((defaults & 1) != 0) {
            idValue = 0;
        } else {
            idValue = id;
        }
        if ((defaults & 2) != 0) {
            startTime = null;
        }
        if ((defaults & 4) != 0) {
            endTime = null;
        }
        if ((defaults & 8) != 0) {
            text = null;
        }
        this.related = null;
        this.id = idValue;
        this.startTime = startTime;
        this.endTime = endTime;
        this.text = text;
        this.timeIn = 0L;
        this.timeOut = 0L;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Subtitle)) {
            return false;
        }
        Subtitle subtitle = (Subtitle) obj;
        // related is final and set to null by the only constructor, so it always compares equal
        // and equality rests on the other six fields.
        if (this.id != subtitle.id || !Intrinsics.areEqual(this.startTime, subtitle.startTime) || !Intrinsics.areEqual(this.endTime, subtitle.endTime) || !Intrinsics.areEqual(this.text, subtitle.text) || this.timeIn != subtitle.timeIn || this.timeOut != subtitle.timeOut || !Intrinsics.areEqual(this.related, subtitle.related)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int idHash = this.id * 31;
        String start = this.startTime;
        int startHash = (idHash + (start == null ? 0 : start.hashCode())) * 31;
        String end = this.endTime;
        int endHash = (startHash + (end == null ? 0 : end.hashCode())) * 31;
        String body = this.text;
        int textHash = (endHash + (body == null ? 0 : body.hashCode())) * 31;
        long inTime = this.timeIn;
        long outTime = this.timeOut;
        // Each long is folded to an int as x ^ (x >>> 32), so a timeIn of 5 contributes 5, before
        // it joins the 31-multiplier chain.
        int timeHash = (((textHash + ((int) (inTime ^ (inTime >>> 32)))) * 31) + ((int) (outTime ^ (outTime >>> 32)))) * 31;
        Subtitle related = this.related;
        return timeHash + (related != null ? related.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // related is left out of the text.
        return "Subtitle [id=" + this.id + ", startTime=" + this.startTime + ", endTime=" + this.endTime + ", text=" + this.text + ", timeIn=" + this.timeIn + ", timeOut=" + this.timeOut + "]";
    }
}
