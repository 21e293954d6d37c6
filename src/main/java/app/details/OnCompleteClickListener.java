/*
 * Turns a stored no-argument callback into a dialog button listener; each click on any button it
 * is set on invokes onComplete once, ignoring both the dialog and which button was pressed.
 */
package app.details;

import app.subtitle.ui.DeferredDialogAction;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

// Runs the completion callback when a dialog button is clicked
public final class OnCompleteClickListener implements DialogInterface.OnClickListener {
    public final Function0 onComplete;


    /**
     * The DeferredDialogAction is kept only as a Function0.
     */
    public OnCompleteClickListener(DeferredDialogAction onComplete) {
        this.onComplete = onComplete;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Function0 onComplete = this.onComplete;
        Intrinsics.checkNotNullParameter(onComplete, "$onComplete");
        onComplete.invoke();
    }
}
