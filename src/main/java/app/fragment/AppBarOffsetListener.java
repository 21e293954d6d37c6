/*
 * Shows the preview title text only while the app bar is fully collapsed, and hides it at every
 * other offset. It does this by adding each reported vertical offset to the bar's total scroll
 * range.
 */
package app.fragment;

import android.widget.TextView;

import com.google.android.material.appbar.AppBarLayout;

import viewbinding.FragmentPreviewBinding;

import app.exception.ToastUtils;

import kotlin.jvm.internal.Intrinsics;

public final class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {

    public final FragmentPreviewBinding binding;
    /**
     * Cached total scroll range; -1 means it has not been read yet, so the first offset callback
     * fills it in and later callbacks reuse it.
     */
    public int scrollRange;

    public AppBarOffsetListener(FragmentPreviewBinding fragmentPreviewBinding) {
        this.binding = fragmentPreviewBinding;
        this.scrollRange = -1;
    }

    // The title is shown only while the app bar is fully collapsed
    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        Intrinsics.checkNotNullParameter(appBarLayout, "appBarLayout");
        if (this.scrollRange == -1) {
            this.scrollRange = appBarLayout.getTotalScrollRange();
        }
        // verticalOffset is zero or negative; for example, a range of 300 and an offset of -300
        // sum to 0, which means the bar is fully collapsed.
        if (this.scrollRange + verticalOffset == 0) {
            TextView textViewTitle = this.binding.textViewTitle;
            Intrinsics.checkNotNullExpressionValue(textViewTitle, "textViewTitle");
            ToastUtils.show(textViewTitle);
        } else {
            TextView hiddenTitle = this.binding.textViewTitle;
            Intrinsics.checkNotNullExpressionValue(hiddenTitle, "textViewTitle");
            ToastUtils.hide(hiddenTitle);
        }
    }
}
