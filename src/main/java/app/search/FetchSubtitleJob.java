/*
 * Coroutine body that fetches the stored stream details whose URL equals a stream response's link.
 * create copies the captured view model and response into a new instance bound to the given
 * continuation, and invoke runs that instance's invokeSuspend at once. The body never suspends and
 * returns the DAO's result as the coroutine's result.
 */
package app.search;

import com.ralnerel.subtitlewithmovie.data.model.StreamResponse;

public final class FetchSubtitleJob extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final StreamResponse response;
    public final VideoViewModel viewModel;

    public FetchSubtitleJob(VideoViewModel videoViewModel, StreamResponse streamResponse, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.viewModel = videoViewModel;
        this.response = streamResponse;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        return new FetchSubtitleJob(this.viewModel, this.response, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((FetchSubtitleJob) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // throwOnFailure rethrows when the resume value carries a failure, so a failed start never
        // reaches the lookup.
        kotlin.ResultKt.throwOnFailure(result);
        // getLink is read only when the body runs, so the lookup uses whatever link the response
        // holds then.
        return this.viewModel.streamDetailsDao.findByUrl(this.response.getLink());
    }
}
