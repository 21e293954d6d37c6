/*
 * Receives MainActivity's activity results and its sort popup choices. For results, kind 1 handles
 * a returning screen by recreating the activity when the stored language changed. Any other kind
 * treats the output as a map of permissions to grant results. Menu clicks map a menu item id to a
 * SortType and store it in the activity's view model.
 */
package app.ui.callback;

import com.ralnerel.subtitlewithmovie.R;
import android.util.Log;
import android.view.MenuItem;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.exception.ToastUtils;
import app.search.MediaViewModel;
import app.search.SortType;

import com.ralnerel.subtitlewithmovie.MainActivity;

import java.util.Map;
import java.util.Objects;

import androidx.appcompat.widget.PopupMenu;

/**
 * The raw ActivityResultCallback type makes the result an Object, so each branch casts it to what
 * its launcher returns.
 */
public final class MainActivityCallbacks implements PopupMenu.OnMenuItemClickListener, ActivityResultCallback {
    public final int kind;
    public final MainActivity activity;

    public MainActivityCallbacks(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onActivityResult(Object output) {
        MainActivity activity = this.activity;
        switch (kind) {
            case 1: {
                ActivityResult result = (ActivityResult) output;
                // In the check below, the stored value defaults to "0" when no languages key
                // exists. Objects.equals accepts a null language, so null against "0" counts as a
                // change and recreates the activity.
                Log.e("MainActivity", "result " + result + " languageValue " + activity.language
                        + " shared " + activity.preferences.getString("languages", "0"));
                // Restart the activity when the stored language differs from the one in use
                if (!Objects.equals(activity.language, activity.preferences.getString("languages", "0"))) {
                    activity.recreate();
                }
                return;
            }
            default: {
                Map isGrantedArray = (Map) output;
                Log.e("MainActivity", "isGrantedArray " + isGrantedArray);
                // A single denied permission shows the toast and skips recreating. An empty map
                // holds no FALSE, so it recreates the activity.
                if (isGrantedArray.containsValue(Boolean.FALSE)) {
                    ToastUtils.showToast(activity, R.string.permission_required);
                } else {
                    activity.recreate();
                }
            }
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        MainActivity activity = this.activity;
        SortType sortType;
        switch (item.getItemId()) {
            case 2131361857:
                sortType = SortType.DURATION;
                break;
            case 2131361859:
                sortType = SortType.ID;
                break;
            case 2131361864:
                sortType = SortType.TimeStamp;
                break;
            case 2131361871:
                sortType = SortType.NAME;
                break;
            case 2131361873:
                sortType = SortType.POSITION;
                break;
            default:
                sortType = null;
                break;
        }
        boolean handled;
        // Unknown ids return false so the menu framework treats the click as unhandled. Every
        // known id also resets pageSize to 8, even when the same sort is picked again.
        if (sortType != null) {
            MediaViewModel viewModel = activity.getMainViewModel();
            viewModel.sortType.setValue(sortType);
            viewModel.pageSize = 8;
            handled = true;
        } else {
            handled = false;
        }
        return handled;
    }
}
