/*
 * A flow collector that hands each emitted PagingData to the picker's video adapter through
 * submitData, passing that call's suspension state back to the caller.
 */
package app.picker;

import androidx.paging.PagingData;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import com.ralnerel.subtitlewithmovie.activity.PickerActivity;

import kotlinx.coroutines.flow.FlowCollector;

/**
 * Both kinds pass every value to the video adapter's submitData, so the kind does not change behaviour here.
 */
public final class PickerFlowCollector implements FlowCollector {
    public final int kind;

    public final PickerActivity picker;

    public PickerFlowCollector(PickerActivity pickerActivity, int kind) {
        this.kind = kind;
        this.picker = pickerActivity;
    }

    @Override
    public final Object emit(Object value, Continuation frame) {
        switch (this.kind) {
            case 0:
                // The emitted value must be a PagingData. Anything else fails at this cast with a
                // ClassCastException.
                Object result = this.picker.getVideoAdapter().submitData((PagingData) value, frame);
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                // Passing the suspended marker back tells the coroutine machinery that emit will
                // resume later through frame. Any other result becomes Unit, because emit
                // completes with no value.
                return result == coroutineSingletons ? result : Unit.INSTANCE;
            default:
                Object submitResult = this.picker.getVideoAdapter().submitData((PagingData) value, frame);
                return submitResult == CoroutineSingletons.COROUTINE_SUSPENDED ? submitResult : Unit.INSTANCE;
        }
    }
}
