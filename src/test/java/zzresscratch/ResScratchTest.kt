package zzresscratch

// Temporary check by the resources helper (deleted after use): inflates every app layout,
// menu and the preference screen with the app theme.
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.widget.PopupMenu
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.PreferenceManager
import com.ralnerel.subtitlewithmovie.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ResScratchTest {
    @Test
    fun inflateAll() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).get()
        activity.setTheme(R.style.AppTheme)
        val ctx = ContextThemeWrapper(activity, R.style.AppTheme)
        val inflater = LayoutInflater.from(ctx)
        val failures = mutableListOf<String>()
        for (f in R.layout::class.java.fields) {
            val id = f.getInt(null)
            val name = f.name
            if (!java.io.File("/work/main/src/main/res/layout/$name.xml").exists()) continue
            try {
                val v = if (name == "player_control_view") null else inflater.inflate(id, null, false)
                println("OK layout $name -> ${v?.javaClass?.simpleName}")
            } catch (t: Throwable) {
                var c: Throwable? = t
                while (c?.cause != null && c.cause !== c) c = c.cause
                failures += "layout $name: $t / root cause $c"
            }
        }
        for (f in R.menu::class.java.fields) {
            if (!java.io.File("/work/main/src/main/res/menu/${f.name}.xml").exists()) continue
            try {
                val p = PopupMenu(ctx, android.view.View(ctx)); p.inflate(f.getInt(null)); println("OK menu ${f.name} ${p.menu.size()}")
            } catch (t: Throwable) { failures += "menu ${f.name}: $t" }
        }
        try {
            val pm = PreferenceManager(ctx)
            val screen = pm.inflateFromResource(ctx, R.xml.root_preferences, null)
            println("OK prefs ${screen.preferenceCount}")
        } catch (t: Throwable) { failures += "prefs: $t" }
        val a = ctx.theme.obtainStyledAttributes(intArrayOf(R.attr.isLandscape, 0x7f04010b, 0x7f04010d, 0x7f040128, 0x7f0401be))
        println("attrs isLandscape=${a.getBoolean(0, true)} ${(1..4).map { a.hasValue(it) }}")
        a.recycle()
        println("hint style: " + android.text.style.TextAppearanceSpan(ctx, 0x7f14023b).textSize)
        for (d in listOf(0x7f08003e, 0x7f080040, 0x7f080049, 0x7f080081, 0x7f0801dd, 0x7f080133))
            println("drawable ${ctx.resources.getResourceName(d)} ${androidx.appcompat.content.res.AppCompatResources.getDrawable(ctx, d)}")
        failures.forEach { println("FAIL $it") }
        if (failures.isNotEmpty()) throw AssertionError(failures.joinToString("\n"))
    }
}
