/*
 * Collects a sequence into a list in one pass over its iterator.
 */
package app.util.sequence;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class SequenceUtils extends AbstractSequence {
    public static List toList(Sequence sequence) {
        Iterator it = sequence.iterator();
        // An empty sequence gives EmptyList.INSTANCE and one element gives listOf(x); only two or
        // more elements produce a new ArrayList.
        if (!it.hasNext()) {
            return EmptyList.INSTANCE;
        }
        Object next = it.next();
        if (!it.hasNext()) {
            return CollectionsKt.listOf(next);
        }
        ArrayList arrayList = new ArrayList();
        arrayList.add(next);
        do {
            arrayList.add(it.next());
        } while (it.hasNext());
        return arrayList;
    }
}
