package app.details;

import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PreferencesStoreSupplier extends Lambda implements Function0 {

    public final int kind;
    public final Function0 source;

    public PreferencesStoreSupplier(Function0 source, int kind) {
        super(0);
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        Function0 source = this.source;
        // Kinds 0–2 and 4–8 only cast the source's result; a value that is not a ViewModelStoreOwner throws
        // ClassCastException.
        switch (kind) {
            case 0:
            case 1:
            case 2:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
                return (ViewModelStoreOwner) source.invoke();
            default:
                // Kind 3 and the default kind are library lambdas: PreferencesStoreSupplierLib.
                return (ViewModelStoreOwner) source.invoke();
        }
    }
}
