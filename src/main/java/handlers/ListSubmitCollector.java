package handlers;

import java.util.List;

import app.fragment.SearchSuggestionFragment;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Flow collector by kind that submits each emitted list to an adapter; 2: SearchSuggestionFragment's
 * suggestion list (itemsFlow) goes to its adapter.
 */
public final class ListSubmitCollector implements FlowCollector {
    public final int kind;
    public final Object target;

    public ListSubmitCollector(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        SearchSuggestionFragment fragment = (SearchSuggestionFragment) target;
        fragment.adapter.submitList((List) value);
        return Unit.INSTANCE;
    }
}
