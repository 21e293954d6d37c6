/*
 * Builds a bottom-sheet dialog from a fixed layout with a check box, cancel and confirm buttons, a
 * no-data text, a list and a toolbar, and routes their clicks to subclass hooks. onCreateView
 * inflates the layout, finds each view in turn and stores them in one SelectionDialogBinding.
 * onViewCreated then reads that binding through getBinding to attach FragmentClickListener
 * instances and finally calls setupContent. Because these lifecycle methods are final, subclasses
 * customise the sheet only through setupContent and onPositiveClick. getBinding throws until
 * onCreateView has stored the binding, so onCreateView must run first.
 */
package app.details;

import views.SelectionDialogBinding;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.ralnerel.subtitlewithmovie.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * Abstract base class for dialog fragments using ViewBinding.
 */
public abstract class BaseBindingDialogFragment extends BottomSheetDialogFragment {

    /**
     * Set only in onCreateView; read it through getBinding, which fails loudly before onCreateView has run.
     */
    public SelectionDialogBinding binding;

    /**
     * Inflates the layout and binds its views.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
        // Throws straight away if the inflater is null, before any inflation work.
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment manager attaches the returned view itself;
        // the container only supplies layout parameters.
        View view = inflater.inflate(R.layout.dialog_select_stream, group, false);
        // id always holds the view being looked up, so the error at the end names the first view
        // that was missing.
        int id = 2131362141;
        // Each lookup is nested inside the success of the previous one; the first null skips every
        // remaining lookup and falls through to the throw.
        MaterialCheckBox checkBox = (MaterialCheckBox) ViewBindings.findChildViewById(view, 2131362141);
        if (checkBox != null) {
            id = 2131362249;
            MaterialButton cancelButton = (MaterialButton) ViewBindings.findChildViewById(view, 2131362249);
            if (cancelButton != null) {
                id = 2131362254;
                TextView noData = (TextView) ViewBindings.findChildViewById(view, 2131362254);
                if (noData != null) {
                    id = 2131362309;
                    MaterialButton confirmButton = (MaterialButton) ViewBindings.findChildViewById(view, 2131362309);
                    if (confirmButton != null) {
                        id = 2131362328;
                        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, 2131362328);
                        if (recyclerView != null) {
                            id = 2131362488;
                            MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(view,
                                    2131362488);
                            if (toolbar != null) {
                                // The layout's root must be a ConstraintLayout; any other root
                                // type throws ClassCastException here.
                                ConstraintLayout layout = (ConstraintLayout) view;
                                SelectionDialogBinding binding = new SelectionDialogBinding();
                                binding.root = layout;
                                binding.checkBox = checkBox;
                                binding.cancelButton = cancelButton;
                                binding.noData = noData;
                                binding.confirmButton = confirmButton;
                                binding.recyclerView = recyclerView;
                                binding.toolbar = toolbar;
                                // Stored before getBinding is called on the next line, which would
                                // otherwise throw.
                                this.binding = binding;
                                ConstraintLayout root = getBinding().root;
                                Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
                                return root;
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns that view's id into a
        // readable resource name for the message.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }

    /**
     * Throws UninitializedPropertyAccessException if called before onCreateView has assigned binding.
     */
    public final SelectionDialogBinding getBinding() {
        SelectionDialogBinding binding = this.binding;
        if (binding == null) {
            // This call throws, so a null binding never reaches the return below.
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        return binding;
    }

    /**
     * Needs the binding from onCreateView; the toolbar and both buttons are wired first, then the
     * subclass hook runs.
     */
    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        Toolbar toolbar = this.getBinding().toolbar;
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        // Navigation (kind 0) and cancel (kind 2) both end in dismiss(); only confirm (kind 1) calls
        // onPositiveClick.
        toolbar.setNavigationOnClickListener(new FragmentClickListener(this, 0));
        SelectionDialogBinding confirmBinding = getBinding();
        FragmentClickListener confirmListener = new FragmentClickListener(this, 1);
        confirmBinding.confirmButton.setOnClickListener(confirmListener);
        SelectionDialogBinding cancelBinding = getBinding();
        FragmentClickListener cancelListener = new FragmentClickListener(this, 2);
        cancelBinding.cancelButton.setOnClickListener(cancelListener);
        // Runs last, so a subclass sees the binding filled and all three click listeners already
        // attached.
        setupContent();
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // getTheme() passes on any theme override to the sheet; the show listener is handed this
        // fragment.
        Dialog dialog = new BottomSheetDialog(this.requireContext(), getTheme());
        dialog.setOnShowListener(new BottomSheetShowListener(this));
        return dialog;
    }

    /**
     * Called by the confirm button; dismiss() is not called on that path, so subclasses decide what
     * follows.
     */
    public abstract void onPositiveClick();

    /**
     * Subclass hook, called once per onViewCreated when getBinding is already usable.
     */
    public abstract void setupContent();
}
