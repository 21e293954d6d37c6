/*
 * Coroutine body that inserts the held StreamDetails through the DAO and returns the long from
 * insert, boxed as a Long. Unlike the Unit-returning coroutines beside it, invoke returns the
 * body's result directly, so the caller gets that value back.
 */
package app.subtitle.ui;

import app.data.db.StreamDetailsDao;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import com.ralnerel.subtitlewithmovie.data.model.StreamDetails;

public final class StreamLengthCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final StreamDetailsDao repository;
    public final StreamDetails details;

    public StreamLengthCoroutine(StreamDetailsDao repository, StreamDetails details, Continuation completion) {
        super(2, completion);
        this.repository = repository;
        this.details = details;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new StreamLengthCoroutine(repository, details, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((StreamLengthCoroutine) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        // new Long always makes a fresh box. The value is whatever insert returned.
        return new Long(repository.insert(details));
    }
}
