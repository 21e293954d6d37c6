/*
 * A Runnable whose work depends on kind. Kind 1, from the three-argument constructor, has a
 * TaskRunner dispatch the Consent and then schedules a RemoteAction on the host's work queue. Kind
 * 0 applies a consent Bundle through an EventHelper unless a google app id is set.
 */
package app.flags;

import android.os.Bundle;
import android.text.TextUtils;

import tasks.RemoteAction;

public final class DeferredTask implements Runnable {
    public long timestamp;
    public Object owner;
    public Object payload;
    public final int kind;
    public DeferredTask(TaskRunner te, Consent s, long timestep) {
        this.kind = 1;
        this.owner = s;
        this.timestamp = timestep;
        this.payload = te;
    }

    /**
     * Sets kind 0 only; owner, payload and timestamp must be assigned before run.
     */
    public DeferredTask() {
        this.kind = 0;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                EventHelper eh = (EventHelper) owner;
                String googleAppId = ((AppHost) eh.host).getSettings().getGoogleAppId();
                // Consent is applied only when the id is null or empty; otherwise the task only
                // logs.
                if (TextUtils.isEmpty(googleAppId)) {
                    eh.applyConsent((Bundle) payload, 0, timestamp);
                } else {
                    eh.getLogger().infoLogger.log("Using developer consent only; google app id found");
                }
                break;
            default:
                TaskRunner disp = (TaskRunner) (this.payload);
                disp.dispatch((Consent) (this.owner), false, this.timestamp);
                // pending is cleared only after dispatch returns.
                disp.pending = null;
                WorkQueue t = ((AppHost) disp.host).getWorkQueue();
                // The queue is initialized and checked as active before the schedule call.
                t.initialize();
                t.ensureActive();
                t.schedule(new RemoteAction(t, null, 23, false));

        }
    }
}
