/*
 * Receives the subtitle File picked through the file menu's play item.
 */
package app.subtitle.ui;

import java.io.File;

public interface SubtitleFileCallback {
    void onFileSelected(File file);
}
