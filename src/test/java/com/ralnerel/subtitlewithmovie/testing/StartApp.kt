package com.ralnerel.subtitlewithmovie.testing

import android.app.Activity
import android.content.Intent
import android.os.Looper
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start (README): opens the app under Robolectric as a user would, with the subtitle services'
 * stand-in server and the media-store stand-in, answers the permission dialog (-Dstart.permission=deny
 * to refuse), prints what the screen shows and saves a screenshot (target/screenshot.png).
 * -Dstart.activity=<class> and -Dstart.extras=key=value,... choose another entry.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class StartApp {
    @Test
    fun start() {
        Services.start()
        val app = RuntimeEnvironment.getApplication()
        val front = Screen.Front(app)
        val intent = System.getProperty("start.activity")?.let { Intent().setClassName(app, it) }
            ?: app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        System.getProperty("start.extras")?.split(',')?.filter { '=' in it }?.forEach {
            val (key, value) = it.split('=', limit = 2)
            when {
                value.toLongOrNull() != null -> intent.putExtra(key, value.toLong())
                value == "true" || value == "false" -> intent.putExtra(key, value.toBoolean())
                else -> intent.putExtra(key, value)
            }
        }
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        val first = Robolectric.buildActivity(cls, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        Screen.answerPermissions(first, System.getProperty("start.permission") != "deny")
        repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); Thread.sleep(50) }
        val shown = front.activity ?: first
        println("== " + shown.javaClass.name + " ==")
        println(Screen.describe(shown.window.decorView))
        val file = File("target/screenshot.png").absoluteFile
        Screen.screenshot(shown, file)
        println("screenshot: $file")
    }
}
