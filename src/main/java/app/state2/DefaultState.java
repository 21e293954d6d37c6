package app.state2;

/**
 * Default implementation for ResettableState, starting from entry 0.
 */
public abstract class DefaultState extends ResettableState {
    protected DefaultState() {
        // Always passes entry 0 upward, so subclasses cannot choose a different entry.
        super(0);
    }
}
