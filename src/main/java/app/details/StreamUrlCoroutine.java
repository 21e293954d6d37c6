/*
 * Coroutine body that looks up stored stream details by the URL of the StreamDetails in a shared
 * Ref.ObjectRef, and returns whatever findByUrl gives back. As with StreamIdCoroutine, the holder
 * is read only when invokeSuspend runs, so later writes to it are seen. create copies the DAO and
 * holder into a fresh instance, and invoke runs it straight away.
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

public final class StreamUrlCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final Ref.ObjectRef holder;
    public final StreamDetailsDao streamDetailsDao;

    public StreamUrlCoroutine(StreamDetailsDao streamDetailsDao, Ref.ObjectRef objectHolder, Continuation continuation) {
        super(2, continuation);
        this.streamDetailsDao = streamDetailsDao;
        this.holder = objectHolder;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new StreamUrlCoroutine(this.streamDetailsDao, this.holder, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((StreamUrlCoroutine) this.create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        Object value = this.holder.element;
        // Throws while the holder is still empty; a holder containing something other than
        // StreamDetails throws ClassCastException on the next line.
        Intrinsics.checkNotNull(value);
        String url = ((StreamDetails) value).getUrl();
        return this.streamDetailsDao.findByUrl(url);
    }
}
