package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.ralnerel.subtitlewithmovie.R;

/**
 * Binding of the permission layout shown in place of a screen while the video permission is
 * missing: the root and the button that asks again.
 */
public final class PermissionBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final MaterialButton button;

    public PermissionBinding(ConstraintLayout root, MaterialButton button) {
        this.root = root;
        this.button = button;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /** Inflates the layout with [parent] supplying the layout params, not attached to it. */
    public static PermissionBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.layout_permission, parent, false);
        MaterialButton button = ViewBindings.findChildViewById(view, R.id.permission_button);
        if (button == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(R.id.permission_button)));
        }
        return new PermissionBinding((ConstraintLayout) view, button);
    }
}
