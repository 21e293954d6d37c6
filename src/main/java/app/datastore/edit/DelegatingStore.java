package app.datastore.edit;

import androidx.datastore.core.DataStore;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.Flow;

/**
 * Implementation of the {@link DataStore} interface which delegates to an underlying
 * {@link DataStore}.
 *
 * Returns the results of the {@link DataStore} that it delegates to.
 */
public final class DelegatingStore implements DataStore {
    public final DataStore delegate;

    /**
     * Every call goes to this delegate, so it must be non-null for either method to work.
     */
    public DelegatingStore(DataStore delegate) {
        super();
        this.delegate = delegate;
    }

    /**
     * Wraps the transform in an {@link EditPreferencesTransform} before passing it to the delegate.
     */
    @Override
    public final Object updateData(Function2 transform, Continuation continuation) {
        return delegate.updateData(new EditPreferencesTransform(transform, null), continuation);
    }

    /**
     * Reads pass straight through, so readers see the delegate's data unchanged.
     */
    @Override
    public final Flow getData() {
        return delegate.getData();
    }

}
