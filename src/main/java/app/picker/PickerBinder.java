package app.picker;

import com.ralnerel.subtitlewithmovie.activity.PickerActivity;

import m.W0_2;

/**
 * Only holds the picker activity and declares no members of its own.
 */
public final class PickerBinder implements W0_2 {
    public final PickerActivity picker;

    public PickerBinder(PickerActivity pickerActivity) {
        this.picker = pickerActivity;
    }
}
