package app.ui.callback;

import app.folder.ui.FolderListAdapter;
import app.fragment.PreviewFragment;
import com.ralnerel.subtitlewithmovie.data.model.Folder;
import navigation.PickerNavigator;
import picker.FolderClickHandler;
import picker.FolderPickerFragment;

/**
 * Branches of ActionClickListener that nothing in the program creates: kind 10, created only by
 * FolderListAdapter (its folder screen is not part of the program), and kind 9, for the Java
 * PreviewFragment of the other version (the program's PreviewFragment.kt asks for permissions
 * itself). Kept here unchanged, out of the build.
 */
final class ActionClickListenerLib {
    static void onClick(int kind, Object owner, Object argument) {
        switch (kind) {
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
        }
    }
}
