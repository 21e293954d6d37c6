/*
 * Runs one database lookup as a suspend lambda. create copies the captured view model and id onto
 * a new completion, and invoke builds that copy and starts its body with Unit. invokeSuspend then
 * returns the stream details found for the id.
 */
package app.subtitles.download;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class LoadStreamCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final PlayerViewModel viewModel;
    public final long id;

    public LoadStreamCoroutine(final PlayerViewModel viewModel, final long id, final Continuation completion) {
        super(2, completion);
        this.viewModel = viewModel;
        this.id = id;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new LoadStreamCoroutine(this.viewModel, this.id, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((LoadStreamCoroutine) this.create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // Rethrows if the value resumed into this lambda is a failure. Otherwise the DAO result is
        // returned directly, so the body finishes without suspending.
        ResultKt.throwOnFailure(result);
        return this.viewModel.database.streamDetailsDao().findById(this.id);
    }
}
