package app.exception

import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.core.view.ViewCompat
import androidx.core.widget.ImageViewCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * Small UI helpers shared by the screens: toasts and snackbars, view visibility and margins,
 * and collecting a Flow while a lifecycle is started.
 */
object ToastUtils {
    /** Short toast of a string resource. */
    @JvmStatic
    fun show(context: Context, resId: Int) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show()
    }

    /** Toast of a text; [length] is Toast.LENGTH_SHORT (0) or Toast.LENGTH_LONG (1). */
    @JvmStatic
    fun show(length: Int, context: Context, text: String) {
        Toast.makeText(context, text, length).show()
    }

    /** Short toast of a text. */
    @JvmStatic
    fun show(context: Context, text: String) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun showToast(context: Context, resId: Int) = show(context, resId)

    @JvmStatic
    fun showMessageRes(context: Context, resId: Int) = show(context, resId)

    @JvmStatic
    fun showMessage(length: Int, context: Context, text: String) = show(length, context, text)

    @JvmStatic
    fun error(length: Int, context: Context, text: String) = show(length, context, text)

    /** A message anchored to [view] (a snackbar). */
    @JvmStatic
    fun showMessage(view: View, text: String) {
        Snackbar.make(view, text, Snackbar.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun showResource(view: View, resId: Int) {
        Snackbar.make(view, resId, Snackbar.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun show(view: View) {
        view.visibility = View.VISIBLE
    }

    @JvmStatic
    fun hide(view: View) {
        view.visibility = View.GONE
    }

    /** Makes the view visible and lays it out again (called once its binding exists). */
    @JvmStatic
    fun setupView(view: View) {
        view.visibility = View.VISIBLE
        view.requestLayout()
    }

    /** Lets the list scroll inside its parent without nested scrolling. */
    @JvmStatic
    fun setNestedScrolling(recyclerView: RecyclerView) {
        ViewCompat.setNestedScrollingEnabled(recyclerView, false)
    }

    @JvmStatic
    fun setImageTintList(imageView: ImageView, tint: ColorStateList?) {
        ImageViewCompat.setImageTintList(imageView, tint)
    }

    @JvmStatic
    fun setMargins(view: View, left: Int, top: Int, right: Int, bottom: Int) {
        val params = view.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        params.setMargins(left, top, right, bottom)
        view.layoutParams = params
    }

    /** Collects [flow] into [collector] each time [owner] is at least started. */
    @JvmStatic
    fun <T> collectFlow(flow: Flow<T>, owner: LifecycleOwner, collector: FlowCollector<T>): Job =
        owner.lifecycleScope.launch {
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                flow.collect(collector)
            }
        }

    /** A name usable as a single file or folder name: path and reserved characters become '_'. */
    @JvmStatic
    fun safeName(name: String): String = name.replace(Regex("[\\\\/:*?\"<>|\\x00-\\x1f]"), "_").trim()

    @JvmStatic
    fun sanitizeFileName(name: String): String = safeName(name)

    /** The name without its last extension unless [keepExtension]. */
    @JvmStatic
    fun normalizeName(name: String, keepExtension: Boolean): String =
        if (keepExtension || !name.contains('.')) name else name.substringBeforeLast('.')
}
