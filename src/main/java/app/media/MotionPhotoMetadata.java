/*
 * Holds five long values: the start position and size of a photo, the start position and size of a
 * video, and the photo's presentation timestamp. Two instances are equal only when all five values
 * match, and hashCode folds the same five fields. writeToParcel and the Parcel constructor move
 * the fields in one fixed order. The three K_2 methods do nothing or return null, so callers of e
 * or a must accept null.
 */
package app.media;

import W2.t_2;

import android.os.Parcel;
import android.os.Parcelable;

import o0.I_2;
import o0.K_2;
import o0.q_2;

import t6.l_2;

public final class MotionPhotoMetadata implements K_2 {
    public static final Parcelable.Creator<MotionPhotoMetadata> CREATOR = new t_2(2);
    public final long photoPresentationTimestampUs;
    public final long photoSize;
    public final long photoStartPosition;
    public final long videoSize;
    public final long videoStartPosition;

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
        // Null and objects of any other class fall through to false. A value check follows only
        // after the exact class test succeeds.
        if (obj != null && MotionPhotoMetadata.class == obj.getClass()) {
            MotionPhotoMetadata motionPhotoMetadata = (MotionPhotoMetadata) obj;
            if (this.photoStartPosition == motionPhotoMetadata.photoStartPosition && this.photoSize == motionPhotoMetadata.photoSize && this.photoPresentationTimestampUs == motionPhotoMetadata.photoPresentationTimestampUs && this.videoStartPosition == motionPhotoMetadata.videoStartPosition && this.videoSize == motionPhotoMetadata.videoSize) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The hash is built from the innermost term outward. It starts at 527 plus
        // photoStartPosition's l_2.L value and multiplies by 31. It then adds photoSize's value
        // and multiplies by 31, and repeats this through photoPresentationTimestampUs and
        // videoStartPosition. videoSize's value is added last, with no multiply after it. Swapping
        // two fields in this chain changes every hash.
        return l_2.L(this.videoSize) + ((l_2.L(this.videoStartPosition) + ((l_2.L(this.photoPresentationTimestampUs) + ((l_2.L(this.photoSize) + ((l_2.L(this.photoStartPosition) + 527) * 31)) * 31)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "Motion photo metadata: photoStartPosition=" + this.photoStartPosition + ", photoSize=" + this.photoSize + ", photoPresentationTimestampUs=" + this.photoPresentationTimestampUs + ", videoStartPosition=" + this.videoStartPosition + ", videoSize=" + this.videoSize;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        // The write order is the wire format. The Parcel constructor reads the same five longs in
        // this order, so reordering only one side would put each value into the wrong field.
        parcel.writeLong(this.photoStartPosition);
        parcel.writeLong(this.photoSize);
        parcel.writeLong(this.photoPresentationTimestampUs);
        parcel.writeLong(this.videoStartPosition);
        parcel.writeLong(this.videoSize);
    }

    public MotionPhotoMetadata(long photoStartPosition, long photoSize, long photoPresentationTimestampUs, long videoStartPosition, long videoSize) {
        this.photoStartPosition = photoStartPosition;
        this.photoSize = photoSize;
        this.photoPresentationTimestampUs = photoPresentationTimestampUs;
        this.videoStartPosition = videoStartPosition;
        this.videoSize = videoSize;
    }

    public MotionPhotoMetadata(Parcel parcel) {
        this.photoStartPosition = parcel.readLong();
        this.photoSize = parcel.readLong();
        this.photoPresentationTimestampUs = parcel.readLong();
        this.videoStartPosition = parcel.readLong();
        this.videoSize = parcel.readLong();
    }
}
