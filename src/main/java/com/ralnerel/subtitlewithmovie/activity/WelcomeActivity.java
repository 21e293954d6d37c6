/*
 * Shows the welcome screen. It inflates the layout and checks that nine views exist, then keeps
 * the root, three buttons and two text views in a WelcomeBinding and attaches click listeners to
 * the three buttons. It also records whether storage access is available in permissionsGranted.
 * onCreate sets the flag from a direct permission check, and the result callback registered in the
 * constructor can later overwrite it. The constructor must have filled requiredPermissions and
 * registered the launcher before onCreate runs.
 */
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

import com.ralnerel.subtitlewithmovie.R;

import databinding.WelcomeBinding;

public final class WelcomeActivity extends LocaleActivity {

    public WelcomeBinding binding;
    /**
     * Registered in the constructor because AndroidX requires result launchers to be registered
     * before the activity reaches the STARTED state; its callback rewrites permissionsGranted.
     */
    public final ActivityResultLauncher<String[]> permissionLauncher;
    /**
     * The storage permissions that onCreate checks on devices below Android 13.
     */
    public final String[] requiredPermissions;
    public static final int DEFAULT_VALUE = 0;

    /**
     * False until onCreate computes it, then possibly overwritten by the launcher callback.
     */
    public boolean permissionsGranted;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View root = getLayoutInflater().inflate(R.layout.activity_welcome, null, false);

        // Look up the required child views; the ID of the first missing one is reported.
        int missingId = R.id.grantButton;
        MaterialButton primaryButton = ViewBindings.findChildViewById(root, R.id.grantButton);
        if (primaryButton != null) {
            missingId = R.id.continueButton;
            MaterialButton actionButton = ViewBindings.findChildViewById(root, R.id.continueButton);
            if (actionButton != null) {
                missingId = R.id.policyButton;
                MaterialButton secondaryButton = ViewBindings.findChildViewById(root, R.id.policyButton);
                if (secondaryButton != null) {
                    missingId = R.id.policyCard;
                    // Views policyCard, permissionDesc, space and summaryText must exist but are
                    // not kept in the binding.
                    if ((MaterialCardView) ViewBindings.findChildViewById(root, R.id.policyCard) != null) {
                        missingId = R.id.permissionDesc;
                        if ((TextView) ViewBindings.findChildViewById(root, R.id.permissionDesc) != null) {
                            missingId = R.id.permissionLabel;
                            TextView labelText = ViewBindings.findChildViewById(root, R.id.permissionLabel);
                            if (labelText != null) {
                                missingId = R.id.space;
                                if (ViewBindings.findChildViewById(root, R.id.space) != null) {
                                    missingId = R.id.versionText;
                                    TextView infoText = ViewBindings.findChildViewById(root, R.id.versionText);
                                    if (infoText != null) {
                                        missingId = R.id.summaryText;
                                        if ((TextView) ViewBindings.findChildViewById(root, R.id.summaryText) != null) {
                                            CoordinatorLayout layout = (CoordinatorLayout) root;
                                            binding = new WelcomeBinding(layout, primaryButton, actionButton,
                                                    secondaryButton, labelText, infoText, 1);
                                            setContentView(layout);

                                            // Below API 33 (TIRAMISU) each required permission is
                                            // checked, and the flag is true only if no check
                                            // reports a denial; from 33 on the flag is simply
                                            // true. Example: WRITE denied and READ granted gives
                                            // the list [false, true], which contains false, so the
                                            // flag is false.
                                            permissionsGranted = android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ?
                                                    !Arrays.stream(requiredPermissions)
                                                            .map(permission -> ContextCompat.checkSelfPermission(WelcomeActivity.this, permission)
                                                                    == PackageManager.PERMISSION_GRANTED)
                                                            .collect(Collectors.toList())
                                                            .contains(false) : true;

                                            ((TextView) binding.infoText).setText(
                                                    SubtitleFileSaver.subtitleFolder());
                                            // The action button's listener also receives the
                                            // binding, while the other two buttons share
                                            // WelcomeClickListener and differ only by the codes 0
                                            // and 1.
                                            binding.actionButton.setOnClickListener(new ActionClickListener(this, 2, binding));
                                            binding.primaryButton.setOnClickListener(new WelcomeClickListener(this, 0));
                                            binding.secondaryButton.setOnClickListener(new WelcomeClickListener(this, 1));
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
        // Because missingId is updated just before each lookup, the message names the first absent
        // view; for example, with grantButton and continueButton found but policyButton missing,
        // it names policyButton.
        throw new NullPointerException("Missing required view with ID: "
                .concat(root.getResources().getResourceName(missingId)));
    }

    public WelcomeActivity() {
        super();

        // The callback sets the flag to true only when no entry in the result map is false, so an
        // empty result also counts as granted.
        permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), result -> permissionsGranted = !result.containsValue(false));
        // The callback never reads this array; onCreate does, and it runs after construction.
        requiredPermissions = new String[] {
                "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE"
        };
    }

}
