/*
 * Base for components hosted by an AppHost. Each accessor reads a service from the host and passes
 * it through AppHost.checkInitialized before returning it. initialize checks the host's lifecycle
 * and then hands off to it.
 */
package app.flags;

import core.Component;

public abstract class BaseAppComponent extends Component {

    @Override
    public final void initialize() {
        AppHost h = (AppHost) this.host;
        Lifecycle l = h.lifecycle;
        AppHost.checkLifecycle(l);
        l.initialize();
    }

    /**
     * The host field is cast to AppHost, so every host passed to the constructor must be one.
     */
    public final EventHelper getEventHelper() {
        AppHost h = (AppHost) this.host;
        EventHelper e = h.eventHelper;
        AppHost.checkInitialized(e);
        return e;
    }

    public final TaskRunner getTaskRunner() {
        AppHost h = (AppHost) this.host;
        TaskRunner t = h.taskRunner;
        AppHost.checkInitialized(t);
        return t;
    }

    public final Storage getStorage() {
        AppHost h = (AppHost) this.host;
        Storage s = h.storage;
        AppHost.checkInitialized(s);
        return s;
    }

    public BaseAppComponent(AppHost host) {
        super(host);
    }
}
