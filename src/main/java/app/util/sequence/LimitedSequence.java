package app.util.sequence;

import collection.CountingIterator;
import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;

public final class LimitedSequence implements Sequence {
    public final Sequence sequence;
    public final int count;
    public LimitedSequence(Sequence sequence, int count) {
        Intrinsics.checkNotNullParameter(sequence, "sequence");
        this.sequence = sequence;
        this.count = count;
        // A negative count is rejected, so every instance holds a count of zero or more.
        if (count < 0) {
            throw new IllegalArgumentException(("count must be non-negative, but was " + count + '.').toString());
        }
    }
    // Adds to the count; wraps this sequence instead when the sum overflows.
    public final Sequence drop(int n) {
        int total = this.count + n;
        // For example, count Integer.MAX_VALUE with n 1 gives a negative total, so this sequence
        // is wrapped with count 1 instead.
        return total < 0 ? new LimitedSequence(this, n) : new LimitedSequence(this.sequence, total);
    }
    @Override
    public final Iterator iterator() {
        return new CountingIterator(this);
    }
}
