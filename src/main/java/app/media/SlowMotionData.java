/*
 * Wraps a list of SlowMotionSegment objects and checks at construction that no segment starts
 * before the previous one ends. equals and hashCode come straight from the list, and writeToParcel
 * writes it with Parcel.writeList. The K_2 methods do nothing or return null.
 */
package app.media;

import W2.t_2;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import o0.I_2;
import o0.K_2;
import o0.q_2;

public final class SlowMotionData implements K_2 {
    public static final Parcelable.Creator<SlowMotionData> CREATOR = new t_2(3);
    /**
     * This is the constructor's own list object and is not copied. Changes made to that list later
     * show up here and are never checked again.
     */
    public final List segments;

    @Override // o0.K_2
    public final void d(I_2 builder) {
    }

    @Override // o0.K_2
    public final byte[] e() {
        return null;
    }

    @Override // o0.K_2
    public final q_2 a() {
        return null;
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && SlowMotionData.class == obj.getClass()) {
            return this.segments.equals(((SlowMotionData) obj).segments);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.segments.hashCode();
    }

    @Override
    public final String toString() {
        String segmentsText = String.valueOf(this.segments);
        StringBuilder sb = new StringBuilder(segmentsText.length() + 15);
        sb.append("SlowMotion: segments=");
        sb.append(segmentsText);
        return sb.toString();
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeList(this.segments);
    }

    public SlowMotionData(ArrayList segmentList) {
        this.segments = segmentList;
        // segments must not overlap
        boolean overlapping = false;
        // An empty list skips the scan, so overlapping stays false. Otherwise each segment is
        // compared only with the one before it. For 0–100 followed by 50–200, the start 50 is
        // below the previous end 100, which sets overlapping and stops the loop. Touching segments
        // such as 0–100 then 100–200 pass, because the test is strictly less-than.
        if (!segmentList.isEmpty()) {
            long previousEnd = ((SlowMotionSegment) segmentList.get(0)).endTimeMs;
            for (int i = 1; i < segmentList.size(); i++) {
                if (((SlowMotionSegment) segmentList.get(i)).startTimeMs < previousEnd) {
                    overlapping = true;
                    break;
                }
                previousEnd = ((SlowMotionSegment) segmentList.get(i)).endTimeMs;
            }
        }
        // The value given to r0.b_2.e is true only when the scan found no overlap.
        r0.b_2.e(overlapping ? false : true);
    }
}
