package app.details;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Loading dialog whose single dialog instance is built once in the constructor and reused by show
 * and dismiss.
 */
public final class LoadingDialog extends w3.b_2 {
    public final androidx.emoji2.text.m_2 binding;
    public final f.j_2 dialog;

    public LoadingDialog(Context context) {
        super(context);
        R5.i_2.e(context, "context");
        View view = LayoutInflater.from(context).inflate(2131558451, null, false);
        int id = 2131362315;
        // The progress bar only has to be present; the text view is kept in the binding for
        // setLoadingMessage.
        if (((ProgressBar) android.support.v4.media.session.b_2.m(view, id)) != null) {
            TextView textView = (TextView) android.support.v4.media.session.b_2.m(view, 2131362464);
            if (textView != null) {
                this.binding = new androidx.emoji2.text.m_2((LinearLayout) view, 5, textView);
                a_3.k = false;
                j(view);
                this.dialog = create();
                return;
            }
            // Points id at the text view so the exception names the view that was missing.
            id = 2131362464;
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Dismisses only while showing, so repeated calls do nothing.
     */
    public final void dismissDialog() {
        if (this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }

    /**
     * The message is looked up through this dialog's context.
     */
    public final void setLoadingMessage(int messageResId) {
        ((TextView) this.binding.z).setText(getContext().getString(messageResId));
    }

    public final void showDialog() {
        this.dialog.show();
    }
}
