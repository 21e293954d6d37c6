// Library internals that VideoPagingSource inlined (Paging PagingSource: its invalidate-callback
// tracker field and invalidate()), kept out of the build; the app calls the library instead.
package video.paging;

abstract class VideoPagingSourceLib {
    public final LogConfig logConfig;

    VideoPagingSourceLib() {
        this.logConfig = new LogConfig(8, false);
    }

    public final void invalidate() {
        if (this.logConfig.markInvalid() && PagingDebug.logger != null && Log.isLoggable("Paging", 3)) {
            DismissListener.log("Invalidated PagingSource " + this, 3);
        }
    }
}
