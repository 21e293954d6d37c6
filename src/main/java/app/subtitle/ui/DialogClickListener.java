/*
 * Runs the positive action of a delete confirmation dialog, with the constructor fixing the mode.
 * The StreamDetails constructor sets mode 0, which deletes each linked subtitle file and then
 * starts a DatabaseWriteTask for the stream. The LibraryAdapter constructor sets mode 1, which
 * starts a DatabaseWriteTask for the video item. owner and payload are untyped and are cast back
 * by mode, so they must hold what their constructor stored.
 */
package app.subtitle.ui;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.io.FilesKt;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import android.content.Context;
import android.content.DialogInterface;

import com.ralnerel.subtitlewithmovie.data.model.StreamDetails;
import com.ralnerel.subtitlewithmovie.data.model.StreamLink;
import com.ralnerel.subtitlewithmovie.data.model.VideoItem;

import java.io.File;
import java.util.List;

public final class DialogClickListener implements DialogInterface.OnClickListener {

	public final int mode;
	public final Object owner;
	public final Context context;
	public final Object payload;
	
	public DialogClickListener(LibraryAdapter owner, Context context, VideoItem item) {
		this.mode = 1;
		this.owner = owner;
		this.context = context;
		this.payload = item;
	}
	
	public DialogClickListener(StreamDetails owner, DownloadItemAdapter adapter, Context context) {
		this.mode = 0;
		this.owner = owner;
		this.payload = adapter;
		this.context = context;
		
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// which is never read, so any dialog button wired to this listener triggers the same
		// action.
		switch (mode) {
			case 0:
				StreamDetails streamDetails = (StreamDetails) owner;
				Intrinsics.checkNotNullParameter(streamDetails, "$streamDetails");
				DownloadItemAdapter adapter = (DownloadItemAdapter) payload;
				Intrinsics.checkNotNullParameter(adapter, "this$0");
				Context context = this.context;
				Intrinsics.checkNotNullParameter(context, "$context");
				List<StreamLink> downloadData = streamDetails.getDownloadData();
				// Files are removed on the calling thread before the database task is launched;
				// links with a null path are skipped, and deleteRecursively also clears
				// directories.
				for (StreamLink streamLink : downloadData) {
					String subFile = streamLink.getSubFile();
					if (subFile != null) {
						FilesKt.deleteRecursively(new File(subFile));
					}
				}
				// Each launch builds a new IO scope that nothing keeps, so the write is not
				// cancelled with any screen.
				BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DatabaseWriteTask(context, streamDetails, null, 0));
				return;
			default:
				LibraryAdapter libraryAdapter = (LibraryAdapter) this.owner;
				Intrinsics.checkNotNullParameter(libraryAdapter, "this$0");
				Context itemContext = this.context;
				Intrinsics.checkNotNullParameter(itemContext, "$context");
				VideoItem videoItem = (VideoItem) payload;
				Intrinsics.checkNotNullParameter(videoItem, "$videoItem");
				BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DatabaseWriteTask(itemContext, videoItem, null, 1));
				return;
		}
	}
}
