/*
 * Builds the settings screen by inflating its layout, checking that the app bar, fragment
 * container and toolbar views exist, then wiring the toolbar and placing a SettingsFragment in the
 * container. If any required view is absent, onCreate stops with a NullPointerException naming
 * that view and shows nothing.
 */
package com.ralnerel.subtitlewithmovie.activity;

import app.ui.callback.LocaleActivity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;

import databinding.ActivitySettingsBinding;

import com.ralnerel.subtitlewithmovie.R;

import com.google.android.material.appbar.AppBarLayout;

import app.fragment.SettingsFragment;

import clicks.ClickLambda;

public final class SettingsActivity extends LocaleActivity {

    public ActivitySettingsBinding binding;
    public static final int DEFAULT_VALUE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated with no parent, so the layout root stands alone; it becomes the content view
        // only after every check passes.
        View root = LayoutInflater.from(this).inflate(R.layout.activity_settings, null, false);

        // Look up the required child views; the ID of the first missing one is reported.
        int missingId = R.id.appBarLayout;
        if ((AppBarLayout) ViewBindings.findChildViewById(root, R.id.appBarLayout) != null) {
            missingId = R.id.frameLayout;
            if ((FrameLayout) ViewBindings.findChildViewById(root, R.id.frameLayout) != null) {
                Toolbar toolbar = ViewBindings.findChildViewById(root, R.id.toolbar);
                if (toolbar != null) {
                    // The layout's root must be a CoordinatorLayout, or this cast fails.
                    CoordinatorLayout layout = (CoordinatorLayout) root;
                    binding = new ActivitySettingsBinding(layout, toolbar);
                    setContentView(layout);

                    var navigationToolbar = binding.toolbar;

                    navigationToolbar.setNavigationIcon(R.drawable.ic_arrow_back);
                    navigationToolbar.setNavigationOnClickListener(new ClickLambda(4,
                            SettingsActivity.this));

                    androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    // The fragment goes into the frameLayout checked above, with an empty tag;
                    // commit schedules the transaction rather than running it at once.
                    transaction.add(R.id.frameLayout, new SettingsFragment(), "");
                    transaction.commit();
                    return;
                }
                missingId = R.id.toolbar;
            }
        }
        // Reached only when a lookup returned null; missingId then holds that view's ID.
        throw new NullPointerException("Missing required view with ID: "
                .concat(root.getResources().getResourceName(missingId)));
    }
}
