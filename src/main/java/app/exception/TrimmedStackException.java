/*
 * An IllegalArgumentException whose stack trace leaves out every frame belonging to ToastUtils,
 * keeping the other frames in their captured order.
 */
package app.exception;

import java.util.ArrayList;

public final class TrimmedStackException extends IllegalArgumentException {
    public static final String internalClassName;

    @Override // java.lang.Throwable
    public final synchronized Throwable fillInStackTrace() {
        // The super call must run first so that getStackTrace returns the frames just captured.
        // Frames are matched by exact, fully qualified class name.
        super.fillInStackTrace();
        StackTraceElement[] stackTrace = getStackTrace();
        ArrayList arrayList = new ArrayList();
        for (StackTraceElement stackTraceElement : stackTrace) {
            if (!stackTraceElement.getClassName().equals(internalClassName)) {
                arrayList.add(stackTraceElement);
            }
        }
        setStackTrace((StackTraceElement[]) arrayList.toArray(new StackTraceElement[0]));
        return this;
    }

    public TrimmedStackException(String str) {
        super(str);
    }

    static {
        // This runs at class load, before any instance exists, so the name is already set when the
        // Throwable constructor calls fillInStackTrace.
        String name = ToastUtils.class.getName();
        internalClassName = name;
    }
}
