package app.fragment;

/**
 * The kind of list ListPickerFragment shows; passed by name in its "type" argument.
 */
public enum PickerType {
    DOWNLOAD_PICKER
}
