/*
 * Callback that receives the chosen FolderItem through onItemSelected.
 */
package app.folder.listener;

import entry.FolderItem;

public interface FolderSelectionListener {
    public void onItemSelected(FolderItem folderItem);
}
