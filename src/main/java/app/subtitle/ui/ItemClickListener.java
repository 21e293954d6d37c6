/*
 * Click handler shared by two adapters. owner, item and extra hold different types depending on
 * kind, and each case casts them back, so objects that do not match their kind throw
 * ClassCastException on click. Kind 0 asks the LibraryAdapter callback to play a video with the
 * wrapper's stream details. Kind 1 either toggles the item's selection in the video adapter's list
 * and then posts a ContentQueryTask, or, outside selection mode, shows a SubtitleSelectFragment
 * with the item's title, duration and uri. Any other kind does nothing.
 */
package app.subtitle.ui;

import app.details.SubtitleSelectFragment;
import app.search.GalleryData;
import kotlin.jvm.internal.Intrinsics;
import androidx.recyclerview.widget.RecyclerView;
import app.util.NavigationHelper;
import app.model.VideoWrapper;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.ralnerel.subtitlewithmovie.data.model.VideoItem;

import java.util.ArrayList;

public final class ItemClickListener implements View.OnClickListener {
    public final int kind;
    public final RecyclerView.Adapter owner; // LibraryAdapter, VideoItemAdapter
    public final Object item; // VideoItem, GalleryData, FolderSelectViewHolder
    public final Object extra; // VideoWrapper, VideoItemViewHolder, Folder

    public ItemClickListener(RecyclerView.Adapter listOwner, Object item, Object extra, int kind) {
        this.kind = kind;
        this.owner = listOwner;
        this.item = item;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                // The casts expect a LibraryAdapter, a VideoItem and a VideoWrapper; the null
                // checks that follow throw if any of them is missing.
                LibraryAdapter libAdapter = (LibraryAdapter) owner;
                VideoItem videoItem = (VideoItem) item;
                VideoWrapper videoWrapper = (VideoWrapper) extra;
                Intrinsics.checkNotNullParameter(libAdapter, "this$0");
                Intrinsics.checkNotNullParameter(videoItem, "$videoItem");
                Intrinsics.checkNotNullParameter(videoWrapper, "$vws");
                libAdapter.callback.onPlay(videoItem, videoWrapper.streamDetails);
                break;
            case 1:
                VideoItemAdapter videoAdapter = (VideoItemAdapter) owner;
                GalleryData data = (GalleryData) item;
                VideoItemViewHolder holder = (VideoItemViewHolder) extra;
                Intrinsics.checkNotNullParameter(videoAdapter, "this$0");
                Intrinsics.checkNotNullParameter(data, "$galleryAlbums");
                Intrinsics.checkNotNullParameter(holder, "this$1");
                // A click in selection mode flips isSelected and keeps items in step with it. For
                // example, a false flag becomes true and the data is appended; a second click sets
                // it back to false and removes it.
                if (videoAdapter.selectionMode) {
                    // CheckBox 클릭
                    boolean isChecked = !data.isSelected;
                    Log.e("videoListAdapter", "setOnCheckedChangeListener " + isChecked);

                    data.isSelected = isChecked;
                    ArrayList items = videoAdapter.items;
                    if (isChecked) {
                        items.add(data);
                    } else {
                        items.remove(data);
                    }
                    items.size();
                    // The task is created only after the flag and the list are updated, and it
                    // receives the adapter, the holder and the data.
                    NavigationHelper.runOnMain(new ContentQueryTask(videoAdapter, holder, data, 0));
                } else {
                    long duration = data.duration;
                    String title = data.title;
                    // A null title or uri throws here, so the fragment is never shown without
                    // them.
                    Intrinsics.checkNotNull(title);
                    Uri uri = data.videoUri;
                    Intrinsics.checkNotNull(uri);
                    SubtitleSelectFragment subtitle = new SubtitleSelectFragment();
                    Bundle bundle = new Bundle();
                    // The three values travel as fragment arguments under the keys title, duration
                    // and data.
                    bundle.putString("title", title);
                    bundle.putLong("duration", duration);
                    bundle.putParcelable("data", uri);
                    subtitle.setArguments(bundle);
                    String tag = "";
                    subtitle.show(videoAdapter.fragment, tag);
                }
                break;
        }
    }
}
