/*
 * Holds a capture frame rate (float) and a temporal layer count (int), built either from values or
 * from a Parcel. equals compares both fields, and hashCode folds them with the same 527/31 scheme
 * used elsewhere in this package. The Parcel constructor reads a float and then an int, matching
 * writeToParcel. The K_2 methods do nothing or return null.
 */
package app.media;

import W2.t_2;

import android.os.Parcel;
import android.os.Parcelable;

import o0.I_2;
import o0.K_2;
import o0.q_2;

public final class SmtaMetadata implements K_2 {
    public static final Parcelable.Creator<SmtaMetadata> CREATOR = new t_2(5);
    public final float captureFrameRate;
    public final int svcTemporalLayerCount;

    public SmtaMetadata(int svcTemporalLayerCount, float captureFrameRate) {
        this.captureFrameRate = captureFrameRate;
        this.svcTemporalLayerCount = svcTemporalLayerCount;
    }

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
        if (obj != null && SmtaMetadata.class == obj.getClass()) {
            SmtaMetadata smtaMetadata = (SmtaMetadata) obj;
            // The rate is compared with float ==, so two instances whose rate is NaN are never
            // equal unless they are the same object, which the identity check above catches.
            if (this.captureFrameRate == smtaMetadata.captureFrameRate && this.svcTemporalLayerCount == smtaMetadata.svcTemporalLayerCount) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The result is (Float.hashCode(rate) + 527) * 31 + layerCount. A layer count of 4 simply
        // adds 4 after the multiply.
        return this.svcTemporalLayerCount + ((Float.valueOf(this.captureFrameRate).hashCode() + 527) * 31);
    }

    @Override
    public final String toString() {
        float frameRate = this.captureFrameRate;
        int layerCount = this.svcTemporalLayerCount;
        // The fixed text is 23 characters for "smta: captureFrameRate=" plus 24 for ",
        // svcTemporalLayerCount=", which makes 47. The longest int adds 11 more, giving 58, so 66
        // plus the rate's text is always enough room.
        StringBuilder sb = new StringBuilder(String.valueOf(frameRate).length() + 66);
        sb.append("smta: captureFrameRate=");
        sb.append(frameRate);
        sb.append(", svcTemporalLayerCount=");
        sb.append(layerCount);
        return sb.toString();
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        // The float is written before the int. The Parcel constructor below reads them in that
        // same order.
        parcel.writeFloat(this.captureFrameRate);
        parcel.writeInt(this.svcTemporalLayerCount);
    }

    public SmtaMetadata(Parcel parcel) {
        this.captureFrameRate = parcel.readFloat();
        this.svcTemporalLayerCount = parcel.readInt();
    }
}
