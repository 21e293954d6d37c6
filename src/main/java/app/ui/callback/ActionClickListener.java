/*
 * Handles clicks for several screens and list adapters through one listener class. The kind fixed
 * at construction picks a branch, owner supplies the screen or adapter whose state is used, and
 * argument is the item bound to the clicked view. Both are cast to the types that branch expects,
 * so a mismatched triple throws ClassCastException only when the view is clicked. Kinds 0 through
 * 8 each have their own branch, and every other value falls to the subtitle-entry menu.
 */
package app.ui.callback;

import com.ralnerel.subtitlewithmovie.R;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.media3.common.MediaItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.exception.ToastUtils;
import app.util.NavigationHelper;
import app.fragment.AlbumFragment;
import app.search.GalleryAlbums;
import app.subtitle.ui.DownloadItemAdapter;
import app.subtitle.ui.GalleryListAdapter;
import app.subtitle.ui.LibraryAdapter;
import app.subtitle.ui.LocalSubtitleViewHolder;
import app.subtitle.ui.SearchSourceAdapter;
import app.subtitle.ui.ShowMoreMenuListener;
import app.subtitle.ui.StreamAdapter;
import app.subtitle.ui.StreamItemViewHolder;
import app.subtitles.state.SubtitleListAdapter;

import com.ralnerel.subtitlewithmovie.MainActivity;
import com.ralnerel.subtitlewithmovie.activity.PickerActivity;
import com.ralnerel.subtitlewithmovie.activity.WelcomeActivity;
import com.ralnerel.subtitlewithmovie.data.model.SearchData;
import com.ralnerel.subtitlewithmovie.data.model.StreamResponse;

import databinding.WelcomeBinding;
import app.model.VideoWrapper;

import java.io.File;

public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object argument;

    public ActionClickListener(Object owner, int kind, Object argument) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public final void onClick(View view) {
        Object argument = this.argument;
        Object owner = this.owner;
        switch (this.kind) {
            // Cases 0 and 1 differ only in the owner type. Each passes argument, a permission
            // array, to that owner's launcher.
            case 0: {
                MainActivity activity = (MainActivity) owner;
                String[] permission = (String[]) argument;
                activity.permissionLauncher.launch(permission);
                return;
            }
            case 1: {
                PickerActivity activity = (PickerActivity) owner;
                String[] permission = (String[]) argument;
                activity.getPermissionLauncher().launch(permission);
                return;
            }
            case 2: {
                WelcomeActivity activity = (WelcomeActivity) owner;
                WelcomeBinding binding = (WelcomeBinding) argument;
                // The activity finishes only once it reports permissions granted. Otherwise it
                // stays open, tints the permission label with the theme's error colour and shows a
                // toast, so the user can grant and tap again.
                if (activity.permissionsGranted) {
                    activity.finish();
                } else {
                    int color = NavigationHelper.resolveColorAttr(activity, R.attr.colorError);
                    ((TextView) binding.permissionLabel).setTextColor(color);
                    ToastUtils.showToast(activity, R.string.permission_required);
                }
                return;
            }
            case 3: {
                DownloadItemAdapter adapter = (DownloadItemAdapter) owner;
                StreamItemViewHolder holder = (StreamItemViewHolder) argument;
                // getBindingAdapterPosition returns RecyclerView.NO_POSITION (-1) when the holder
                // no longer has an adapter position, so a tap during removal stores -1.
                adapter.selectedPosition = holder.getBindingAdapterPosition();
                // A full rebind redraws both the old and the new selected row. A single-item
                // notify would need the previous position, which the line above has already
                // overwritten.
                adapter.notifyDataSetChanged();
                return;
            }
            case 4: {
                GalleryListAdapter adapter = (GalleryListAdapter) owner;
                GalleryAlbums album = (GalleryAlbums) argument;
                String path = album.path;
                AppCompatActivity host = adapter.activity;
                FragmentManager fragmentManager = host.getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                Fragment fragment = new AlbumFragment();
                Bundle bundle = new Bundle();
                // The album path travels as the folder argument, and query is written as an
                // explicit null.
                bundle.putString("folder", path);
                bundle.putString("query", null);
                fragment.setArguments(bundle);
                // Adding over android.R.id.content instead of replacing leaves the gallery
                // underneath, and the back-stack entry lets Back remove the album screen. Both the
                // tag and the back-stack name are empty strings.
                transaction.add(android.R.id.content, fragment, "");
                transaction.addToBackStack("");
                transaction.commit();
                return;
            }
            case 5: {
                LibraryAdapter adapter = (LibraryAdapter) owner;
                VideoWrapper video = (VideoWrapper) argument;
                // The clicked view is passed as the anchor for the adapter's menu.
                adapter.showPopupMenu(view, video);
                return;
            }
            case 6: {
                StreamAdapter adapter = (StreamAdapter) owner;
                StreamResponse response = (StreamResponse) argument;
                // The adapter's callback decides what a tapped stream does; this branch only
                // forwards the bound response.
                adapter.onItemClick.invoke(response);
                return;
            }
            case 7: {
                SearchSourceAdapter adapter = (SearchSourceAdapter) owner;
                SearchData data = (SearchData) argument;
                // This does the same forwarding as kind 6, for search-source rows.
                adapter.onItemClick.invoke(data);
                return;
            }
            case 8: {
                LocalSubtitleViewHolder holder = (LocalSubtitleViewHolder) owner;
                File file = (File) argument;
                // The popup is built with the clicked view's context and anchored to that view, so
                // it appears next to the tapped row.
                PopupMenu popup = new PopupMenu(view.getContext(), view);
                popup.inflate(2131689478);
                // The menu listener gets the holder's adapter along with the file, view and
                // holder, so it has both the file and the list it belongs to.
                popup.setOnMenuItemClickListener(new ShowMoreMenuListener(holder.adapter, file, view, holder));
                popup.show();
                return;
            }
            default: {
                SubtitleListAdapter state = (SubtitleListAdapter) owner;
                MediaItem.SubtitleConfiguration entry = (MediaItem.SubtitleConfiguration) argument;
                // Unlike kind 8, this branch builds the menu listener from the view, the list
                // state, the subtitle entry and the entry's URI read here.
                Uri uri = entry.uri;
                PopupMenu popup = new PopupMenu(view.getContext(), view);
                popup.inflate(2131689478);
                // This entry has no use for the item hidden here
                popup.getMenu().findItem(R.id.mi_play).setVisible(false);
                popup.setOnMenuItemClickListener(new ShowMoreMenuListener(view, state, entry, uri));
                popup.show();
            }
        }
    }
}
