/*
 * Toggles the status and navigation bars around the player. API 30 and later use the window's
 * insets controller; older releases set system UI flags on the player view.
 */
package display

import android.app.Activity
import android.os.Build
import android.view.View
import android.view.WindowInsets

/** Shows or hides the system bars around the player. */
fun updateSystemBars(activity: Activity, playerView: View, show: Boolean) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        // The insets controller can be null, and then the call does nothing.
        val controller = activity.window.insetsController ?: return
        if (show) controller.show(WindowInsets.Type.systemBars())
        else controller.hide(WindowInsets.Type.systemBars())
    } else {
        // Showing keeps only the stable-layout flag, which clears the fullscreen and
        // hide-navigation flags. With immersive sticky, a swipe brings the bars back only for a
        // moment.
        @Suppress("DEPRECATION")
        playerView.systemUiVisibility = if (show) View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        else View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
    }
}
