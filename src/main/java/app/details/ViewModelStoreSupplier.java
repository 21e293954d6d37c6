package app.details;

import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreSupplier extends Lambda implements Function0 {

    public final int kind;
    public final Lazy lazyOwner;

    public ViewModelStoreSupplier(Lazy lazyOwner, int kind) {
        super(0);
        this.kind = kind;
        this.lazyOwner = lazyOwner;
    }

    @Override
    public final Object invoke() {
        // The lazy is read on every call, and its value must be a ViewModelStoreOwner.
        Object value = this.lazyOwner.getValue();
        ViewModelStoreOwner owner = (ViewModelStoreOwner)value;
        // Even kinds 0–14 return the owner's store; all others return its extras when the owner has a default factory, or the
        // fallback CreationExtras.Empty otherwise.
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
