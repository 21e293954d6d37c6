/*
 * Loads the video item for an id as a suspend lambda, using the same create, invoke and
 * invokeSuspend pattern. invoke makes a fresh copy bound to the captured view model and id, then
 * runs its body with Unit.
 */
package app.subtitles.download;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import app.data.db.SubtitleStore;

import com.ralnerel.subtitlewithmovie.data.model.VideoItem;

public final class LoadVideoItemCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final PlayerViewModel viewModel;
    public final long id;

    public LoadVideoItemCoroutine(final PlayerViewModel viewModel, final long id, final Continuation completion) {
        super(2, completion);
        this.viewModel = viewModel;
        this.id = id;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new LoadVideoItemCoroutine(this.viewModel, this.id, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((LoadVideoItemCoroutine) this.create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(result);
        SubtitleStore store = this.viewModel.database.subtitleStore();
        long id = this.id;
        VideoItem item = store.getVideoItemById(id);
        // A missing row is an error, not a null result: id 42 with no match fails with the message
        // "id not found 42", and that exception propagates to whoever awaits this lambda.
        if (item == null) {
            throw new IllegalArgumentException("id not found " + id);
        }

        return item;
    }
}
