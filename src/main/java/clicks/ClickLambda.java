package clicks;

import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Click listener for toolbar navigation and row buttons. kind picks the role: 4 closes the
 * activity, 5 and 6 dismiss the dialog fragment, 8, 10, 11 and 12 go back from the fragment.
 * Kind 14 (FolderSelectAdapter's radio button) is in ClickLambdaLib.java, out of the build with
 * the folder screens.
 */
public final class ClickLambda implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickLambda(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 4:
                ((FragmentActivity) this.target).finish();
                return;
            case 5:
            case 6:
                ((DialogFragment) this.target).dismiss();
                return;
            default:
                // 8, 10, 11, 12: the fragment was added with a back stack entry.
                ((Fragment) this.target).getParentFragmentManager().popBackStack();
        }
    }
}
