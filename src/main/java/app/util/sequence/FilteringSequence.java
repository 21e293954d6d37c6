package app.util.sequence;

import core.TransformingIterator;

import kotlin.jvm.functions.Function1;

import java.util.Iterator;

// Kind 0 skips the null elements of the source; kind 1 is iterated by TransformingIterator.
public final class FilteringSequence implements Sequence {
    public final int kind;
    public final Sequence source;
    public final Function1 predicate;

    /**
     * Kind 0 uses IS_NULL to skip the null elements of the given sequence.
     */
    public FilteringSequence(FilteringSequence sequence) {
        this.kind = 0;
        IsNullPredicate isNullPredicate = IsNullPredicate.IS_NULL;

        this.source = sequence;
        this.predicate = isNullPredicate;
    }

    @Override
    public final Iterator iterator() {
        switch (kind) {
            case 0:
                return new FilteringIterator(this);
            default:
                return new TransformingIterator(this);
        }
    }

    /**
     * Kind 1 stores function in predicate. Only kind 0 uses it as a filter.
     */
    public FilteringSequence(Sequence sequence, Function1 function) {
        this.kind = 1;
        this.source = sequence;
        this.predicate = function;
    }
}
