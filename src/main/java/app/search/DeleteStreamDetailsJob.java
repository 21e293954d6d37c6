package app.search;

/**
 * Coroutine body that deletes one stream details row by id and returns whatever deleteById
 * returns.
 */
public final class DeleteStreamDetailsJob extends J5.i_2 implements Q5.p {
    public final long $id;
    public final MediaViewModel viewModel;

    public DeleteStreamDetailsJob(MediaViewModel mediaViewModel, long id, H5.d continuation) {
        super(2, continuation);
        this.viewModel = mediaViewModel;
        this.$id = id;
    }

    @Override
    public final H5.d create(Object value, H5.d continuation) {
        // Each run gets a fresh instance carrying the same view model and id.
        return new DeleteStreamDetailsJob(this.viewModel, this.$id, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((DeleteStreamDetailsJob) create((a6.x_2) scope, (H5.d) continuation)).invokeSuspend(D5.k_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        I5.a_2 coroutineSingletons = I5.a_2.COROUTINE_SUSPENDED;
        com.bumptech.glide.c_2.A(result);
        return this.viewModel.streamDetailsDao.deleteById(this.$id);
    }
}
