// Library internals that VideoPagingSource inlined (Paging PagingSource: its invalidate-callback
// tracker field and invalidate()), kept out of the build; the app calls the library instead.
package video.paging;

import text.Strings;
import logging.LogConfig;
import app.flags.DismissListener;
import paging.PageRequest;
import paging.PageResult;
import paging.PagingDebug;
import db.SqlUtils;
import content.ContentQueries;
import closeable.Closeables;

abstract class VideoPagingSourceLib {
    public final LogConfig logConfig;

    VideoPagingSourceLib() {
        this.logConfig = new LogConfig(8, false);
    }

    /**
         * Logs only when markInvalid returns true and Paging logging is enabled at debug level (3).
         */
    public final void invalidate() {
        if (this.logConfig.markInvalid() && PagingDebug.logger != null && Log.isLoggable("Paging", 3)) {
            DismissListener.log("Invalidated PagingSource " + this, 3);
        }
    }
}
