package navigation;

import android.app.Activity;
import android.content.Intent;

import com.ralnerel.subtitlewithmovie.activity.PickerActivity;

import java.io.File;

/**
 * Opens the video picker (the main screen's library button).
 */
public final class PickerNavigator {
    private PickerNavigator() {
    }

    public static void openPicker(Activity activity, File folder, boolean pickMode) {
        activity.startActivity(new Intent(activity, PickerActivity.class));
    }
}
