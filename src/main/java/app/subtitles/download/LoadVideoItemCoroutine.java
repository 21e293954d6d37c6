package app.subtitles.download;

import H5.d;

import J5.i_2;

import Q5.p;

import app.data.db.SubtitleStore;

import com.ralnerel.subtitlewithmovie.data.model.VideoItem;

/**
 * Coroutine body that loads a VideoItem by id. It never suspends, and create copies viewModel and
 * id for each launch.
 */
public final class LoadVideoItemCoroutine extends i_2 implements p {

    public final PlayerViewModel viewModel;
    public final long id;

    public LoadVideoItemCoroutine(final PlayerViewModel viewModel, final long id, final d completion) {
        super(2, completion);
        this.viewModel = viewModel;
        this.id = id;
    }

    @Override
    public final d create(Object value, d completion) {
        return new LoadVideoItemCoroutine(this.viewModel, this.id, completion);
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        return ((LoadVideoItemCoroutine) this.create(o, (d) o1)).invokeSuspend(D5.k_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        I5.a_2 suspended = I5.a_2.COROUTINE_SUSPENDED;
        com.bumptech.glide.c_2.A(result);
        SubtitleStore store = this.viewModel.database.subtitleStore();
        long id = this.id;
        VideoItem item = store.getVideoItemById(id);
        // A missing row throws IllegalArgumentException naming the id instead of returning null,
        // so callers always receive a non-null VideoItem or an error.
        if (item == null) {
            throw new IllegalArgumentException("id not found " + id);
        }

        return item;
    }
}
