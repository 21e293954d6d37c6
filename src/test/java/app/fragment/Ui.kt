package app.fragment

import android.os.Looper
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import java.time.Duration
import java.util.concurrent.Executors
import org.robolectric.Shadows.shadowOf

/** What the library and downloads tests do as a user: wait for the screen, pick from a popup menu. */
object Ui {
    fun <T> io(block: () -> T): T = Executors.newSingleThreadExecutor().submit(block).get()

    fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    /** Lets the coroutines started by a tap finish (database work runs off the main thread). */
    fun settle() = repeat(20) { idle(); Thread.sleep(10) }

    fun waitUntil(condition: () -> Boolean) {
        repeat(400) {
            if (condition()) return
            idle()
            Thread.sleep(5)
        }
        throw AssertionError("timed out")
    }

    /** The windows on the screen, the newest last (popups and dialogs are windows of their own). */
    private fun windows(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        @Suppress("UNCHECKED_CAST")
        val names = global.getMethod("getViewRootNames").invoke(instance) as Array<String>
        return names.map { global.getMethod("getRootView", String::class.java).invoke(instance, it) as View }
    }

    private fun list(view: View): ListView? = when (view) {
        is ListView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { list(view.getChildAt(it)) }
        else -> null
    }

    /** Taps the item of the open popup menu whose title is [title]. */
    fun choose(title: String) {
        idle()
        val menu = windows().asReversed().firstNotNullOf { list(it) }
        val position = (0 until menu.adapter.count).first { (menu.adapter.getItem(it) as MenuItem).title == title }
        menu.performItemClick(null, position, menu.adapter.getItemId(position))
        idle()
    }
}
