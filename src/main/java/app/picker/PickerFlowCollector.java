package app.picker;

import D5.Unit;

import H5.Continuation;

import I5.CoroutineSingletons;

import com.ralnerel.subtitlewithmovie.activity.PickerActivity;

import app.flow.FlowCollector;

import v1.x0_2;

/**
 * Both kinds pass every value to the view model's j, so the kind does not change behaviour here.
 */
public final class PickerFlowCollector implements FlowCollector {
    public final int kind;

    public final PickerActivity picker;

    public PickerFlowCollector(PickerActivity pickerActivity, int i) {
        this.kind = i;
        this.picker = pickerActivity;
    }

    @Override
    public final Object emit(Object obj, Continuation frame) {
        switch (this.kind) {
            case 0:
                Object result = this.picker.getViewModel().j((x0_2) obj, frame);
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                // A suspended marker must be returned unchanged so the coroutine can resume later.
                // Any finished result becomes Unit.
                return result == coroutineSingletons ? result : Unit.a;
            default:
                Object submitResult = this.picker.getViewModel().j((x0_2) obj, frame);
                return submitResult == CoroutineSingletons.COROUTINE_SUSPENDED ? submitResult : Unit.a;
        }
    }
}
