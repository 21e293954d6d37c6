package callbacks;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import app.download.SubtitleFileSaver;
import app.fragment.LibraryFragment;

import com.ralnerel.subtitlewithmovie.R;

/**
 * Toolbar menu clicks of a screen; kind picks the screen. Kind 9: the library toolbar, whose
 * download_dir item shows the folder the subtitles are downloaded to under the title.
 */
public final class MenuItemClickHandler implements Toolbar.OnMenuItemClickListener {
    public final Object target;
    public final int kind;
    public final Toolbar toolbar;

    public MenuItemClickHandler(Object target, int kind, Toolbar toolbar) {
        this.target = target;
        this.kind = kind;
        this.toolbar = toolbar;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        switch (this.kind) {
            default:
                LibraryFragment fragment = (LibraryFragment) this.target;
                if (item.getItemId() != R.id.download_dir) {
                    return false;
                }
                this.toolbar.setSubtitle(SubtitleFileSaver.subtitleFolder());
                return true;
        }
    }
}
