/*
 * Coroutine body that publishes each list it is given as the search view model's current items.
 * create stores the incoming list on a new instance, and invokeSuspend casts it back and sets it
 * on itemsFlow. The list replaces the previous one whole; nothing is merged.
 */
package app.search;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import java.util.List;

public final class HistoryListCollector extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * Set by create before invokeSuspend runs; invokeSuspend reads it back as a List.
     */
    public Object value;
    public final SearchViewModel viewModel;

    public HistoryListCollector(SearchViewModel searchViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = searchViewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        HistoryListCollector historyListCollector = new HistoryListCollector(this.viewModel, continuation);
        historyListCollector.value = value;
        return historyListCollector;
    }

    @Override
    public final Object invoke(Object list, Object continuation) {
        return ((HistoryListCollector) create((List) list, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        List list = (List) this.value;
        // A list equal to the current one does not wake collectors, since StateFlow compares
        // values by equality.
        this.viewModel.itemsFlow.setValue(list);
        return Unit.INSTANCE;
    }
}
