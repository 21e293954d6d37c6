/*
 * Returns the platform's status bar height in pixels, or 0 when that dimension resource is absent.
 */
package util

import android.content.Context

fun Context.getStatusBarHeight(): Int {
    val id = resources.getIdentifier("status_bar_height", "dimen", "android")
    return if (id > 0) resources.getDimensionPixelSize(id) else 0
}
