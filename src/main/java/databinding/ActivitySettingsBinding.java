package databinding;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

/** Binding of the settings screen (layout activity_settings): the root and its toolbar. */
public final class ActivitySettingsBinding implements ViewBinding {
    public final CoordinatorLayout root;
    public final Toolbar toolbar;

    public ActivitySettingsBinding(CoordinatorLayout root, Toolbar toolbar) {
        this.root = root;
        this.toolbar = toolbar;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return root;
    }
}
