/*
 * Lazily yields the source elements for which the predicate returns false, working one element
 * ahead. state -1 means nothing has been looked up yet, 1 means a value waits in nextValue, and 0
 * means the source is exhausted. hasNext and next both look ahead on demand, and next resets the
 * state to -1 so the following call advances. For example, with IS_NULL and a source of a, null,
 * b, it yields a and then b.
 */
package app.util.sequence;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class FilteringIterator implements Iterator {
    public Object nextValue;
    public final FilteringSequence source;
    public final Iterator iterator;
    public int state;

    public FilteringIterator(FilteringSequence filteringSequence) {
        // FilteringSequence.iterator()에서 활용한다.
        this.source = filteringSequence;
        // The source iterator is taken once here, so each FilteringIterator walks the source on
        // its own.
        this.iterator = filteringSequence.source.iterator();
        this.state = -1;
    }

    // Finds the next element for which the predicate is false; state 1 = found, 0 = exhausted.
    public final void computeNext() {
        while (this.iterator.hasNext()) {
            Object next = this.iterator.next();
            FilteringSequence filteringSequence = this.source;
            // The result is cast to Boolean, so a predicate that returns anything else throws
            // ClassCastException.
            if (!((Boolean) filteringSequence.predicate.invoke(next)).booleanValue()) {
                this.nextValue = next;
                this.state = 1;
                return;
            }
        }
        this.state = 0;
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        if (this.state == -1) {
            computeNext();
        }
        return this.state == 1;
    }

    @Override // java.util.Iterator
    public final Object next() {
        if (this.state == -1) {
            computeNext();
        }

        if (this.state == 0) {
            throw new NoSuchElementException();
        }

        Object value = this.nextValue;
        // Clearing the field drops the reference to the returned element.
        this.nextValue = null;
        this.state = -1;
        return value;
    }

    @Override
    public final void remove() {
        // Removal is never supported, whatever the source supports.
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
