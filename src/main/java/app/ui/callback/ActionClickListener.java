package app.ui.callback;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.exception.ToastUtils;
import app.folder.ui.FolderListAdapter;
import app.fragment.AlbumFragment;
import app.fragment.PreviewFragment;
import app.search.GalleryAlbum;
import app.subtitle.ui.DownloadItemAdapter;
import app.subtitle.ui.GalleryListAdapter;
import app.subtitle.ui.LibraryAdapter;
import app.subtitle.ui.LocalSubtitleViewHolder;
import app.subtitle.ui.SearchSourceAdapter;
import app.subtitle.ui.ShowMoreMenuListener;
import app.subtitle.ui.StreamAdapter;
import app.subtitle.ui.StreamItemViewHolder;
import app.subtitles.state.PlayerState;

import com.ralnerel.subtitlewithmovie.MainActivity;
import com.ralnerel.subtitlewithmovie.activity.PickerActivity;
import com.ralnerel.subtitlewithmovie.activity.WelcomeActivity;
import com.ralnerel.subtitlewithmovie.data.model.Folder;
import com.ralnerel.subtitlewithmovie.data.model.SearchData;
import com.ralnerel.subtitlewithmovie.data.model.StreamResponse;

import databinding.WelcomeBinding;
import host.HostActivity;
import media.MediaEntry;
import menu.MenuModel;
import navigation.PickerNavigator;
import picker.FolderClickHandler;
import picker.FolderPickerFragment;
import popup.PopupMenuHelper;
import theme.ThemeColors;
import video.VideoWrapper;

import java.io.File;

/**
 * kind fixes the runtime types of owner and argument. A mismatched pair fails with
 * ClassCastException only when the view is clicked, not at construction.
 */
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
            // Cases 0, 1 and 9 differ only in the owner type. Each passes argument, a permission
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
                activity.permissionLauncher.launch(permission);
                return;
            }
            case 2: {
                WelcomeActivity activity = (WelcomeActivity) owner;
                WelcomeBinding binding = (WelcomeBinding) argument;
                // The screen closes only once permission is granted. Otherwise the label is
                // recoloured and a message is shown, so the user stays here.
                if (activity.permissionGranted) {
                    activity.finish();
                } else {
                    int color = ThemeColors.resolveColor(activity, 2130968845);
                    ((TextView) binding.permissionLabel).setTextColor(color);
                    ToastUtils.showToast(activity, 2131951946);
                }
                return;
            }
            case 3: {
                DownloadItemAdapter adapter = (DownloadItemAdapter) owner;
                StreamItemViewHolder holder = (StreamItemViewHolder) argument;
                // The position is read from the holder at click time rather than captured when the
                // listener was built.
                adapter.selectedPosition = holder.getItemPosition();
                adapter.notifyItemsChanged();
                return;
            }
            case 4: {
                GalleryListAdapter adapter = (GalleryListAdapter) owner;
                GalleryAlbum album = (GalleryAlbum) argument;
                String path = album.path;
                HostActivity host = adapter.activity;
                FragmentManager fragmentManager = host.getHostFragmentManager();
                androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fragmentManager);
                Fragment fragment = new AlbumFragment();
                // The folder path and an explicit null query go into the arguments before the
                // fragment is handed to the transaction.
                Bundle bundle = new Bundle();
                bundle.putString("folder", path);
                bundle.putString("query", null);
                fragment.setArguments(bundle);
                transaction.f(android.R.id.content, fragment, "", 1);
                transaction.c("");
                transaction.e(false);
                return;
            }
            case 5: {
                LibraryAdapter adapter = (LibraryAdapter) owner;
                VideoWrapper video = (VideoWrapper) argument;
                adapter.onVideoClick(view, video);
                return;
            }
            case 6: {
                StreamAdapter adapter = (StreamAdapter) owner;
                StreamResponse response = (StreamResponse) argument;
                adapter.onItemClick.invoke(response);
                return;
            }
            case 7: {
                SearchSourceAdapter adapter = (SearchSourceAdapter) owner;
                SearchData data = (SearchData) argument;
                adapter.onItemClick.invoke(data);
                return;
            }
            case 8: {
                LocalSubtitleViewHolder holder = (LocalSubtitleViewHolder) owner;
                File file = (File) argument;
                PopupMenuHelper popup = new PopupMenuHelper(view.getContext(), view);
                popup.inflate(2131689478);
                // The listener gets the file and the holder, so menu actions apply to the row that
                // was clicked.
                popup.listener = new ShowMoreMenuListener(holder.menuCallback, file, view, holder);
                popup.show();
                return;
            }
            case 9: {
                PreviewFragment fragment = (PreviewFragment) owner;
                String[] permission = (String[]) argument;
                fragment.permissionLauncher.launch(permission);
                return;
            }
            case 10: {
                FolderListAdapter adapter = (FolderListAdapter) owner;
                Folder folder = (Folder) argument;
                FolderClickHandler handler = adapter.clickHandler;
                FolderPickerFragment fragment = handler.fragment;
                // The hosting activity opens the picker, and the fragment's pick mode is passed
                // through unchanged.
                PickerNavigator.openPicker(fragment.requireActivity(), folder.getData(), fragment.pickMode);
                return;
            }
            // Any kind not listed above, including negatives, lands here and is treated as the
            // player-state case.
            default: {
                PlayerState state = (PlayerState) owner;
                MediaEntry entry = (MediaEntry) argument;
                Uri uri = entry.uri;
                PopupMenuHelper popup = new PopupMenuHelper(view.getContext(), view);
                // Same menu resource as case 8, but with one item hidden below.
                popup.inflate(2131689478);
                // This entry has no use for the item hidden here
                ((MenuModel) popup.menu).findItem(2131361872).setVisible(false);
                popup.listener = new ShowMoreMenuListener(view, state, entry, uri);
                popup.show();
            }
        }
    }
}
