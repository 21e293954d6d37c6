/*
 * Keeps references to the views of one inflated sheet as final fields, filled once by the
 * constructor, so callers read views without lookups, while getRoot hands back the outer layout.
 */
package app.databinding;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.textfield.TextInputEditText;

/**
 * View binding of the "find subtitle for a video" sheet (layout dialog_select_subtitle), built by
 * SubtitleSelectFragment.onCreateView in the order of its constructor.
 */
public final class DialogSelectSubtitleBinding implements ViewBinding {
    /**
     * getRoot returns this layout, not container, although both have the type LinearLayout.
     */
    public final LinearLayout root;
    public final MaterialCheckBox autoSelectCheck;
    public final ConstraintLayout constraint;
    public final MaterialButton searchButton;
    /**
     * languageDropdown and providerDropdown share a type, as do searchButton and playButton, so
     * the compiler cannot catch them being swapped.
     */
    public final AutoCompleteTextView languageDropdown;
    public final TextInputEditText queryInput;
    public final MaterialRadioButton playAfterCheck;
    public final MaterialButton playButton;
    public final AutoCompleteTextView providerDropdown;
    public final LinearLayout container;
    public final MaterialToolbar toolbar;

    /**
     * Arguments are stored as given, with no null checks, and same-typed arguments must come in
     * the declared order or their fields silently hold the wrong views.
     */
    public DialogSelectSubtitleBinding(LinearLayout root, MaterialCheckBox autoSelectCheck, ConstraintLayout constraint, MaterialButton searchButton, AutoCompleteTextView languageDropdown, TextInputEditText queryInput, MaterialRadioButton playAfterCheck, MaterialButton playButton, AutoCompleteTextView providerDropdown, LinearLayout container, MaterialToolbar toolbar) {
        this.root = root;
        this.autoSelectCheck = autoSelectCheck;
        this.constraint = constraint;
        this.searchButton = searchButton;
        this.languageDropdown = languageDropdown;
        this.queryInput = queryInput;
        this.playAfterCheck = playAfterCheck;
        this.playButton = playButton;
        this.providerDropdown = providerDropdown;
        this.container = container;
        this.toolbar = toolbar;
    }

    /**
     * The root is fixed at construction, so every call returns the same view instance.
     */
    @Override
    public View getRoot() {
        return root;
    }
}
