/*
 * Base state with a done flag and a timestamp; subclasses supply execute, and reset clears status,
 * timestamp and done so the object can be reused.
 */
package app.state2;

import core.BaseState;

/**
 * A reusable state object.
 */
public abstract class ResettableState extends BaseState {
    public boolean done;
    public long timestamp;

    public ResettableState(int entry) {
        super(entry);
    }

    public abstract void execute();

    public void reset() {
        this.status = 0;
        this.timestamp = 0;
        this.done = false;
    }
}
