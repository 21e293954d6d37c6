/*
 * Menu-item handler that passes the stream's title to the adapter listener's onPathSelected and
 * returns true, so the menu treats the click as handled.
 */
package app.subtitle.ui;

import android.view.MenuItem;

import com.ralnerel.subtitlewithmovie.data.model.StreamDetails;

public final class TitleCopyClickListener implements MenuItem.OnMenuItemClickListener {

  public final DownloadItemAdapter owner;
  public final StreamDetails details;

  public TitleCopyClickListener(DownloadItemAdapter owner, StreamDetails details) {
    this.owner = owner;
    this.details = details;
  }

  @Override
  public final boolean onMenuItemClick(MenuItem item) {
    owner.listener.onPathSelected(details.getTitle());
    return true;
  }
}
