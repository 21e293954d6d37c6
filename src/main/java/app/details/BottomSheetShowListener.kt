/*
 * On show, forces the bottom sheet dialog's sheet view to full height and opens it expanded.
 */
package app.details

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ralnerel.subtitlewithmovie.R

class BottomSheetShowListener(
    val fragment: BaseBindingDialogFragment
) : DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface) {
        // The cast requires a BottomSheetDialog, and any other dialog throws ClassCastException;
        // design_bottom_sheet is the Material library's sheet container.
        val bottomSheet = (dialog as BottomSheetDialog).findViewById<View>(R.id.design_bottom_sheet)

        // Stretch the BottomSheet to full height and expand it
        if (bottomSheet != null) {
            val behavior = BottomSheetBehavior.from(bottomSheet)

            // Get the layout params to modify size
            val params = bottomSheet.layoutParams
            params.height = ViewGroup.LayoutParams.MATCH_PARENT // Set height
            bottomSheet.layoutParams = params

            // Without this the sheet would open at its peek height despite the taller layout.
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }
}
