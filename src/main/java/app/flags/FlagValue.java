/*
 * A named flag with a default and an optional provider. resolve returns the first of these that
 * applies: a non-null argument, the default when MeasurementContext.context is null, or the cached
 * value (or the default) when z_2.t() is true. Otherwise it refreshes the cache of every flag in
 * FlagDefinitions.ALL and then asks its own provider directly.
 */
package app.flags;

import java.util.List;

public final class FlagValue {

    /**
     * Static, so one lock guards cachedValue reads and writes across all instances.
     */
    public static final Object refreshLock = new Object();

    public final Object cacheLock = new Object();
    public volatile Object cachedValue = null;
    public final String name;
    public final Object defaultValue;
    public final FlagProvider provider;

    public FlagValue(String name, Object defaultValue, FlagProvider provider) {
        this.name = name;
        this.defaultValue = defaultValue;
        this.provider = provider;
    }

    public final Object resolve(Object value) {
        synchronized (this.cacheLock) {
        }

        if (value != null) {
            return value;
        }
        if (MeasurementContext.context == null) {
            return this.defaultValue;
        }
        synchronized (refreshLock) {
            if (androidx.emoji2.text.z_2.t()) {
                // In this branch a null cache means the default is returned.
                return this.cachedValue == null ? this.defaultValue : this.cachedValue;
            }
        }

        // Refreshes the cached value of every known flag
        try {
            for (FlagValue flag : (List<FlagValue>) FlagDefinitions.ALL) {
                // If this check is true, the IllegalStateException is not caught here and leaves
                // resolve.
                if (androidx.emoji2.text.z_2.t()) {
                    throw new IllegalStateException("Refreshing flag cache must be done on a worker thread.");
                }

                Object fresh = null;

                // A provider that throws IllegalStateException leaves null in its cache.
                try {
                    FlagProvider prv = flag.provider;
                    if (prv != null) {
                        fresh = prv.getValue();
                    }
                } catch (IllegalStateException e) {
                }
                synchronized (refreshLock) {
                    flag.cachedValue = fresh;
                }
            }
        } catch (SecurityException e) {
        }

        FlagProvider prv = this.provider;
        if (prv == null) {
            return this.defaultValue;
        }
        // The result comes from a fresh provider call, not from the cache. A security or
        // illegal-state failure falls back to the default.
        try {
            return prv.getValue();
        } catch (SecurityException e) {
            return this.defaultValue;
        } catch (IllegalStateException e) {
            return this.defaultValue;
        }
    }
}
