package app.details;

import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreSupplier extends Lambda implements Function0 {

    public final int kind;
    public final Lazy lazy;

    public ViewModelStoreSupplier(Lazy lazyHolder, int kind) {
        super(0);
        this.kind = kind;
        this.lazy = lazyHolder;
    }

    @Override
    public final Object invoke() {
        // The lazy is read on every call, and its value must be a c0_2.
        Object value = this.lazy.getValue();
        ViewModelStoreOwner owner = (ViewModelStoreOwner)value;
        // Even kinds 0–14 return j(); all others return i() when the owner is a j_2, or the
        // fallback m0.a_2.b otherwise.
        switch (kind) {
            case 0:
            case 2:
            case 4:
            case 6:
            case 8:
            case 10:
            case 12:
            case 14:
                return owner.getViewModelStore();
            default:
                if (owner instanceof HasDefaultViewModelProviderFactory) {
                    value = owner;
                } else {
                    value = null;
                }

                return value != null ? ((HasDefaultViewModelProviderFactory)value).getDefaultViewModelCreationExtras() : CreationExtras.Empty.INSTANCE;
        }
    }
}
