package app.search;

import java.util.List;

/**
 * Forwards each emitted list unchanged into the view model's itemsFlow, replacing the previous
 * value.
 */
public final class HistoryListCollector extends J5.i_2 implements Q5.p {

    public Object value;
    public final SearchViewModel viewModel;

    public HistoryListCollector(SearchViewModel searchViewModel, H5.d continuation) {
        super(2, continuation);
        this.viewModel = searchViewModel;
    }

    @Override
    public final H5.d create(Object value, H5.d continuation) {
        HistoryListCollector historyListCollector = new HistoryListCollector(this.viewModel, continuation);
        // The emitted list is stored on the fresh instance so invokeSuspend can read it back.
        historyListCollector.value = value;
        return historyListCollector;
    }

    @Override
    public final Object invoke(Object list, Object continuation) {
        return ((HistoryListCollector) create((List) list, (H5.d) continuation)).invokeSuspend(D5.k_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        com.bumptech.glide.c_2.A(result);
        List list = (List) this.value;
        this.viewModel.itemsFlow.k(list);
        return D5.k_2.a;
    }
}
