/*
 * A Runnable that fills an AtomicReference shared with a waiting caller. Kind 0 builds a session
 * bundle and schedules a FetchTask that gets the same reference. Kinds 1 to 4 read a string,
 * boolean, int or long flag for the app id from FlagStore, and any other kind reads a double flag.
 * Each flag read sets the reference and calls notify while holding its monitor, so a waiter sees
 * the new value when it wakes.
 */
package app.flags;

import android.os.Bundle;

import core.Component;

import java.util.concurrent.atomic.AtomicReference;

public final class ValueFetchTask implements Runnable {

    /**
     * Both the result holder and the monitor that waiters block on.
     */
    public AtomicReference result;
    public EventHelper owner;
    public final int kind;

    /**
     * Leaves result and owner null; they must be assigned before run.
     */
    public ValueFetchTask(){
        kind = 0;
    }

    public ValueFetchTask(EventHelper payload, AtomicReference sessionId, int kind) {
        this.kind = kind;
        this.result = sessionId;
        this.owner = payload;
    }

    private void fetchStringValue() {
        // notify needs this monitor, and calling it without the lock would throw
        // IllegalMonitorStateException.
        synchronized (this.result) {
            try {
                AtomicReference ref = this.result;
                AppHost c = (AppHost) this.owner.host;
                FlagStore store = c.flagStore;
                String packageName = c.getSettings().getAppId();
                store.getClass();
                ref.set(store.getFlag(packageName, FlagDefinitions.STRING));
            } finally {
                // notify runs in finally, so the waiter wakes even when the read throws; in that
                // case the reference keeps its earlier value.
                this.result.notify();
            }
        }
    }

    private void fetchBoolValue() {
        synchronized (this.result) {
            try {
                AtomicReference ref = this.result;
                AppHost c = (AppHost) this.owner.host;
                FlagStore store = c.flagStore;
                String packageName = c.getSettings().getAppId();
                store.getClass();
                ref.set(store.getBooleanFlag(packageName, FlagDefinitions.BOOLEAN));
            } finally {
                this.result.notify();
            }
        }
    }

    private void fetchIntValue() {
        synchronized (this.result) {
            try {
                AtomicReference ref = this.result;
                AppHost c = (AppHost) this.owner.host;
                FlagStore store = c.flagStore;
                String packageName = c.getSettings().getAppId();
                ref.set(store.getIntFlag(packageName, FlagDefinitions.INT));
            } finally {
                this.result.notify();
            }
        }
    }

    private void fetchLongValue() {
        synchronized (this.result) {
            try {
                AtomicReference ref = this.result;
                AppHost c = (AppHost) this.owner.host;
                FlagStore store = c.flagStore;
                String packageName = c.getSettings().getAppId();
                ref.set(store.getLongFlag(packageName, FlagDefinitions.LONG));
            } finally {
                this.result.notify();
            }
        }
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                Component c = owner;
                Bundle bundle = c.getSessionState().sessionBundles.getBundle();

                WorkQueue t = ((AppHost) c.host).getWorkQueue();

                // A missing session bundle is replaced by an empty one, so FetchTask always gets a
                // Bundle.
                if (bundle == null) {
                    bundle = new Bundle();
                }
                t.initialize();
                t.ensureActive();
                SessionInfo session = t.createSession(false);
                // This branch does not notify; the FetchTask gets the same reference and fills it.
                t.schedule(new FetchTask(t, this.result, session, bundle, 2));
                return;
            }
            case 1:
                fetchStringValue();
                return;
            case 2:
                fetchBoolValue();
                return;
            case 3:
                fetchIntValue();
                return;
            case 4:
                fetchLongValue();
                return;
            // Any kind outside 0 to 4, for example 5 or -1, reads the DOUBLE flag.
            default:
                synchronized (this.result) {
                    try {
                        AtomicReference ref = this.result;
                        AppHost c = (AppHost) (this.owner).host;
                        FlagStore store = c.flagStore;
                        String packageName = c.getSettings().getAppId();
                        ref.set(store.getDoubleFlag(packageName, FlagDefinitions.DOUBLE));
                    } finally {
                        this.result.notify();
                    }
                }
                return;
        }
    }
}
