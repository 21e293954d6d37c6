package app.search;

import java.util.Map;

/**
 * Forwards each emitted map unchanged into suggestionFlow, which is also the object held by
 * visibleHintFlow.
 */
public final class HintMapCollector extends J5.i_2 implements Q5.p {

    public Object value;
    public final SearchViewModel viewModel;

    public HintMapCollector(SearchViewModel searchViewModel, H5.d continuation) {
        super(2, continuation);
        this.viewModel = searchViewModel;
    }

    @Override
    public final H5.d create(Object value, H5.d continuation) {
        HintMapCollector hintMapCollector = new HintMapCollector(this.viewModel, continuation);
        // The emitted map is stored on the fresh instance so invokeSuspend can read it back.
        hintMapCollector.value = value;
        return hintMapCollector;
    }

    @Override
    public final Object invoke(Object map, Object continuation) {
        return ((HintMapCollector) create((Map) map, (H5.d) continuation)).invokeSuspend(D5.k_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        com.bumptech.glide.c_2.A(result);
        Map map = (Map) this.value;
        this.viewModel.suggestionFlow.k(map);
        return D5.k_2.a;
    }
}
