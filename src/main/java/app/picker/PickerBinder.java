/*
 * Passes search text to PickerActivity.showVideos. A submitted query is always passed on, but a
 * text change is passed on only when the new text is not empty.
 */
package app.picker;

import com.ralnerel.subtitlewithmovie.activity.PickerActivity;

import androidx.appcompat.widget.SearchView;

/**
 * The picker's search box: a submitted or typed name lists the matching videos.
 */
public final class PickerBinder implements SearchView.OnQueryTextListener {
    public final PickerActivity picker;

    public PickerBinder(PickerActivity pickerActivity) {
        this.picker = pickerActivity;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        picker.showVideos(query);
        // Returning true marks the submit as handled here, so SearchView does not run its own
        // default submit handling.
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Clearing the box calls nothing, so whatever list was last shown stays on screen.
        if (newText.length() > 0) {
            picker.showVideos(newText);
        }
        return true;
    }
}
