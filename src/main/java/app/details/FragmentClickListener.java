package app.details;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

/**
 * kind 1 runs onPositiveClick only; kind 0, 2 and every other value run dismiss() instead.
 */
public final class FragmentClickListener implements View.OnClickListener {
   public final int kind;
   public final BaseBindingDialogFragment fragment;

   public FragmentClickListener(BaseBindingDialogFragment fragment, int kind) {
      this.kind = kind;
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      int kind = this.kind;
      BaseBindingDialogFragment fragment = this.fragment;
      switch (kind) {
         case 0:
            Intrinsics.checkNotNullParameter(fragment, "this$0");
            break;
         case 1:
            Intrinsics.checkNotNullParameter(fragment, "this$0");
            // Returns early, so the confirm path never reaches dismiss().
            fragment.onPositiveClick();
            return;
         default:
            Intrinsics.checkNotNullParameter(fragment, "this$0");
            break;
      }

      fragment.dismiss();
   }
}
