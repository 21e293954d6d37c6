/*
 * Immutable holder that keeps one Pipeline reference in its session field.
 */
package worker;

import pipeline.Pipeline;

public final class SessionHolder
{
    public SessionHolder( Pipeline pipeline ) { this.session = pipeline; }

    public final Pipeline session;
}
