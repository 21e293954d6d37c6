package main

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.commit
import app.ui.callback.SearchRunnable
import com.ralnerel.subtitlewithmovie.MainActivity

/**
 * Back handling of the main screen while search is open (kind 0, the only one): a screen opened
 * over the search (a back stack entry) is closed first; with none, it closes the "hint" and
 * "search" fragments, then SearchRunnable kind 2 clears and collapses the search bar and disables
 * this callback. It starts disabled; SearchRunnable kinds 0 and 1 enable it.
 */
class BackPressedCallback(val kind: Int, val activity: MainActivity) : OnBackPressedCallback(false) {
    override fun handleOnBackPressed() {
        val fragmentManager = activity.supportFragmentManager
        if (fragmentManager.backStackEntryCount > 0) return fragmentManager.popBackStack()
        val hint = fragmentManager.findFragmentByTag("hint")
        val search = fragmentManager.findFragmentByTag("search")
        fragmentManager.commit {
            setReorderingAllowed(true)
            search?.let { remove(it) }
            hint?.let { remove(it) }
            runOnCommit(SearchRunnable(activity, 2))
        }
    }
}
