/*
 * Runnables that open or close MainActivity's search toolbar. Kinds 0 and 1 both expand it and
 * enable the back callback. Any other kind hides the keyboard, clears the query, collapses the
 * toolbar and disables the callback, so the callback's enabled state follows the toolbar state set
 * here.
 */
package app.ui.callback;

import android.text.Editable;

import main.BackPressedCallback;
import util.KeyboardUtils;

import com.ralnerel.subtitlewithmovie.MainActivity;
import com.ralnerel.subtitlewithmovie.widget.SearchEditText;


public final class SearchRunnable implements Runnable {
    public final int kind;
    public final MainActivity activity;

    public SearchRunnable(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        MainActivity activity = this.activity;
        switch (this.kind) {
            case 0: {
                activity.setToolbarExpanded(true, true);
                BackPressedCallback handler = activity.backPressedCallback;
                // setEnabled also tells the dispatcher, which then routes Back to this callback.
                handler.setEnabled(true);
                return;
            }
            case 1: {
                activity.setToolbarExpanded(true, true);
                BackPressedCallback handler = activity.backPressedCallback;
                handler.setEnabled(true);
                return;
            }
            default: {
                SearchEditText searchView = activity.getBinding().searchView;
                KeyboardUtils.hideKeyboard(searchView);
                // getText can return null, hence the check; clearing the existing Editable empties
                // the field in place.
                Editable text = activity.getBinding().searchView.getText();
                if (text != null) {
                    text.clear();
                }
                activity.setToolbarExpanded(false, true);
                BackPressedCallback handler = activity.backPressedCallback;
                // Once this callback is disabled, Back goes to the dispatcher's other callbacks or
                // to default handling.
                handler.setEnabled(false);
            }
        }
    }
}
