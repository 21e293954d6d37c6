/*
 * Handles taps on MainActivity's controls, choosing by kind. Kind 0 opens the list picker in
 * download mode, 1 opens a store listing in whatever app handles the link, 2 opens the picker
 * through PickerNavigator, and 3 shows the filter popup at the tapped view. Any other kind opens
 * the library. Both fragment branches add over the activity's content root and push a back-stack
 * entry, so Back closes them.
 */
package app.ui.callback;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.exception.ToastUtils;
import app.fragment.LibraryFragment;
import app.fragment.ListPickerFragment;
import app.fragment.PickerType;

import com.ralnerel.subtitlewithmovie.MainActivity;

import navigation.PickerNavigator;

public final class MainMenuClickListener implements View.OnClickListener {
    public final int kind;
    public final MainActivity activity;

    public MainMenuClickListener(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        MainActivity activity = this.activity;
        switch (this.kind) {
            case 0: {
                FragmentManager fragmentManager = activity.getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                PickerType type = PickerType.DOWNLOAD_PICKER;
                Bundle bundle = new Bundle();
                // ListPickerFragment gets its type as the name of the PickerType in its
                // arguments.
                bundle.putString("type", type.name());
                Fragment fragment = new ListPickerFragment();
                fragment.setArguments(bundle);
                // Adding instead of replacing keeps MainActivity's views under the picker.
                transaction.add(android.R.id.content, fragment, "");
                transaction.addToBackStack("");
                transaction.commit();
                break;
            }
            case 1:
                // startActivity throws when no app can handle the view intent. The catch shows the
                // exception message instead, and String.valueOf turns a null message into the text
                // "null".
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id="
                                    .concat("com.example.videotranslate"))));
                } catch (Exception e) {
                    ToastUtils.showMessage(1, activity, String.valueOf(e.getMessage()));
                }
                break;
            case 2:
                PickerNavigator.openPicker(activity, null, false);
                break;
            case 3:
                // The tapped view is passed so the popup anchors to it.
                activity.showPopUpFilter(view);
                break;
            default: {
                FragmentManager fragmentManager = activity.getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                // Unlike kind 0, LibraryFragment is added with no arguments.
                transaction.add(android.R.id.content, new LibraryFragment(), "");
                transaction.addToBackStack("");
                transaction.commit();
            }
        }
    }
}
