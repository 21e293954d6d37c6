package com.ralnerel.subtitlewithmovie.activity;

import app.ui.callback.ActionClickListener;
import app.ui.callback.LocaleActivity;

import app.picker.WelcomeClickListener;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import java.util.Arrays;
import java.util.stream.Collectors;

import app.download.SubtitleFileSaver;

import databinding.WelcomeBinding;

public final class WelcomeActivity extends LocaleActivity {

    /**
     * Set only in onCreate once every required view is found; null until then.
     */
    public WelcomeBinding binding;
    public final ActivityResultLauncher<String[]> permissionLauncher;
    public final String[] requiredPermissions;
    public static final int DEFAULT_VALUE = 0;

    public boolean permissionsGranted;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View root = getLayoutInflater().inflate(2131558431, null, false);

        // Look up the required child views; the ID of the first missing one is reported.
        int missingId = 2131362111;
        MaterialButton primaryButton = (MaterialButton) ViewBindings.findChildViewById(root, 2131362111);
        if (primaryButton != null) {
            missingId = 2131362172;
            MaterialButton actionButton = (MaterialButton) ViewBindings.findChildViewById(root, 2131362172);
            if (actionButton != null) {
                missingId = 2131362178;
                MaterialButton secondaryButton = (MaterialButton) ViewBindings.findChildViewById(root, 2131362178);
                if (secondaryButton != null) {
                    missingId = 2131362179;
                    // Views 2131362179, 2131362300, 2131362405 and 2131362424 must exist but are
                    // not kept in the binding.
                    if ((MaterialCardView) ViewBindings.findChildViewById(root, 2131362179) != null) {
                        missingId = 2131362300;
                        if ((TextView) ViewBindings.findChildViewById(root, 2131362300) != null) {
                            missingId = 2131362301;
                            TextView labelText = (TextView) ViewBindings.findChildViewById(root, 2131362301);
                            if (labelText != null) {
                                missingId = 2131362405;
                                if (ViewBindings.findChildViewById(root, 2131362405) != null) {
                                    missingId = 2131362423;
                                    TextView infoText = (TextView) ViewBindings.findChildViewById(root, 2131362423);
                                    if (infoText != null) {
                                        missingId = 2131362424;
                                        if ((TextView) ViewBindings.findChildViewById(root, 2131362424) != null) {
                                            // The layout root must be a CoordinatorLayout, or this
                                            // cast throws.
                                            CoordinatorLayout layout = (CoordinatorLayout) root;
                                            binding = new WelcomeBinding(layout, primaryButton, actionButton,
                                                    secondaryButton, labelText, infoText, 1);
                                            setContentView(layout);

                                            // On API 33 and above the flag is always true. Below
                                            // that, it is true only if every entry in
                                            // requiredPermissions compares equal to
                                            // PERMISSION_GRANTED, so one denied permission makes
                                            // it false.
                                            permissionsGranted = android.os.Build.VERSION.SDK_INT < 33 ?
                                                    !Arrays.stream(requiredPermissions)
                                                            .map(permission -> ContextCompat.checkSelfPermission(WelcomeActivity.this, permission)
                                                                    == PackageManager.PERMISSION_GRANTED)
                                                            .collect(Collectors.toList())
                                                            .contains(false) : true;

                                            ((TextView) binding.infoText).setText(
                                                    SubtitleFileSaver.subtitleFolder());
                                            ((MaterialButton) binding.actionButton).setOnClickListener(new ActionClickListener(this, 2, binding));
                                            ((MaterialButton) binding.primaryButton).setOnClickListener(new WelcomeClickListener(this, 0));
                                            ((MaterialButton) binding.secondaryButton).setOnClickListener(new WelcomeClickListener(this, 1));
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the message names the first missing view.
        throw new NullPointerException("Missing required view with ID: "
                .concat(root.getResources().getResourceName(missingId)));
    }

    public WelcomeActivity() {
        super();

        permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), result -> permissionsGranted = !result.containsValue(false));
        // Filled in the constructor, so the array is already set when onCreate streams it.
        requiredPermissions = new String[] {
                "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE"
        };
    }

}
