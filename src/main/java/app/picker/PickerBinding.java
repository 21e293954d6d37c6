package app.picker;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * A row binding of five views, told apart by kind. Kind 4: a saved subtitle set row (layout
 * item_download) built by DownloadItemAdapter: MaterialCardView root, cover, more button, radio
 * button and title.
 */
public final class PickerBinding implements ViewBinding {
    public final View root;
    public final View cover;
    public final View moreBtn;
    public final View radioBtn;
    public final View title;
    public final int kind;

    public PickerBinding(View root, View cover, View moreBtn, View radioBtn, View title, int kind) {
        this.root = root;
        this.cover = cover;
        this.moreBtn = moreBtn;
        this.radioBtn = radioBtn;
        this.title = title;
        this.kind = kind;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
