/*
 * A single object serves PickerActivity in two roles: it receives the result of a multi-permission
 * request and handles toolbar menu clicks. Permission results either show a toast or recreate the
 * activity. Menu clicks either show a toast or call saveSelected.
 */
package app.picker;

import kotlin.jvm.internal.Intrinsics;

import android.util.Log;
import android.view.MenuItem;

import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.widget.Toolbar;

import app.exception.ToastUtils;

import com.ralnerel.subtitlewithmovie.R;
import com.ralnerel.subtitlewithmovie.activity.PickerActivity;

import java.util.Map;

public final class PickerCallbacks implements Toolbar.OnMenuItemClickListener, ActivityResultCallback<Map<String, Boolean>> {

    public final PickerActivity activity;

    @Override
    public void onActivityResult(Map<String, Boolean> results) {
        Map map = (Map) results;
        int i = PickerActivity.DEFAULT_VALUE;
        PickerActivity pickerActivity = this.activity;
        Intrinsics.checkNotNullParameter(pickerActivity, "this$0");
        // The full permission-to-granted map is logged at error level.
        Log.e(pickerActivity.getLogTag(), "isGrantedArray " + map);
        // Any FALSE value shows the permission-required toast. The activity is recreated only when
        // no value is FALSE, which also covers an empty map, so it restarts with the grants in
        // place.
        if (map.containsValue(Boolean.FALSE))
            ToastUtils.show(pickerActivity, R.string.permission_required);
        else
            pickerActivity.recreate();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int i = PickerActivity.DEFAULT_VALUE;
        PickerActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // Item ids that match neither branch do nothing. Every click still returns true and is
        // treated as handled.
        if (item.getItemId() == R.id.menu_settings)
            ToastUtils.show(activity, R.string.coming_soon);
        // The more item saves the videos selected in the list.
        else if (item.getItemId() == R.id.sub_item_more)
            activity.saveSelected();
        return true;
    }

    public PickerCallbacks(PickerActivity activity) {
        this.activity = activity;
    }

}
