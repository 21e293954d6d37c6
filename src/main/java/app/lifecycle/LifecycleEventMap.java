/*
 * Holds a table indexed by Lifecycle.Event ordinal that gives ON_CREATE 1, ON_RESUME 2, ON_STOP 3
 * and ON_DESTROY 4; every other event, such as ON_START, reads 0.
 */
package app.lifecycle;

import androidx.lifecycle.Lifecycle;

/**
 * Maps lifecycle events to the case numbers used when switching on them.
 */
public abstract class LifecycleEventMap {
    public static final int[] $SwitchMap$androidx$lifecycle$Lifecycle$Event;

    static {
        int[] map = new int[Lifecycle.Event.values().length];
        // If a constant is missing from the runtime enum, NoSuchFieldError is swallowed and its
        // slot stays 0.
        try {
            map[Lifecycle.Event.ON_CREATE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[Lifecycle.Event.ON_RESUME.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[Lifecycle.Event.ON_STOP.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[Lifecycle.Event.ON_DESTROY.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$androidx$lifecycle$Lifecycle$Event = map;
    }
}
