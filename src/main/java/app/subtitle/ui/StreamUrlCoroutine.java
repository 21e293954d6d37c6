/*
 * Coroutine body that looks up stored stream details by the held details' URL and returns
 * findByUrl's result unchanged. invoke passes that result straight back instead of Unit, so the
 * lookup's value reaches the caller.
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

public final class StreamUrlCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final StreamDetailsDao repository;
    public final StreamDetails details;

    public StreamUrlCoroutine(StreamDetailsDao repository, StreamDetails details, Continuation completion) {
        super(2, completion);
        this.repository = repository;
        this.details = details;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new StreamUrlCoroutine(repository, details, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((StreamUrlCoroutine) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resumed value is rethrown before the lookup runs.
        kotlin.ResultKt.throwOnFailure(result);
        // Only the URL of details is used. Its other fields play no part in the lookup.
        return repository.findByUrl(details.getUrl());
    }
}
