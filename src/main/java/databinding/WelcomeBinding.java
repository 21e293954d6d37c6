package databinding;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of the welcome screen (activity_welcome): its three buttons, the permission label that
 * turns to the warning colour while permission is missing, and the info text.
 */
public final class WelcomeBinding implements ViewBinding {
    public final CoordinatorLayout root;
    public final View primaryButton;
    public final View actionButton;
    public final View secondaryButton;
    public final View permissionLabel;
    public final View infoText;
    public final int kind;

    public WelcomeBinding(CoordinatorLayout root, View primaryButton, View actionButton, View secondaryButton,
            View permissionLabel, View infoText, int kind) {
        this.root = root;
        this.primaryButton = primaryButton;
        this.actionButton = actionButton;
        this.secondaryButton = secondaryButton;
        this.permissionLabel = permissionLabel;
        this.infoText = infoText;
        this.kind = kind;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
