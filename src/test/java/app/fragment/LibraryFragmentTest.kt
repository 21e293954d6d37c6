/*
 * Robolectric tests that seed a fresh database with three library videos, one tied to a stored
 * subtitle set whose file is copied into app storage. They then drive MainActivity through its
 * sort menu, the library screen, row taps and row menus. Helpers find the library fragment and its
 * laid-out rows by title, and read stored items back by id, so each test checks both the screen
 * and the database. Network capabilities are set per test through the connectivity shadow, and
 * they decide whether a subtitle search may run. Most checks go through waitUntil, because the
 * screen updates after the click returns.
 */
package app.fragment

import android.content.ContentUris
import android.content.DialogInterface
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.details.SubtitleSelectFragment
import app.details.VideoSubtitleFragment
import app.fragment.Ui.choose
import app.fragment.Ui.io
import app.fragment.Ui.waitUntil
import app.subtitle.ui.LibraryAdapter
import app.subtitle.ui.LibraryViewHolder
import com.ralnerel.subtitlewithmovie.MainActivity
import com.ralnerel.subtitlewithmovie.R
import com.ralnerel.subtitlewithmovie.data.db.AppDatabase
import com.ralnerel.subtitlewithmovie.data.model.DownloadState
import com.ralnerel.subtitlewithmovie.data.model.StreamDetails
import com.ralnerel.subtitlewithmovie.data.model.StreamLink
import com.ralnerel.subtitlewithmovie.data.model.VideoItem
import com.ralnerel.subtitlewithmovie.network.provider.SubResourceApi
import com.ralnerel.subtitlewithmovie.player.PlayerActivity
import com.ralnerel.subtitlewithmovie.testing.Services
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast

/** The library screen, its rows, their menu, and finding a subtitle for a video. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h720dp")
class LibraryFragmentTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var db: AppDatabase
    private lateinit var activity: MainActivity
    private lateinit var video: Uri
    /**
     * Id of the stored subtitle set made in setUp; it links Nosferatu to that set and is passed as
     * the id argument in the last test.
     */
    private var linkedStream = 0L

    /** Three videos of the media store in the library; "Nosferatu" has a stored subtitle set. */
    @Before
    fun setUp() {
        Services.start()
        AppDatabase.instance = null
        db = AppDatabase.getInstance(app)
        // Takes the first row of the media store's video table, so the media store must hold a
        // video or getLong fails; every item added below shares this one URI.
        video = app.contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, arrayOf("_id"), null, null, null)!!.use {
            it.moveToFirst()
            ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, it.getLong(0))
        }
        // copyTo without overwrite throws if the target exists, so filesDir must not already hold
        // subs/n.en.srt; the stored link points at this copy's path.
        val sub = File("stubs/data/subs/nosferatu/Nosferatu.1922.Restored.1080p.en.srt").copyTo(File(app.filesDir, "subs/n.en.srt"))
        // Keeps the id the insert returns, so Nosferatu can be linked to the set and the last test
        // can open it.
        linkedStream = io {
            db.streamDetailsDao().insert(StreamDetails(provider = SubResourceApi::class.java, title = "Nosferatu", url = "https://subsource.net/n",
                downloadData = mutableListOf(StreamLink(lang = "English", title = "Nosferatu", link = "https://subsource.net/s/1",
                    subFile = sub.path, downloadState = DownloadState.COMPLETE))))
        }
        // Values are chosen so each sort gives its own order: duration 3,000,000 > 2,000,000 >
        // 1,000,000 and timeStamp 30 > 20 > 10 both put His Girl Friday first, while position
        // 500,000 > 100,000 > 0 puts Nosferatu first. Insertion order makes the newest-id-first
        // sort read Night of the Living Dead, Nosferatu, His Girl Friday.
        add("His Girl Friday", duration = 3_000_000, timeStamp = 30, position = 0)
        // The only item with streamDetailsId set, and the second one inserted, which is why the
        // last test passes video_id 2.
        add("Nosferatu", duration = 1_000_000, timeStamp = 10, position = 500_000, stream = linkedStream)
        add("Night of the Living Dead", duration = 2_000_000, timeStamp = 20, position = 100_000)
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_MEDIA_VIDEO, android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // Built only after all inserts and grants, so the screen's first load already sees the
        // three videos.
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        Ui.idle()
    }

    private fun add(name: String, duration: Long, timeStamp: Long, position: Long, stream: Long? = null) = io {
        db.subtitleStore().insertVideoItem(VideoItem(name = name, duration = duration, path = video, streamDetailsId = stream,
            timeStamp = timeStamp, checked = null, position = position))
    }

    /**
     * Waits first for the fragment's view and then for all three rows, because rows() reads the
     * view's binding and the list fills after the view appears.
     */
    private fun openLibrary(): LibraryFragment {
        activity.findViewById<View>(R.id.seeAllLibrary)!!.performClick()
        waitUntil { library()?.view != null }
        waitUntil { rows().size == 3 }
        return library()!!
    }

    /**
     * Null until the fragment is added, which the first wait in openLibrary relies on.
     */
    private fun library() = activity.supportFragmentManager.fragments.filterIsInstance<LibraryFragment>().firstOrNull()

    /**
     * Reads only the list's attached children, in layout order. A row outside the laid-out area is
     * not returned, and the cast fails if a child holds another holder type.
     */
    private fun rows(): List<LibraryViewHolder> {
        val list = library()!!.binding.recyclerView
        return (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) as LibraryViewHolder }
    }

    /**
     * single throws when no row, or more than one row, carries this title.
     */
    private fun row(name: String) = rows().single { it.titleView.text == name }

    /**
     * Tries ids 1 to 4, which covers the three setUp items and the one added by
     * searchByANameNothingMatchesShowsTheToast. runCatching and mapNotNull drop ids with no item,
     * and singleOrNull gives null once the name is gone.
     */
    private fun stored(name: String) = io { db.subtitleStore().let { dao -> (1L..4L).mapNotNull { runCatching { dao.getVideoItemById(it) }.getOrNull() } }.singleOrNull { it.name == name } }

    /**
     * True as soon as a PreviewFragment is held by the fragment manager, whether or not its view
     * exists yet.
     */
    private fun previewShown() = activity.supportFragmentManager.fragments.any { it is PreviewFragment }

    @Test
    fun listShowsTheVideosInEachSortOrder() {
        val recent = activity.findViewById<RecyclerView>(R.id.historyList)!!
        // Reads the main screen list's adapter data rather than its views, so the order is checked
        // without laying out rows.
        fun order() = (recent.adapter as LibraryAdapter).currentList.map { (it as app.model.VideoWrapper).video.name }
        val orders = mapOf(
            R.string.sort_by_duration to listOf("His Girl Friday", "Night of the Living Dead", "Nosferatu"),
            R.string.sort_by_id to listOf("Night of the Living Dead", "Nosferatu", "His Girl Friday"),
            R.string.sort_by_date to listOf("His Girl Friday", "Night of the Living Dead", "Nosferatu"),
            R.string.sort_by_name to listOf("His Girl Friday", "Night of the Living Dead", "Nosferatu"),
            R.string.sort_by_position to listOf("Nosferatu", "Night of the Living Dead", "His Girl Friday"))
        // mapOf keeps insertion order, so the sorts are picked in the listed order, and each wait
        // must pass before the next sort is chosen.
        for ((item, expected) in orders) {
            activity.findViewById<View>(R.id.filter)!!.performClick()
            choose(app.getString(item))
            waitUntil { order() == expected }
        }
        // The library screen lists them newest first, each row with its folder, duration, check and progress.
        openLibrary()
        assertEquals(listOf("His Girl Friday", "Night of the Living Dead", "Nosferatu"), rows().map { it.titleView.text.toString() })
        val linked = row("Nosferatu")
        // The duration is in milliseconds: 1,000,000 ms is 1,000 s, which is 16 minutes and 40
        // seconds.
        assertEquals("16:40", linked.durationView.text.toString())
        // The check shows only for the item with a linked set; His Girl Friday has none, so its
        // check is gone.
        assertEquals(View.VISIBLE, linked.checkedView.visibility)
        assertEquals(View.GONE, row("His Girl Friday").checkedView.visibility)
        assertEquals(View.VISIBLE, linked.positionProgress.visibility)
        // The bar holds the raw stored position, 500,000, not a percentage of the duration.
        assertEquals(500_000, linked.positionProgress.progress)
        assertEquals(View.GONE, row("His Girl Friday").resumeButton.visibility)
        assertEquals(true, linked.pathView.text.isNotEmpty())
    }

    @Test
    fun rowTapFindsDownloadsAndLinksASubtitleThenPlays() {
        // Adds the Wi-Fi transport to the active network's capabilities so the search may run;
        // searchWithoutANetworkShowsTheToast adds no transport.
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI) })
        openLibrary()
        row("Night of the Living Dead").itemView.performClick()
        waitUntil { activity.supportFragmentManager.fragments.any { it is SubtitleSelectFragment && it.view != null } }
        val sheet = activity.supportFragmentManager.fragments.filterIsInstance<SubtitleSelectFragment>().single()
        // The query field is filled with the video's name after the sheet's view exists, so the
        // search is started only once the field matches.
        waitUntil { sheet.binding.queryInput.text.toString() == "Night of the Living Dead" }
        // With this set, linking the found subtitle is followed by starting the player, which the
        // last asserts check.
        sheet.binding.playAfterCheck.isChecked = true
        sheet.binding.searchButton.performClick()
        // The check appears once a set is linked to the item, and only then are the database and
        // the file read.
        waitUntil { row("Night of the Living Dead").checkedView.visibility == View.VISIBLE }
        // The new set is reached through the item's streamDetailsId, so an unlinked item fails
        // here through !!.
        val details = io { db.streamDetailsDao().findById(stored("Night of the Living Dead")!!.streamDetailsId!!) }!!
        val file = File(details.downloadData.single().subFile!!)
        assertEquals(true, file.exists() && file.readText().isNotEmpty())
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(PlayerActivity::class.java.name, started.component!!.className)
        assertEquals(details.id, started.getSerializableExtra("exo_subdetails"))
    }

    /**
     * Opens the search sheet for His Girl Friday, which has no linked set. A null network adds no
     * transport at all, which the no-network test relies on.
     */
    private fun openSheet(network: Int?): SubtitleSelectFragment {
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { caps -> network?.let { shadowOf(caps).addTransportType(it) } })
        openLibrary()
        row("His Girl Friday").itemView.performClick()
        waitUntil { activity.supportFragmentManager.fragments.any { it is SubtitleSelectFragment && it.view != null } }
        val sheet = activity.supportFragmentManager.fragments.filterIsInstance<SubtitleSelectFragment>().single()
        waitUntil { sheet.binding.queryInput.text.toString() == "His Girl Friday" }
        return sheet
    }

    @Test
    fun autoSelectOpensThePreviewOfTheMatch() {
        val sheet = openSheet(NetworkCapabilities.TRANSPORT_CELLULAR)
        // With auto select on, the search opens the preview of the match instead of linking, so
        // the item's streamDetailsId stays null.
        sheet.binding.autoSelectCheck.isChecked = true
        sheet.binding.searchButton.performClick()
        waitUntil { previewShown() }
        assertNull(stored("His Girl Friday")!!.streamDetailsId)
    }

    @Test
    fun searchWithoutANetworkShowsTheToast() {
        val sheet = openSheet(null)
        // The toast is read right after the click with no wait, so the no-network check happens on
        // the click itself.
        sheet.binding.searchButton.performClick()
        assertEquals(app.getString(R.string.subtitle_search_error_no_network), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun rowMenuPlaysShowsReplacesAndSearches() {
        openLibrary()
        // Each pick below reopens the menu from the same row; picks that push the preview are
        // popped so the library is on top again.
        row("Nosferatu").moreButton.performClick()
        choose(app.getString(R.string.play))
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(PlayerActivity::class.java.name, started.component!!.className)
        // The player gets the stored item's id under exo_video_ID; the -1 default would show the
        // extra was missing.
        assertEquals(stored("Nosferatu")!!.id, started.getLongExtra("exo_video_ID", -1))

        row("Nosferatu").moreButton.performClick()
        choose(app.getString(R.string.load_subtitle))
        waitUntil { previewShown() }
        activity.supportFragmentManager.popBackStackImmediate()

        row("Nosferatu").moreButton.performClick()
        choose(app.getString(R.string.search_by_name))
        waitUntil { previewShown() }
        activity.supportFragmentManager.popBackStackImmediate()

        row("Nosferatu").moreButton.performClick()
        // This entry asks for confirmation. The positive button removes the row and the stored
        // item, leaving two rows and no Nosferatu in the database.
        choose(app.getString(R.string.replace_subtitle))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { rows().size == 2 }
        assertNull(stored("Nosferatu"))
    }

    @Test
    fun searchByANameNothingMatchesShowsTheToast() {
        // Added after setUp built the activity, with the newest timeStamp. The library is opened
        // by hand here because openLibrary waits for exactly three rows.
        add("Zzyzx Road Home Movie", duration = 1000, timeStamp = 40, position = 0)
        activity.findViewById<View>(R.id.seeAllLibrary)!!.performClick()
        waitUntil { library()?.view != null && rows().size == 4 }
        row("Zzyzx Road Home Movie").moreButton.performClick()
        choose(app.getString(R.string.search_by_name))
        // No search result matches this name, so only the toast appears and no preview is pushed.
        waitUntil { ShadowToast.getTextOfLatestToast() == app.getString(R.string.no_stream_found) }
        assertEquals(false, previewShown())
    }

    @Test
    fun videoSubtitleFragmentListsTheSetByLanguageAndPlaysTheChoice() {
        val sheet = VideoSubtitleFragment()
        // The id argument is the set stored in setUp, and video_id 2 is Nosferatu's item; the
        // video id comes back in the player's extras.
        sheet.arguments = android.os.Bundle().apply { putLong("id", linkedStream); putLong("video_id", 2) }
        sheet.show(activity.supportFragmentManager, "")
        // One group, because the stored set holds a single English link; the safe calls cover the
        // time before the sheet's binding exists.
        waitUntil { sheet.binding?.expandableList?.expandableListAdapter?.groupCount == 1 }
        val list = sheet.binding.expandableList
        // Expanding the group gives its child row, which holds the download button, a view.
        list.expandGroup(0)
        waitUntil { list.findViewById<View>(R.id.download_button) != null }
        list.findViewById<View>(R.id.download_button)!!.performClick()
        choose(app.getString(R.string.play))
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(PlayerActivity::class.java.name, started.component!!.className)
        assertEquals(2L, started.getLongExtra("exo_video_ID", -1))
        // The player receives the absolute path of the file copied in setUp.
        assertEquals(File(app.filesDir, "subs/n.en.srt").absolutePath, started.getStringExtra("exo_subtitle_file"))
    }
}
