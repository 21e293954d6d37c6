/*
 * Coroutine body that publishes each map it is given into the search view model's suggestionFlow.
 * create stores the incoming map on a new instance, and invokeSuspend reads it back and sets it.
 * visibleHintFlow is the same flow object, so its collectors receive the map as well.
 */
package app.search;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import java.util.Map;

public final class HintMapCollector extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * Set by create before invokeSuspend runs; invokeSuspend reads it back as a Map.
     */
    public Object value;
    public final SearchViewModel viewModel;

    public HintMapCollector(SearchViewModel searchViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = searchViewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        HintMapCollector hintMapCollector = new HintMapCollector(this.viewModel, continuation);
        hintMapCollector.value = value;
        return hintMapCollector;
    }

    @Override
    public final Object invoke(Object map, Object continuation) {
        return ((HintMapCollector) create((Map) map, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        Map map = (Map) this.value;
        // StateFlow keeps only the latest map and does not re-notify collectors when the new map
        // equals the current one.
        this.viewModel.suggestionFlow.setValue(map);
        return Unit.INSTANCE;
    }
}
