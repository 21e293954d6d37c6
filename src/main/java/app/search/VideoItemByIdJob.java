/*
 * create copies the captured view model and id into a new instance bound to the given
 * continuation, and invoke runs that instance's invokeSuspend at once. The body never suspends and
 * returns getVideoItemById's result as the coroutine's result, on the thread the coroutine runs
 * on.
 */
package app.search;

/**
 * Coroutine body that loads one video item row by id and returns whatever getVideoItemById returns.
 */
public final class VideoItemByIdJob extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final long id;
    public final MediaViewModel viewModel;

    public VideoItemByIdJob(MediaViewModel mediaViewModel, long id, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.viewModel = mediaViewModel;
        this.id = id;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        return new VideoItemByIdJob(this.viewModel, this.id, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((VideoItemByIdJob) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // throwOnFailure rethrows a failed resume value before the lookup, so no query runs after
        // a failure.
        kotlin.ResultKt.throwOnFailure(result);
        return this.viewModel.videoDao.getVideoItemById(this.id);
    }
}
