/*
 * Holds a selection dialog's views in public fields that the owning fragment assigns after its own
 * lookups. getRoot returns whatever root was assigned, and every field stays null until then.
 */
package views;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;

/**
 * Binding of layout dialog_select_stream (BaseBindingDialogFragment), filled in by the fragment
 * after its lookups.
 */
public final class SelectionDialogBinding implements ViewBinding {
    /**
     * Must be assigned before the binding is used as a ViewBinding, since getRoot hands it back
     * unchecked.
     */
    public ConstraintLayout root;
    public MaterialCheckBox checkBox;
    public MaterialButton cancelButton;
    public TextView noData;
    public MaterialButton confirmButton;
    public RecyclerView recyclerView;
    public MaterialToolbar toolbar;

    @Override
    public View getRoot() {
        return root;
    }
}
