/*
 * Coroutine body that writes one StreamDetails record back through the DAO's update. create copies
 * the captured DAO and details into a fresh instance. invoke builds such an instance for the given
 * scope, runs its body at once and returns Unit.
 */
package app.details;

import app.data.db.StreamDetailsDao;

import com.ralnerel.subtitlewithmovie.data.model.StreamDetails;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class SaveStreamDetailsCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final StreamDetails details;
    public final StreamDetailsDao streamDetailsDao;

    public SaveStreamDetailsCoroutine(StreamDetailsDao streamDetailsDao, StreamDetails streamDetails, Continuation continuation) {
        super(2, continuation);
        this.streamDetailsDao = streamDetailsDao;
        this.details = streamDetails;
    }


    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new SaveStreamDetailsCoroutine(this.streamDetailsDao, this.details, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        SaveStreamDetailsCoroutine coroutine = (SaveStreamDetailsCoroutine) this.create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        // The value returned by invokeSuspend is not passed on; invoke returns the Unit held in
        // the local instead.
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the result handed in is a failure, before any database work is done.
        kotlin.ResultKt.throwOnFailure(result);
        // The body has no suspension point, so the update runs on whatever thread executes the
        // coroutine.
        this.streamDetailsDao.update(this.details);
        return Unit.INSTANCE;
    }
}
