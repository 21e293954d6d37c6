/*
 * Holds one timed segment as a start time, an end time and an int speed divisor. The constructor
 * gives r0.b_2.e the result of startTimeMs < endTimeMs before storing any field. equals and
 * hashCode use all three fields, and writeToParcel writes them as long, long, int, which is the
 * order any reader must follow.
 */
package app.media;

import W2.t_2;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.Locale;

import r0.w_2;

public final class SlowMotionSegment implements Parcelable {
    public static final Parcelable.Creator<SlowMotionSegment> CREATOR = new t_2(4);
    public final long endTimeMs;
    public final int speedDivisor;
    public final long startTimeMs;

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    public SlowMotionSegment(int speedDivisor, long startTimeMs, long endTimeMs) {
        // Both a zero-length segment (start equal to end) and a reversed one make this expression
        // false.
        r0.b_2.e(startTimeMs < endTimeMs);
        this.startTimeMs = startTimeMs;
        this.endTimeMs = endTimeMs;
        this.speedDivisor = speedDivisor;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && SlowMotionSegment.class == obj.getClass()) {
            SlowMotionSegment slowMotionSegment = (SlowMotionSegment) obj;
            if (this.startTimeMs == slowMotionSegment.startTimeMs && this.endTimeMs == slowMotionSegment.endTimeMs && this.speedDivisor == slowMotionSegment.speedDivisor) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Boxing the three fields in the same order as equals keeps the hash consistent with
        // equality. Arrays.hashCode folds them start first, then end, then divisor.
        return Arrays.hashCode(new Object[]{Long.valueOf(this.startTimeMs), Long.valueOf(this.endTimeMs), Integer.valueOf(this.speedDivisor)});
    }

    @Override
    public final String toString() {
        int i = w_2.a;
        Locale locale = Locale.US;
        return "Segment: startTimeMs=" + this.startTimeMs + ", endTimeMs=" + this.endTimeMs + ", speedDivisor=" + this.speedDivisor;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        // The two longs come before the int, so a reader must call readLong twice and then
        // readInt.
        parcel.writeLong(this.startTimeMs);
        parcel.writeLong(this.endTimeMs);
        parcel.writeInt(this.speedDivisor);
    }
}
