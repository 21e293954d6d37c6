/*
 * Returns a ViewModelProvider.Factory each time it is invoked as a no-argument function. It
 * resolves the stored Lazy to a ViewModelStoreOwner, takes that owner's default factory when the
 * owner can give one, and otherwise takes the fragment's default factory. The constructor only
 * stores the fragment, the Lazy and an int. No lookup happens until invoke runs, and each call
 * repeats the whole resolution.
 */
package app.details;

import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

/**
 * Supplies the default view model factory for a lazily resolved owner, falling back to the
 * fragment's own factory.
 */
public final class ViewModelFactorySupplier extends Lambda implements Function0 {
    /**
     * Set by the constructor and read only by the switch in invoke; any int value is accepted.
     */
    public final int kind;
    /**
     * The fallback source of the factory; invoke calls its getDefaultViewModelProviderFactory only
     * when the owner yields none.
     */
    public final androidx.fragment.app.Fragment fragment;
    /**
     * Must resolve to a ViewModelStoreOwner or null, since invoke casts the result of getValue().
     * Another type throws ClassCastException there, while null passes the cast and falls through
     * to the fragment's factory.
     */
    public final kotlin.Lazy lazyOwner;

    public ViewModelFactorySupplier(androidx.fragment.app.Fragment fragment, kotlin.Lazy lazyOwner, int kind) {
        // Arity 0 for the Kotlin Lambda base, matching the no-argument invoke of Function0.
        super(0);
        this.kind = kind;
        this.fragment = fragment;
        this.lazyOwner = lazyOwner;
    }

    // Uses the owner's default factory when it offers one, otherwise the fragment's own.
    @Override
    public final Object invoke() {
        // Every kind, including unknown values through default, takes the same steps, so kind does
        // not change the result.
        switch (this.kind) {
            // For example, kind 0 with an owner that offers a non-null factory returns that
            // factory and never calls the fragment.
            case 0: {
                // The owner is resolved on each call, not at construction, so it is not looked up
                // before a factory is first requested.
                ViewModelStoreOwner owner = (ViewModelStoreOwner) this.lazyOwner.getValue();
                // An owner that is not an HasDefaultViewModelProviderFactory gives no factory of its own, and
                // the fragment's factory is used.
                HasDefaultViewModelProviderFactory factoryOwner = owner instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) owner : null;
                // The owner's getter is called only after the instanceof check passed, so an owner
                // without the interface is never asked.
                ViewModelProvider.Factory factory = factoryOwner != null ? factoryOwner.getDefaultViewModelProviderFactory() : null;
                // Covers both a non-matching owner and an owner whose getDefaultViewModelProviderFactory() returns null.
                if (factory == null) {
                    // The fragment's factory is returned as it comes, with no further null check,
                    // so whatever it yields becomes the result.
                    factory = this.fragment.getDefaultViewModelProviderFactory();
                }
                // The return type is Object because the Function0 here is raw, so callers must
                // cast the result to ViewModelProvider.Factory.
                return factory;
            }
            case 1: {
                // Branches 1 to 6 and default repeat branch 0 statement for statement, so a change
                // to the lookup must be made in all eight branches to keep them alike.
                ViewModelStoreOwner owner = (ViewModelStoreOwner) this.lazyOwner.getValue();
                HasDefaultViewModelProviderFactory factoryOwner = owner instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) owner : null;
                ViewModelProvider.Factory factory = factoryOwner != null ? factoryOwner.getDefaultViewModelProviderFactory() : null;
                if (factory == null) {
                    factory = this.fragment.getDefaultViewModelProviderFactory();
                }
                return factory;
            }
            case 2: {
                ViewModelStoreOwner owner = (ViewModelStoreOwner) this.lazyOwner.getValue();
                HasDefaultViewModelProviderFactory factoryOwner = owner instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) owner : null;
                ViewModelProvider.Factory factory = factoryOwner != null ? factoryOwner.getDefaultViewModelProviderFactory() : null;
                if (factory == null) {
                    factory = this.fragment.getDefaultViewModelProviderFactory();
                }
                return factory;
            }
            case 3: {
                ViewModelStoreOwner owner = (ViewModelStoreOwner) this.lazyOwner.getValue();
                HasDefaultViewModelProviderFactory factoryOwner = owner instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) owner : null;
                ViewModelProvider.Factory factory = factoryOwner != null ? factoryOwner.getDefaultViewModelProviderFactory() : null;
                if (factory == null) {
                    factory = this.fragment.getDefaultViewModelProviderFactory();
                }
                return factory;
            }
            case 4: {
                ViewModelStoreOwner owner = (ViewModelStoreOwner) this.lazyOwner.getValue();
                HasDefaultViewModelProviderFactory factoryOwner = owner instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) owner : null;
                ViewModelProvider.Factory factory = factoryOwner != null ? factoryOwner.getDefaultViewModelProviderFactory() : null;
                if (factory == null) {
                    factory = this.fragment.getDefaultViewModelProviderFactory();
                }
                return factory;
            }
            case 5: {
                ViewModelStoreOwner owner = (ViewModelStoreOwner) this.lazyOwner.getValue();
                HasDefaultViewModelProviderFactory factoryOwner = owner instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) owner : null;
                ViewModelProvider.Factory factory = factoryOwner != null ? factoryOwner.getDefaultViewModelProviderFactory() : null;
                if (factory == null) {
                    factory = this.fragment.getDefaultViewModelProviderFactory();
                }
                return factory;
            }
            case 6: {
                ViewModelStoreOwner owner = (ViewModelStoreOwner) this.lazyOwner.getValue();
                HasDefaultViewModelProviderFactory factoryOwner = owner instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) owner : null;
                ViewModelProvider.Factory factory = factoryOwner != null ? factoryOwner.getDefaultViewModelProviderFactory() : null;
                if (factory == null) {
                    factory = this.fragment.getDefaultViewModelProviderFactory();
                }
                return factory;
            }
            // Reached for any kind outside 0 to 6, for example 7 or a negative value.
            default: {
                ViewModelStoreOwner owner = (ViewModelStoreOwner) this.lazyOwner.getValue();
                HasDefaultViewModelProviderFactory factoryOwner = owner instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) owner : null;
                ViewModelProvider.Factory factory = factoryOwner != null ? factoryOwner.getDefaultViewModelProviderFactory() : null;
                if (factory == null) {
                    factory = this.fragment.getDefaultViewModelProviderFactory();
                }
                // For example, kind 42 with an owner that lacks the interface returns the
                // fragment's default factory.
                return factory;
            }
        }
    }
}
