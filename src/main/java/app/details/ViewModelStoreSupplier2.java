package app.details;

import androidx.lifecycle.Z_2;
import androidx.lifecycle.c0_2;

import Q5.a_2;

import R5.j_2;

/**
 * Supplies the default view model factory for a lazily resolved owner, falling back to the
 * fragment's own factory.
 */
public final class ViewModelStoreSupplier2 extends j_2 implements a_2 {
    public final int kind;
    public final androidx.fragment.app.y_2 fragment;
    public final D5.d lazyViewModel;

    public ViewModelStoreSupplier2(androidx.fragment.app.y_2 fragment, D5.d lazyViewModel, int kind) {
        super(0);
        this.kind = kind;
        this.fragment = fragment;
        this.lazyViewModel = lazyViewModel;
    }

    // Uses the owner's default factory when it offers one, otherwise the fragment's own.
    @Override
    public final Object b() {
        // Every kind, including unknown values through default, takes the same steps, so kind does
        // not change the result.
        switch (this.kind) {
            case 0: {
                // The owner is resolved on each call, not at construction, so it is not looked up
                // before a factory is first requested.
                c0_2 owner = (c0_2) this.lazyViewModel.getValue();
                // An owner that is not an androidx.lifecycle.j_2 gives no factory of its own, and
                // the fragment's factory is used.
                androidx.lifecycle.j_2 factoryOwner = owner instanceof androidx.lifecycle.j_2 ? (androidx.lifecycle.j_2) owner : null;
                Z_2 factory = factoryOwner != null ? factoryOwner.h() : null;
                // Covers both a non-matching owner and an owner whose h() returns null.
                if (factory == null) {
                    factory = this.fragment.h();
                }
                return factory;
            }
            case 1: {
                c0_2 owner = (c0_2) this.lazyViewModel.getValue();
                androidx.lifecycle.j_2 factoryOwner = owner instanceof androidx.lifecycle.j_2 ? (androidx.lifecycle.j_2) owner : null;
                Z_2 factory = factoryOwner != null ? factoryOwner.h() : null;
                if (factory == null) {
                    factory = this.fragment.h();
                }
                return factory;
            }
            case 2: {
                c0_2 owner = (c0_2) this.lazyViewModel.getValue();
                androidx.lifecycle.j_2 factoryOwner = owner instanceof androidx.lifecycle.j_2 ? (androidx.lifecycle.j_2) owner : null;
                Z_2 factory = factoryOwner != null ? factoryOwner.h() : null;
                if (factory == null) {
                    factory = this.fragment.h();
                }
                return factory;
            }
            case 3: {
                c0_2 owner = (c0_2) this.lazyViewModel.getValue();
                androidx.lifecycle.j_2 factoryOwner = owner instanceof androidx.lifecycle.j_2 ? (androidx.lifecycle.j_2) owner : null;
                Z_2 factory = factoryOwner != null ? factoryOwner.h() : null;
                if (factory == null) {
                    factory = this.fragment.h();
                }
                return factory;
            }
            case 4: {
                c0_2 owner = (c0_2) this.lazyViewModel.getValue();
                androidx.lifecycle.j_2 factoryOwner = owner instanceof androidx.lifecycle.j_2 ? (androidx.lifecycle.j_2) owner : null;
                Z_2 factory = factoryOwner != null ? factoryOwner.h() : null;
                if (factory == null) {
                    factory = this.fragment.h();
                }
                return factory;
            }
            case 5: {
                c0_2 owner = (c0_2) this.lazyViewModel.getValue();
                androidx.lifecycle.j_2 factoryOwner = owner instanceof androidx.lifecycle.j_2 ? (androidx.lifecycle.j_2) owner : null;
                Z_2 factory = factoryOwner != null ? factoryOwner.h() : null;
                if (factory == null) {
                    factory = this.fragment.h();
                }
                return factory;
            }
            case 6: {
                c0_2 owner = (c0_2) this.lazyViewModel.getValue();
                androidx.lifecycle.j_2 factoryOwner = owner instanceof androidx.lifecycle.j_2 ? (androidx.lifecycle.j_2) owner : null;
                Z_2 factory = factoryOwner != null ? factoryOwner.h() : null;
                if (factory == null) {
                    factory = this.fragment.h();
                }
                return factory;
            }
            default: {
                c0_2 owner = (c0_2) this.lazyViewModel.getValue();
                androidx.lifecycle.j_2 factoryOwner = owner instanceof androidx.lifecycle.j_2 ? (androidx.lifecycle.j_2) owner : null;
                Z_2 factory = factoryOwner != null ? factoryOwner.h() : null;
                if (factory == null) {
                    factory = this.fragment.h();
                }
                return factory;
            }
        }
    }
}
