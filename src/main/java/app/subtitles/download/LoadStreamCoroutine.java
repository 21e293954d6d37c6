package app.subtitles.download;

import H5.d;

import J5.i_2;

import Q5.p;

/**
 * Coroutine body that reads the stream with this id from the database. It never suspends. create
 * copies viewModel and id, so each launch runs on a fresh instance.
 */
public final class LoadStreamCoroutine extends i_2 implements p {

    public final PlayerViewModel viewModel;
    public final long id;

    public LoadStreamCoroutine(final PlayerViewModel viewModel, final long id, final d completion) {
        super(2, completion);
        this.viewModel = viewModel;
        this.id = id;
    }

    @Override
    public final d create(Object value, d completion) {
        return new LoadStreamCoroutine(this.viewModel, this.id, completion);
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        return ((LoadStreamCoroutine) this.create(o, (d) o1)).invokeSuspend(D5.k_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        I5.a_2 suspended = I5.a_2.COROUTINE_SUSPENDED;
        com.bumptech.glide.c_2.A(result);
        return this.viewModel.database.streamDao().getById(this.id);
    }
}
