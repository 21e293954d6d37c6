/*
 * Declares start, seek, flush, snapshot and state access for a channel, plus a listener.
 */
package app.state2;

import listener.ChannelListener;

public interface Channel {
    void start();
    void seek(long position);
    Object getSnapshot();
    Object getState();
    void setListener(ChannelListener listener);
    void flush();
}
