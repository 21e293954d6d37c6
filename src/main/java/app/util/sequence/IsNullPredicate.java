/*
 * Single-argument function that returns true exactly when its argument is null. IS_NULL is the
 * shared instance that FilteringSequence kind 0 uses to skip nulls.
 */
package app.util.sequence;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class IsNullPredicate extends Lambda implements Function1 {
    public static final IsNullPredicate IS_NULL = new IsNullPredicate(1);

    @Override
    public final Object invoke(Object value) {
        return Boolean.valueOf(value == null);
    }

    public IsNullPredicate(int arity) {
        super(arity);
    }
}
