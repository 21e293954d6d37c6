package app.ui.callback;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;

/**
 * An Observer that hands each value to its function. The kind (0 MainActivity, 1 PickerActivity,
 * 10 PlayerActivity) changes nothing.
 */
public final class ObserverLambda implements Observer {
    public final int kind;
    public final Function1 function;

    public ObserverLambda(int kind, Function1 function) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public final void onChanged(Object value) {
        this.function.invoke(value);
    }
}
