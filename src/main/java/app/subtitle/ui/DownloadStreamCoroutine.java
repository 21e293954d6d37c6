/*
 * Coroutine body that writes the held StreamDetails back through the DAO's update and returns
 * Unit. invoke builds a new instance via create, using the scope only for a cast, and runs its
 * body at once, so the database call happens on whatever thread starts the coroutine.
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

public final class DownloadStreamCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final StreamDetailsDao repository;
    public final StreamDetails details;

    public DownloadStreamCoroutine(StreamDetailsDao repository, StreamDetails details, Continuation completion) {
        super(2, completion);
        this.repository = repository;
        this.details = details;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new DownloadStreamCoroutine(repository, details, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        DownloadStreamCoroutine downloadStreamCoroutine = (DownloadStreamCoroutine) create((CoroutineScope) scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        downloadStreamCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resumed value is rethrown here, before any write, so update runs only on
        // success.
        kotlin.ResultKt.throwOnFailure(result);
        // Whatever update returns is not used.
        repository.update(details);
        return Unit.INSTANCE;
    }
}
