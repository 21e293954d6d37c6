package actions;

import app.details.LoadingDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A dialog step run on the main thread, told apart by kind. Kind 3: the loading dialog of a
 * finished job is dismissed.
 */
public final class DialogAction implements Function0 {
    public final int kind;
    public final Object dialog;

    public DialogAction(int kind, Object dialog) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            default:
                ((LoadingDialog) this.dialog).dismissDialog();
                return Unit.INSTANCE;
        }
    }
}
