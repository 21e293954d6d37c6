/*
 * Handles clicks on a stream row for DownloadItemAdapter: mode 0 reports the stream to the
 * adapter's listener for removal, and any other mode opens the row's popup menu. The popup is
 * inflated here and its download entry hidden. Its cast, copy and remove items are handed to a
 * StreamMenuCoroutine, which is launched against the clicked view before the menu is shown.
 */
package app.subtitle.ui;

import com.ralnerel.subtitlewithmovie.R;
import kotlin.jvm.internal.Intrinsics;
import app.util.NavigationHelper;
import androidx.appcompat.widget.PopupMenu;
import android.view.Menu;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;

import com.ralnerel.subtitlewithmovie.data.model.StreamDetails;

public final class ActionClickListener implements View.OnClickListener {

	public final int mode;
	public final DownloadItemAdapter owner;
	public final StreamDetails details;

	public ActionClickListener(DownloadItemAdapter owner, StreamDetails details, int mode) {
		this.mode = mode;
		this.owner = owner;
		this.details = details;
	}
	@Override
	public final void onClick(View view) {
		// Only 0 is matched, so every other mode value, not just 1, takes the popup branch.
		switch (mode) {
			case 0:
				DownloadItemAdapter adapter = this.owner;
				StreamDetails streamDetails = this.details;
				Intrinsics.checkNotNullParameter(adapter, "this$0");
				adapter.listener.onStreamRemoved(streamDetails);
				return;
			default:
				final DownloadItemAdapter owner = this.owner;
				StreamDetails menuDetails = this.details;

				Intrinsics.checkNotNullParameter(owner, "this$0");
				Intrinsics.checkNotNull(view);
				Context context = view.getContext();
				PopupMenu popup = new PopupMenu(context, view);
				popup.inflate(R.menu.canvas_items);
				Menu menu = popup.getMenu();
				Intrinsics.checkNotNullExpressionValue(menu, "getMenu(...)");
				MenuItem castItem = menu.findItem(R.id.action_cast);
				MenuItem downloadItem = menu.findItem(R.id.action_download_subtitle);
				// Hidden on every popup built here, so the download entry never appears from this
				// listener.
				downloadItem.setVisible(false);
				MenuItem deleteStreamItem = menu.findItem(R.id.action_remove_stream);
				MenuItem copyItem = menu.findItem(R.id.action_copy_title);
				NavigationHelper.launch(view, new StreamMenuCoroutine(menuDetails, castItem, copyItem, deleteStreamItem, context, owner, null));
				popup.show();

		}
	}
}
