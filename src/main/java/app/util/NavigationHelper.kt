package app.util

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.fragment.SubtitleListFragment
import com.google.android.material.color.MaterialColors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Starting coroutines on the scope of a screen, posting to the main thread, and opening the
 * season list.
 */
object NavigationHelper {
    /** Launches [block] on the lifecycle scope of [owner]. */
    @JvmStatic
    fun launch(owner: LifecycleOwner, block: suspend CoroutineScope.() -> Unit): Job =
        owner.lifecycleScope.launch(block = block)

    /** Launches [block] on the fragment's view lifecycle while it has a view, else on its own. */
    @JvmStatic
    fun launch(fragment: Fragment, block: suspend CoroutineScope.() -> Unit): Job {
        val owner: LifecycleOwner = if (fragment.view != null) fragment.viewLifecycleOwner else fragment
        return owner.lifecycleScope.launch(block = block)
    }

    /** Launches [block] on the lifecycle of the screen that shows [view]. */
    @JvmStatic
    fun launch(view: View, block: suspend CoroutineScope.() -> Unit): Job {
        val owner = view.findViewTreeLifecycleOwner()
            ?: (view.context as? LifecycleOwner)
        return owner?.lifecycleScope?.launch(block = block) ?: MainScope().launch(block = block)
    }

    /** Launches [block] on the lifecycle scope of [owner] off the main thread (database work). */
    @JvmStatic
    fun launchTask(owner: LifecycleOwner, block: suspend CoroutineScope.() -> Unit): Job =
        owner.lifecycleScope.launch(Dispatchers.IO, block = block)

    /** Launches [block] in [scope] on the main thread. */
    @JvmStatic
    fun runInScope(scope: CoroutineScope, block: suspend CoroutineScope.() -> Unit): Job =
        scope.launch(Dispatchers.Main, block = block)

    /** Runs [action] on the main thread. */
    @JvmStatic
    fun runOnMain(action: () -> Any?) {
        Handler(Looper.getMainLooper()).post { action() }
    }

    /** Runs [task] off the main thread. */
    @JvmStatic
    fun execute(task: () -> Any?): Job = CoroutineScope(Dispatchers.IO).launch { task() }

    /** Runs [prompt] on the main thread from the work in [scope] and returns its answer. */
    @JvmStatic
    suspend fun <T> confirm(scope: CoroutineScope, prompt: suspend CoroutineScope.() -> T): T =
        withContext(scope.coroutineContext + Dispatchers.Main, prompt)

    /** Opens the season list of one search result over the activity's content. */
    @JvmStatic
    fun openSeasons(activity: FragmentActivity, title: String?, link: String?, providerIndex: Int) {
        val fragment = SubtitleListFragment()
        fragment.arguments = Bundle().apply {
            putString("title", title)
            putString("link", link)
            putInt("provider", providerIndex)
        }
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, fragment, "")
            .addToBackStack("")
            .commit()
    }

    /** The colour the theme gives to [attr]. */
    @JvmStatic
    fun resolveColorAttr(context: Context, attr: Int): Int = MaterialColors.getColor(context, attr, 0)
}
