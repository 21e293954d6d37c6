/*
 * Creates threads whose daemon flag comes from the constructor.
 */
package net.calnovan;

import java.util.concurrent.ThreadFactory;

public final class NamedDaemonThreadFactory implements ThreadFactory {

    public final String namePrefix;

    public final boolean daemon;

    public NamedDaemonThreadFactory(final String name, final boolean daemon) {
        super();
        this.namePrefix = name;
        this.daemon = daemon;
    }

    @Override
    public final Thread newThread(final Runnable runnable) {
        // Every thread gets exactly `namePrefix` as its name, with nothing appended, so threads
        // from one factory share a name.
        final Thread thread = new Thread(runnable, this.namePrefix);

        thread.setDaemon(this.daemon);
        return thread;
    }
}
