package app.ui.callback;

import android.text.Editable;

import app.exception.ToastUtils;

import com.ralnerel.subtitlewithmovie.MainActivity;
import com.ralnerel.subtitlewithmovie.widget.SearchEditText;

import functions.Action;

/**
 * Kinds 0 and 1 do the same thing, opening search and enabling back handling. Any other value
 * closes search and disables it.
 */
public final class SearchRunnable implements Runnable {
    public final int kind;
    public final MainActivity activity;

    public SearchRunnable(MainActivity activity, int n) {
        this.kind = n;
        this.activity = activity;
    }

    @Override
    public final void run() {
        MainActivity activity = this.activity;
        switch (this.kind) {
            case 0: {
                activity.setSearchVisible(true, true);
                BackPressHandler handler = activity.backPressHandler;
                // enabled is set before the callback runs, so the callback sees the new value. The
                // callback is optional and is skipped when null.
                handler.enabled = true;
                Action callback = handler.enabledChangedCallback;
                if (callback != null) {
                    callback.invoke();
                }
                return;
            }
            case 1: {
                activity.setSearchVisible(true, true);
                BackPressHandler handler = activity.backPressHandler;
                handler.enabled = true;
                Action callback = handler.enabledChangedCallback;
                if (callback != null) {
                    callback.invoke();
                }
                return;
            }
            default: {
                SearchEditText searchView = activity.getBinding().searchView;
                // The keyboard is hidden and the text cleared before search is hidden, so a
                // reopened search starts empty.
                ToastUtils.hideKeyboard(searchView);
                Editable text = activity.getBinding().searchView.getText();
                // getText may return null, so the clear is guarded.
                if (text != null) {
                    text.clear();
                }
                activity.setSearchVisible(false, true);
                BackPressHandler handler = activity.backPressHandler;
                handler.enabled = false;
                Action callback = handler.enabledChangedCallback;
                if (callback != null) {
                    callback.invoke();
                }
            }
        }
    }
}
