/*
 * Runs PickerActivity over the video files that MediaStoreProvider serves and checks folders with
 * counts, a folder's videos newest first with durations, the name search, the navigation icon, a
 * tap opening the subtitle search, and saving a selection. setUp gives the files fixed
 * last-modified times, and restoreTimes puts back the times read when the test instance was built.
 * Rows are read by measuring and laying out a RecyclerView at a fixed 1080×4000 size, then joining
 * the texts of each row's TextViews. Here idle alternates ten 50 ms looper steps with real 20 ms
 * sleeps.
 */
package com.ralnerel.subtitlewithmovie.activity

import android.Manifest
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import app.details.SubtitleSelectFragment
import app.fragment.AlbumFragment
import com.ralnerel.subtitlewithmovie.MainActivity
import com.ralnerel.subtitlewithmovie.R
import com.ralnerel.subtitlewithmovie.data.db.AppDatabase
import com.ralnerel.subtitlewithmovie.testing.Screen
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.media.MediaStoreProvider
import java.time.Duration

/**
 * The picker over the media-store stand-in (stubs/data/videos: Movies with 2 videos,
 * Trailers with 3): folders with counts, a folder's videos with durations, the name search, a tap
 * opening the subtitle search, and saving a selection to the database.
 */
@RunWith(RobolectricTestRunner::class)
class PickerActivityTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Files in name order: Big Buck Bunny, Night of the Living Dead, Sintel, Tears of Steel, The
     * General; their original times are kept for restoring.
     */
    private val videos = MediaStoreProvider.videosRoot().walk().filter { it.isFile }.sortedBy { it.name }.toList()
    private val times = videos.map { it.lastModified() }

    @Before
    fun setUp() {
        com.ralnerel.subtitlewithmovie.testing.Services.forgetPreviousApp()
        AppDatabase.instance = null
        // each video added a day after the one before it in name order
        videos.forEachIndexed { i, file -> file.setLastModified(1_600_000_000_000L + i * 86_400_000L) }
        MediaStoreProvider.install()
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO)
    }

    @After
    fun restoreTimes() = videos.forEachIndexed { i, file -> file.setLastModified(times[i]) }

    private fun idle() {
        repeat(10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    private fun start(): PickerActivity {
        val activity = Robolectric.buildActivity(PickerActivity::class.java).setup().get()
        idle()
        return activity
    }

    private fun list(activity: PickerActivity): RecyclerView =
        activity.getBinding().recyclerView as RecyclerView

    /** Texts of the rows the list shows. */
    private fun rows(recycler: RecyclerView): List<String> {
        // Without a measure and layout pass the RecyclerView has no child views, so childCount
        // would be 0.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        recycler.layout(0, 0, 1080, 4000)
        // Each row's texts are joined with " | ", so a test can check a name and a duration within
        // one string.
        return (0 until recycler.childCount).map { texts(recycler.getChildAt(it)).joinToString(" | ") }
    }

    /**
     * Walks the view tree depth first, keeping the text of every TextView in order.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun search(activity: PickerActivity, query: String) {
        val toolbar = activity.getBinding().toolbar as Toolbar
        val searchView = toolbar.menu.findItem(R.id.sub_item_search).actionView as SearchView
        // true submits the query, as pressing search on the keyboard would.
        searchView.setQuery(query, true)
        idle()
    }

    private fun albumList(activity: PickerActivity): RecyclerView {
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<AlbumFragment>().single()
        // The AlbumFragment's root view is the list itself; the cast fails if it is not.
        return fragment.requireView() as RecyclerView
    }

    @Test
    fun showsBothFoldersWithTheirCounts() {
        val activity = start()
        val rows = rows(list(activity))
        // Sorted, so the check does not depend on the order in which the folders are shown.
        assertEquals(listOf("Movies (2)", "Trailers (3)"), rows.sorted())
    }

    @Test
    fun folderShowsItsVideosWithDurations() {
        val activity = start()
        val recycler = list(activity)
        // Called only for its layout pass, so that the rows exist as children before one is
        // clicked.
        rows(recycler)
        val movies = (0 until recycler.childCount).map { recycler.getChildAt(it) }
            .first { texts(it).contains("Movies (2)") }
        movies.performClick()
        idle()
        val rows = rows(albumList(activity))
        assertEquals(2, rows.size)
        // newest added first
        assertTrue(rows.toString(), "The General.mp4" in rows[0] && "00:03" in rows[0])
        assertTrue(rows.toString(), "Night of the Living Dead.mp4" in rows[1] && "00:05" in rows[1])
        // Back returns to the folders.
        @Suppress("DEPRECATION")
        activity.onBackPressed()
        idle()
        // Back removes the AlbumFragment and the folder list is shown again.
        assertTrue(activity.supportFragmentManager.fragments.none { it is AlbumFragment })
    }

    @Test
    fun searchNarrowsTheVideosByName() {
        val activity = start()
        search(activity, "Sintel")
        val rows = rows(list(activity))
        assertEquals(1, rows.size)
        assertTrue(rows.toString(), "Sintel.mp4" in rows[0])
    }

    @Test
    fun navigationIconLeavesAVideoListForTheFoldersThenTheScreen() {
        val activity = start()
        search(activity, "Sintel")
        val toolbar = activity.getBinding().toolbar as Toolbar
        // The button is found by its drawable being the navigation icon, and looked up again on
        // every call, since the toolbar's children can change.
        val navigation = { (0 until toolbar.childCount).map { toolbar.getChildAt(it) }
            .first { it is ImageButton && it.drawable === toolbar.navigationIcon } }
        navigation().performClick()
        idle()
        // The first tap only leaves the search results for the folders; the second finishes the
        // screen.
        assertFalse(activity.isFinishing)
        assertEquals(listOf("Movies (2)", "Trailers (3)"), rows(list(activity)).sorted())
        navigation().performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun videoTapOpensTheSubtitleSearchForIt() {
        val activity = start()
        val recycler = list(activity)
        rows(recycler)
        (0 until recycler.childCount).map { recycler.getChildAt(it) }
            .first { texts(it).contains("Trailers (3)") }.performClick()
        idle()
        val album = albumList(activity)
        rows(album)
        // Newest first, Trailers lists Tears of Steel (index 3), Sintel (2), Big Buck Bunny (0),
        // so the third row is Big Buck Bunny.
        album.getChildAt(2).performClick()
        idle()
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<SubtitleSelectFragment>().single()
        assertEquals("Big Buck Bunny.mp4", dialog.requireArguments().getString("title"))
        // The dialog gets the video's name under "title" and 2000 under "duration".
        assertEquals(2000L, dialog.requireArguments().getLong("duration"))
    }

    @Test
    fun savingTwoSelectedVideosStoresThemAndOpensTheMainScreen() {
        val activity = start()
        // The query must leave both target videos in the list, which the assertion below checks.
        search(activity, "e")
        val recycler = list(activity)
        rows(recycler)
        val picked = (0 until recycler.childCount).map { recycler.getChildAt(it) }
            .filter { v -> texts(v).any { it == "Tears of Steel.mp4" || it == "The General.mp4" } }
        assertEquals(2, picked.size)
        // Tapping selects a row, which shows its checkedButton.
        picked.forEach { it.performClick() }
        idle()
        rows(recycler)
        val checked = (0 until recycler.childCount).map { recycler.getChildAt(it) }
            .filter { it.findViewById<View>(R.id.checkedButton)!!.visibility == View.VISIBLE }
        assertEquals(2, checked.size)
        val toolbar = activity.getBinding().toolbar as Toolbar
        // This menu action saves the selection to the database.
        toolbar.menu.performIdentifierAction(R.id.sub_item_more, 0)
        // The ids come back on the main thread once the insert has finished.
        for (i in 0 until 50) {
            if (ShadowToast.getTextOfLatestToast() != null) break
            idle()
        }
        // The query runs on its own thread because Room refuses the main thread; get() blocks
        // until it returns.
        val names = java.util.concurrent.Executors.newSingleThreadExecutor().submit<List<String>> {
            AppDatabase.getInstance(app).subtitleStore().getAll().map { it.name }
        }.get()
        assertEquals(listOf("Tears of Steel.mp4", "The General.mp4"), names.sorted())
        assertEquals(app.getString(R.string.videos_added), ShadowToast.getTextOfLatestToast())
        // Saving starts MainActivity and finishes the picker.
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertTrue(activity.isFinishing)
        // The main screen's recent list shows them.
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        var shown = Screen.texts(main)
        for (i in 0 until 30) {
            if (shown.containsAll(listOf("Tears of Steel.mp4", "The General.mp4"))) break
            idle()
            shown = Screen.texts(main)
        }
        assertTrue(shown.toString(), shown.containsAll(listOf("Tears of Steel.mp4", "The General.mp4")))
    }
}
