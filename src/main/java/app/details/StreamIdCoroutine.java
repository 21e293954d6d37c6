/*
 * Coroutine body that inserts the StreamDetails held in a shared Ref.ObjectRef and returns the new
 * row id as a Long. The holder is read when the body runs, not when the coroutine is built, so the
 * value inserted is whatever the holder contains at that moment. create copies the DAO and holder
 * into a fresh instance, and invoke runs that instance directly and returns its result.
 */
package app.details;

import app.data.db.StreamDetailsDao;

import com.ralnerel.subtitlewithmovie.data.model.StreamDetails;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import kotlinx.coroutines.CoroutineScope;

public final class StreamIdCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final Ref.ObjectRef holder;
    public final StreamDetailsDao streamDetailsDao;

    public StreamIdCoroutine(StreamDetailsDao streamDetailsDao, Ref.ObjectRef objectHolder, Continuation continuation) {
        super(2, continuation);
        this.streamDetailsDao = streamDetailsDao;
        this.holder = objectHolder;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new StreamIdCoroutine(this.streamDetailsDao, this.holder, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((StreamIdCoroutine) this.create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        Object value = holder.element;
        // An empty holder throws here, so the holder must be filled before the coroutine starts.
        Intrinsics.checkNotNull(value);
        return new Long(this.streamDetailsDao.insert((StreamDetails) value));
    }
}
