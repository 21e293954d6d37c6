/*
 * An abstract Parcelable base for saved state that wraps a parent Parcelable, using the emptyState
 * object to stand for "no parent". The value constructor rejects null and stores emptyState as
 * null, and writeToParcel then writes that null. The Parcel constructor turns a null it reads back
 * into emptyState, so passing emptyState in yields emptyState again after a round trip.
 */
package app.state;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class ParcelableState implements Parcelable {
    public final Parcelable superState;
    public static final EmptyState emptyState = new EmptyState();

    public static final Parcelable.Creator<ParcelableState> CREATOR = new A3.b_2(5);

    /**
     * This constructor leaves superState null, and writeToParcel writes that null as is.
     */
    public ParcelableState() {
        this.superState = null;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(this.superState, flags);
    }

    public ParcelableState(Parcelable parcelable) {
        if (parcelable == null) {
            throw new IllegalArgumentException("superState must not be null");
        }
        // Passing in emptyState stores null, so that marker object itself is never written to a
        // Parcel.
        this.superState = parcelable == emptyState ? null : parcelable;
    }

    public ParcelableState(Parcel parcel, ClassLoader classLoader) {
        Parcelable parcelable = parcel.readParcelable(classLoader);
        // A null read back is replaced by emptyState, so superState here is never null.
        this.superState = parcelable == null ? emptyState : parcelable;
    }
}
