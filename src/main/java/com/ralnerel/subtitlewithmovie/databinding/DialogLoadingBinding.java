/*
 * Stores the two views as the caller passes them, with no inflation, lookup or null check, so a
 * null argument stays null; getRoot returns the LinearLayout root for the dialog to show.
 */
package com.ralnerel.subtitlewithmovie.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/** Binding of layout dialog_loading (LoadingDialog): the root and its message text. */
public final class DialogLoadingBinding implements ViewBinding {
    public final LinearLayout root;
    public final TextView textView;

    public DialogLoadingBinding(LinearLayout root, TextView textView) {
        this.root = root;
        this.textView = textView;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
