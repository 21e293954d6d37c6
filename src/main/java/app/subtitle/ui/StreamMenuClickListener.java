/*
 * Handles a stream popup-menu entry for DownloadItemAdapter. Mode 0 plays the VideoItem held in
 * payload through the adapter's listener. Any other mode reads payload as a Context and shows a
 * confirmation dialog whose delete button hands the stream to a mode-0 DialogClickListener. Both
 * branches return true, so the click counts as consumed.
 */
package app.subtitle.ui;

import com.ralnerel.subtitlewithmovie.R;
import kotlin.jvm.internal.Intrinsics;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import android.content.Context;
import android.view.MenuItem;

import com.ralnerel.subtitlewithmovie.data.model.StreamDetails;
import com.ralnerel.subtitlewithmovie.data.model.VideoItem;

public final class StreamMenuClickListener implements MenuItem.OnMenuItemClickListener {

	public final int mode;
	public final DownloadItemAdapter owner;
	/**
	 * A VideoItem in mode 0 and a Context in every other mode; the wrong type fails the cast at
	 * click time.
	 */
	public final Object payload;
	public final StreamDetails details;

	public StreamMenuClickListener(DownloadItemAdapter owner, Object payload, StreamDetails details, int mode) {
		this.mode = mode;
		this.owner = owner;
		this.payload = payload;
		this.details = details;
	}
	@Override
	public final boolean onMenuItemClick(MenuItem item) {
		switch (mode){
			case 0:
				VideoItem videoItem = (VideoItem) payload;
				DownloadItemAdapter adapter = owner;
				StreamDetails streamDetails = this.details;
				adapter.listener.onPlay(videoItem,streamDetails);
				return true;
			default:
				Context context = (Context) payload;
				Context contextObj = context;
				DownloadItemAdapter listener = this.owner;
				DownloadItemAdapter owner = listener;
				StreamDetails details = this.details;
				Intrinsics.checkNotNull(context);
				owner.getClass();
				Intrinsics.checkNotNullParameter(details, "streamDetails");
				MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(contextObj);
				Context alertParams = builder.getContext();
				CharSequence titleText = alertParams.getText(R.string.delete_stream_confirmation_message);
				builder.setMessage(titleText);
				DialogClickListener clickListener = new DialogClickListener(details, listener, context);
				// The delete happens only if the user confirms; dismissing the dialog does
				// nothing, since no negative or cancel listener is set here.
				builder.setPositiveButton(R.string.delete_button, clickListener);
				builder.setTitle(R.string.delete_stream_title);
				builder.create().show();
				return true;
		}
	}
}
