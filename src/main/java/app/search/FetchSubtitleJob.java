package app.search;

import com.ralnerel.subtitlewithmovie.data.model.StreamResponse;

/**
 * Coroutine body that looks up stored stream details using the response link as the URL key.
 */
public final class FetchSubtitleJob extends J5.i_2 implements Q5.p {
    public final StreamResponse $response;
    public final VideoViewModel viewModel;

    public FetchSubtitleJob(VideoViewModel videoViewModel, StreamResponse streamResponse, H5.d continuation) {
        super(2, continuation);
        this.viewModel = videoViewModel;
        this.$response = streamResponse;
    }

    @Override
    public final H5.d create(Object value, H5.d continuation) {
        return new FetchSubtitleJob(this.viewModel, this.$response, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((FetchSubtitleJob) create((a6.x_2) scope, (H5.d) continuation)).invokeSuspend(D5.k_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        I5.a_2 coroutineSingletons = I5.a_2.COROUTINE_SUSPENDED;
        com.bumptech.glide.c_2.A(result);
        // The link from the response is passed to findByUrl unchanged, and its result is returned.
        return this.viewModel.streamDetailsDao.findByUrl(this.$response.getLink());
    }
}
