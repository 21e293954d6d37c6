/*
 * Covers MainActivity behind its permission gate, the path from its menu to SettingsActivity,
 * recreation after a language change, and the sort popup over the recent videos. setUp forgets the
 * previous app, and after each test the database singleton is closed and nulled, so every test
 * opens its own. open lets Screen answer the permission dialog and then takes the activity Screen
 * reports, because allowing recreates the activity. openGranted grants the permission up front, so
 * setup skips the dialog. Here idle runs what the main looper already has queued without advancing
 * its clock.
 */
package com.ralnerel.subtitlewithmovie

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.preference.ListPreference
import androidx.preference.PreferenceManager
import app.download.SubtitleFileSaver
import app.fragment.SettingsFragment
import com.ralnerel.subtitlewithmovie.activity.SettingsActivity
import com.ralnerel.subtitlewithmovie.data.db.AppDatabase
import com.ralnerel.subtitlewithmovie.testing.Screen
import com.ralnerel.subtitlewithmovie.testing.Services
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import app.model.VideoWrapper
import app.search.SortType
import app.ui.callback.MainActivityCallbacks
import app.subtitle.ui.LibraryAdapter
import com.ralnerel.subtitlewithmovie.data.model.VideoItem

/** The main screen behind its permission gate, and Settings. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val front = Screen.Front(app)

    @Before
    fun setUp() = Services.forgetPreviousApp()

    @After
    fun closeDatabase() {
        // Closed before being nulled, so the next test's getInstance does not reuse an open
        // database.
        AppDatabase.instance?.close()
        AppDatabase.instance = null
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Opens the app as the launcher does and answers the permission dialog. */
    private fun open(allow: Boolean): Activity {
        val first = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        // Screen.answerPermissions must find and answer a permission request on the first
        // activity.
        assertTrue(Screen.answerPermissions(first, allow))
        idle()
        // Falls back to the first activity when Screen reports no newer one, as when permission is
        // denied.
        return front.activity ?: first
    }

    private fun openGranted(): MainActivity {
        // Only READ_MEDIA_VIDEO is granted, which is enough to pass the gate.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        return activity
    }

    @Test
    fun allowedPermissionShowsTheMainScreen() {
        val shown = open(allow = true) as MainActivity
        // Allowing recreates the activity, which now passes the gate.
        assertNull(shown.findViewById<View>(R.id.permission_button))
        assertTrue(shown.binding.searchView.isShown)
        assertTrue(shown.binding.libraryButton.isShown)
        assertSame(shown.binding.toolbar, shown.findViewById<View>(2131362488))
        // The info text shows the folder that SubtitleFileSaver.subtitleFolder() returns.
        assertEquals(SubtitleFileSaver.subtitleFolder(), shown.binding.infoText.text.toString())
    }

    @Test
    fun deniedPermissionShowsThePermissionScreenWhoseButtonAsksAgain() {
        val shown = open(allow = false)
        // Denying shows the permission_required toast and leaves the permission screen in place.
        assertEquals(app.getString(R.string.permission_required), ShadowToast.getTextOfLatestToast())
        val button = shown.findViewById<View>(R.id.permission_button)!!
        assertTrue(button.isShown)
        assertNull(shown.findViewById<View>(2131362359))

        // The button must ask for READ_MEDIA_VIDEO again, which shows up as the activity's last
        // permission request.
        button.performClick()
        val again = shadowOf(shown).lastRequestedPermission
        assertNotNull(again)
        assertTrue(Manifest.permission.READ_MEDIA_VIDEO in again!!.requestedPermissions)
    }

    @Test
    fun settingsOpensFromTheMenuAndKeepsAChangedPreference() {
        val main = openGranted()
        // clickMenuItem returns true only when the activity handled the item, and Settings is
        // started for a result.
        assertTrue(shadowOf(main).clickMenuItem(R.id.action_settings))
        val intent = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals(SettingsActivity::class.java.name, intent.component!!.className)

        // Built from the captured intent, so Settings opens exactly as the main screen asked.
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, intent).setup().get()
        idle()
        val fragment = settings.supportFragmentManager.fragments.single() as SettingsFragment
        val nightMode = fragment.findPreference<ListPreference>("night_mode")!!
        // entryValues[1] is the second choice in the list.
        val value = nightMode.entryValues[1].toString()
        // A user's choice goes through the change listener, then into the preference.
        assertTrue(nightMode.callChangeListener(value))
        nightMode.value = value
        // The summary shows the entry label that belongs to the chosen value.
        assertEquals(nightMode.entries[1], nightMode.summary)
        // The value lands in the default shared preferences under the same "night_mode" key.
        assertEquals(value, PreferenceManager.getDefaultSharedPreferences(app).getString("night_mode", null))

        // A new settings screen shows the kept choice.
        settings.finish()
        // A new activity has no in-memory state, so it can only show the value that was stored.
        val reopened = Robolectric.buildActivity(SettingsActivity::class.java, intent).setup().get()
        idle()
        val again = (reopened.supportFragmentManager.fragments.single() as SettingsFragment)
            .findPreference<ListPreference>("night_mode")!!
        assertEquals(value, again.value)
    }

    @Test
    fun comingBackWithAnotherUiLanguageRecreatesTheMainScreenInThatLanguage() {
        val main = openGranted()
        assertTrue(shadowOf(main).clickMenuItem(R.id.action_settings))
        val request = shadowOf(main).nextStartedActivityForResult
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, request.intent).setup().get()
        idle()
        val languages = (settings.supportFragmentManager.fragments.single() as SettingsFragment)
            .findPreference<ListPreference>("languages")!!
        val other = "fr"
        // Set directly, without the change listener.
        languages.value = other

        // The toolbar's back closes Settings; the main screen gets the result.
        val toolbar = settings.findViewById<androidx.appcompat.widget.Toolbar>(2131362488)!!
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }
            .first { it is android.widget.ImageButton }.performClick()
        // The toolbar's up button is its ImageButton child, and tapping it finishes Settings.
        assertTrue(settings.isFinishing)
        // Settings' result is delivered to the main screen with RESULT_CANCELED and an empty
        // intent; the language change must still take effect.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_CANCELED, Intent())
        idle()
        val shown = front.activity as MainActivity
        // A different instance shows that the main screen was recreated, not just refreshed.
        assertNotSame(main, shown)
        assertEquals(other, shown.language)
        // The recreated screen and a new Settings screen run in the chosen language.
        assertEquals("fr", shown.resources.configuration.locales[0].language)
        val reopened = Robolectric.buildActivity(SettingsActivity::class.java, request.intent).setup().get()
        assertEquals("fr", reopened.resources.configuration.locales[0].language)
        // "System default" gives back the system's language.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("languages", "0").commit()
        val system = Robolectric.buildActivity(SettingsActivity::class.java, request.intent).setup().get()
        assertEquals(app.resources.configuration.locales[0], system.resources.configuration.locales[0])
    }

    /**
     * Gives up quietly after 100 rounds; the assertion after each call reports a failure.
     */
    private fun waitFor(done: () -> Boolean) {
        repeat(100) { idle(); if (done()) return; Thread.sleep(20) }
    }

    @Test
    fun sortPopupChecksTheCurrentOrderAndReordersTheRecentVideos() {
        val dao = AppDatabase.getInstance(app).subtitleStore()
        // Room refuses the main thread, as the app's own writes do.
        Thread {
            dao.insertVideoItem(VideoItem(0, "alpha", 10, android.net.Uri.parse("file:///alpha.mp4"), null, 1L, false))
            dao.insertVideoItem(VideoItem(0, "beta", 20, android.net.Uri.parse("file:///beta.mp4"), null, 2L, false))
        }.apply { start(); join() }
        val main = openGranted()
        val adapter = main.binding.recentList.adapter as LibraryAdapter
        fun names() = adapter.currentList.map { (it as VideoWrapper).video.name }
        // With the default order, beta, the second one inserted, comes first.
        waitFor { names() == listOf("beta", "alpha") }
        assertEquals(listOf("beta", "alpha"), names())

        // The header image opens the sort popup; its items reach MainActivityCallbacks kind 0.
        main.binding.headerImage.performClick()
        val menu = androidx.appcompat.widget.PopupMenu(main, main.binding.headerImage).apply { inflate(2131689473) }.menu
        assertTrue(MainActivityCallbacks(main, 0).onMenuItemClick(menu.findItem(2131361871)))
        waitFor { names() == listOf("alpha", "beta") }
        // Choosing that item switches the view model to SortType.NAME, and the list turns
        // alphabetical.
        assertEquals(SortType.NAME, main.mainViewModel.sortType.value)
        assertEquals(listOf("alpha", "beta"), names())
    }
}
