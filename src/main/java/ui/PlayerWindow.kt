/*
 * Player screen helpers: setFullscreen adds or clears the window's fullscreen flag, and setIcon
 * sets an ImageButton's picture from a resource id.
 */
package ui

import android.view.Window
import android.view.WindowManager
import android.widget.ImageButton

/** Window and button helpers of the player screen. */

@Suppress("DEPRECATION")
fun setFullscreen(window: Window, fullscreen: Boolean) {
    if (fullscreen) window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    else window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
}

fun ImageButton.setIcon(icon: Int) {
    setImageResource(icon)
}
