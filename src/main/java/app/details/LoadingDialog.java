/*
 * Builds a non-cancelable dialog around a layout that holds a progress bar and a text view. The
 * constructor creates the AlertDialog once, so show, setMessage and dismissDialog all act on that
 * same instance. setMessage writes straight into the bound text view rather than into the
 * builder's message.
 */
package app.details;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.ralnerel.subtitlewithmovie.R;
import com.ralnerel.subtitlewithmovie.databinding.DialogLoadingBinding;

public final class LoadingDialog extends MaterialAlertDialogBuilder {
    public final DialogLoadingBinding binding;
    public final AlertDialog dialog;

    public LoadingDialog(Context context) {
        super(context);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null, false);
        // Each required child is looked up in turn, and id keeps the one being checked, so the
        // exception below names the first view that is absent.
        int id = 2131362315;
        if (((ProgressBar) ViewBindings.findChildViewById(view, id)) != null) {
            TextView textView = (TextView) ViewBindings.findChildViewById(view, 2131362464);
            if (textView != null) {
                this.binding = new DialogLoadingBinding((LinearLayout) view, textView);
                // These settings are applied before create(), because create() copies the
                // builder's current settings into the dialog it returns.
                setCancelable(false);
                setView(view);
                this.dialog = create();
                return;
            }
            id = 2131362464;
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public final void dismissDialog() {
        // The guard makes this do nothing when the dialog is not showing, for example when it was
        // never shown or is already gone.
        if (this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }

    @Override
    public final MaterialAlertDialogBuilder setMessage(int messageResId) {
        this.binding.textView.setText(getContext().getString(messageResId));
        return this;
    }

    @Override
    public final AlertDialog show() {
        // Shows the dialog built in the constructor instead of building a new one, so repeated
        // calls reuse a single instance.
        this.dialog.show();
        return this.dialog;
    }
}
