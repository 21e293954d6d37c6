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

/**
 * Click handler for a stream row: mode 0 reports removal, any other mode opens its overflow menu.
 */
public final class ActionClickListener implements View.OnClickListener {

	public final int mode;
	public final DownloadItemAdapter owner;
	public final StreamDetails details;

	public ActionClickListener(DownloadItemAdapter listener, StreamDetails details, int mode) {
		this.mode = mode;
		this.owner = listener;
		this.details = details;
	}
	@Override
	public final void onClick(View v) {
		switch (mode) {
			case 0:
				DownloadItemAdapter listener = this.owner;
				StreamDetails streamDetails = this.details;
				Intrinsics.checkNotNullParameter(listener, "this$0");
				listener.listener.onStreamRemoved(streamDetails);
				return;
			default:
				final DownloadItemAdapter owner = this.owner;
				View it = v;
				StreamDetails streamDetails2 = this.details;

				Intrinsics.checkNotNullParameter(owner, "this$0");
				Intrinsics.checkNotNull(it);
				Context context = it.getContext();
				PopupMenu popup = new PopupMenu(context, it);
				// canvas_items must define action_download_subtitle; findItem returns null
				// otherwise and setVisible throws.
				popup.inflate(R.menu.canvas_items);
				Menu menu = popup.getMenu();
				Intrinsics.checkNotNullExpressionValue(menu, "getMenu(...)");
				MenuItem CastItem = menu.findItem(R.id.action_cast);
				MenuItem DownloadItem = menu.findItem(R.id.action_download_subtitle);
				DownloadItem.setVisible(false);
				MenuItem DeleteStreamItem = menu.findItem(R.id.action_remove_stream);
				MenuItem CopyItem = menu.findItem(R.id.action_copy_title);
				// The coroutine receives the remaining items and may still be running when the
				// popup is shown.
				NavigationHelper.launch(it, new StreamMenuCoroutine(streamDetails2, CastItem, CopyItem, DeleteStreamItem, context, owner, null));
				popup.show();

		}
	}
}
