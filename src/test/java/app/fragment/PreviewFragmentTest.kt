/*
 * Robolectric tests that search the local ProviderServer, open PreviewFragment on the first His
 * Girl Friday result, and drive its grouped link list. They download a link, then use the menu
 * that the same download button opens once the link is saved. setUp prepares shared state for each
 * test: the provider.host property, the external storage root used by FileProvider, an emptied
 * database, Spanish as the user's language, and a Wi-Fi network. tearDown removes the subtitle
 * folder, stops the server and clears the property. Waits idle the main looper in a loop, and
 * popup menus and dialogs are reached through the Robolectric shadows.
 */
package app.fragment

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Environment
import android.os.Looper
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ExpandableListView
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import app.details.StreamSelectFragment
import app.download.SubtitleFileSaver
import app.subtitle.ui.ExpandableStreamAdapter
import com.ralnerel.subtitlewithmovie.MainActivity
import com.ralnerel.subtitlewithmovie.R
import com.ralnerel.subtitlewithmovie.data.db.AppDatabase
import com.ralnerel.subtitlewithmovie.data.model.DownloadState
import com.ralnerel.subtitlewithmovie.data.model.StreamLink
import com.ralnerel.subtitlewithmovie.data.model.VideoItem
import com.ralnerel.subtitlewithmovie.network.provider.ProvidersManager
import com.ralnerel.subtitlewithmovie.player.PlayerActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import stubs.ProviderServer
import java.io.File

/**
 * A search result's preview (links by language), downloading a link into the subtitle
 * folder, and the downloaded link's menu (file sheet, view, share, play), against the stand-in
 * subtitle services (stubs/).
 */
@RunWith(RobolectricTestRunner::class)
class PreviewFragmentTest {
    /**
     * A getter, so each use fetches the application of the running test rather than one stored
     * when the instance was made.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var activity: FragmentActivity
    private lateinit var preview: PreviewFragment

    @Before
    fun setUp() {
        com.ralnerel.subtitlewithmovie.testing.Services.forgetPreviousApp()
        // The server's returned address is set as provider.host for the whole test and cleared in
        // tearDown.
        System.setProperty("provider.host", ProviderServer.start(0))
        // as on a device, the public Downloads folder lies in the external storage (FileProvider's external-path)
        ShadowEnvironment.setExternalStorageDirectory(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).parentFile!!.toPath())
        (androidx.core.content.FileProvider::class.java.getDeclaredField("sCache")
            .apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        // a new user: nothing stored
        runBlocking(Dispatchers.IO) { AppDatabase.getInstance(app).clearAllTables() }
        // commit writes synchronously, so Spanish is stored before any preview groups its links.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putStringSet("user_languages", setOf("Spanish")).commit()
        // Tests start online; noNetworkShowsToastAndStoresNothing switches off only after its
        // preview has loaded.
        online(true)
    }

    @After
    fun tearDown() {
        // deleteRecursively also removes the plain file that
        // failedSaveShowsToastAndMarksLinkFailed puts where the folder belongs.
        File(SubtitleFileSaver.subtitleFolder()).deleteRecursively()
        ProviderServer.stop()
        System.clearProperty("provider.host")
    }

    /**
     * Off means capabilities with no transport at all on the active network.
     */
    private fun online(on: Boolean) {
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        if (on) shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    /**
     * Runs up to 400 rounds of idling the main looper, checking done, then sleeping 25 ms, about
     * 10 seconds of sleep in all. This gives work on other threads time to finish and post back;
     * the test fails with what if done never holds.
     */
    private fun waitFor(what: String, done: () -> Boolean) {
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(25)
        }
        fail("timed out waiting for $what")
    }

    /**
     * Getters, because preview is assigned in openPreview and the adapter is set only once the
     * links load.
     */
    private val list: ExpandableListView get() = preview.binding.streamsRecycler
    private val adapter get() = list.expandableListAdapter as ExpandableStreamAdapter

    /** Opens "His Girl Friday" from the Subsource search results, as a result click does. */
    private fun openPreview() {
        val provider = ProvidersManager.getProvidersByName("Subsource")
        // The search runs before the activity exists, and its first result is the one opened.
        val result = runBlocking { provider.search("His Girl Friday") }.first()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        PreviewFragment.open(activity, result)
        // Idled so the fragment manager holds the added fragment before the lookup on the next
        // line.
        shadowOf(Looper.getMainLooper()).idle()
        preview = activity.supportFragmentManager.fragments.filterIsInstance<PreviewFragment>().single()
        waitFor("the links") { list.expandableListAdapter != null }
    }

    /**
     * Each group is a Pair whose first is the language name; first throws if no group has that
     * name.
     */
    private fun groupOf(lang: String): Int =
        (0 until adapter.groupCount).first { (adapter.getGroup(it) as Pair<*, *>).first == lang }

    private fun linkOf(lang: String): StreamLink = adapter.getChild(groupOf(lang), 0) as StreamLink

    /** The download button of the first link of [lang], as the list shows it. */
    private fun downloadButton(lang: String): View {
        val group = groupOf(lang)
        // Expanding alone adds no child views; the measure and layout at 1080 by 4000 pixels
        // create them so the button can be found.
        list.expandGroup(group)
        shadowOf(Looper.getMainLooper()).idle()
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        // The flat position counts group headers and expanded children from the top; for group 0
        // child 0 it is 1, just under the header at 0. Subtracting firstVisiblePosition turns it
        // into a child index.
        val position = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, 0))
        return list.getChildAt(position - list.firstVisiblePosition).findViewById<View>(R.id.download_button)!!
    }

    private fun download(lang: String): File {
        downloadButton(lang).performClick()
        // Waits for both the link's state and the adapter's details id, so the set has been saved
        // before the file is returned.
        waitFor("the download") { linkOf(lang).downloadState == DownloadState.COMPLETE && adapter.details?.id != null }
        assertEquals(DownloadState.COMPLETE, linkOf(lang).downloadState)
        // the loading dialog shown for the download is the one closed after it
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        // subFile may be a single file or, for an archive, a folder, as the zip test shows.
        return File(linkOf(lang).subFile!!)
    }

    /** Opens the downloaded link's menu and picks [item]. */
    private fun menu(lang: String, item: Int) {
        // After a download, the same button opens the link's popup menu instead of downloading
        // again.
        downloadButton(lang).performClick()
        pick(item)
    }

    /** Picks [itemId] in the popup menu on screen, as a tap on its row does. */
    private fun pick(itemId: Int) {
        shadowOf(Looper.getMainLooper()).idle()
        // fail throws, so the cast to Nothing never runs; the cast only lets the elvis branch
        // type-check and keeps window non-null.
        val window = shadowOf(app).latestPopupWindow ?: fail("no menu") as Nothing
        val rows = findList(window.contentView) ?: fail("no menu rows") as Nothing
        // Rows are matched by menu item id, not title; first throws if no row has that id.
        val position = (0 until rows.adapter.count).first { (rows.adapter.getItem(it) as MenuItem).itemId == itemId }
        window.dismiss()
        // performItemClick with a null view runs the list's item click listener at that position,
        // as a tap on the row would.
        rows.performItemClick(null, position, rows.adapter.getItemId(position))
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun findList(view: View): ListView? = when (view) {
        is ListView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findList(view.getChildAt(it)) }
        else -> null
    }

    /**
     * Collects every TextView's text depth-first in child order; buttons are TextViews, so their
     * labels are included.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Null when no set has been saved under that url.
     */
    private fun stored(url: String) = runBlocking(Dispatchers.IO) {
        AppDatabase.getInstance(app).streamDetailsDao().findByUrl(url)
    }

    @Test
    fun previewShowsTitleDateAndLinksByLanguageUserLanguagesFirst() {
        openPreview()
        assertTrue(preview.binding.titleText.text.contains("His Girl Friday"))
        assertTrue(preview.binding.releaseDateText.text.contains("1940"))
        val groups = (0 until adapter.groupCount).map { (adapter.getGroup(it) as Pair<*, *>).first }
        // Group names are lowercase, and spanish comes first because setUp stores Spanish as the
        // user's language.
        assertEquals(listOf("spanish", "english"), groups)
    }

    @Test
    fun actionButtonWithoutAVideoOpensTheSubtitleSheet() {
        openPreview()
        preview.binding.actionButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // No video item is stored in this test; single fails unless exactly one
        // StreamSelectFragment opened.
        activity.supportFragmentManager.fragments.filterIsInstance<StreamSelectFragment>().single()
    }

    @Test
    fun zipWithTwoSrtBecomesFolderListedInSheetAndDeleteRemovesFile() {
        openPreview()
        // The english link downloads a zip holding two srt files, saved as a folder directly
        // inside the subtitle folder.
        val folder = download("english")
        assertTrue(folder.isDirectory)
        assertEquals(File(SubtitleFileSaver.subtitleFolder()), folder.parentFile)
        assertEquals(listOf("His.Girl.Friday.1940.DVDRip.CD1.en.srt", "His.Girl.Friday.1940.DVDRip.CD2.en.srt"),
            folder.list()!!.sorted())
        // The stored set is found by the url of the shown result, and its one link points at the
        // folder, not at either file.
        val saved = stored(preview.viewModel.pendingVideos.value!!.url)!!
        assertEquals(listOf(folder.absolutePath), saved.downloadData.map { it.subFile })

        menu("english", R.id.mi_subtitle)
        val sheet = ShadowDialog.getLatestDialog()
        val rows = sheet.findViewById<RecyclerView>(R.id.rv_sub_file)!!
        // measure(0, 0) is an unspecified spec both ways, and the layout creates the row views
        // that texts reads.
        rows.measure(0, 0); rows.layout(0, 0, 1080, 2000)
        assertEquals(2, rows.adapter!!.itemCount)
        assertTrue(texts(rows).containsAll(folder.list()!!.toList()))

        // long press the first file: its menu -> delete -> confirm
        val first = rows.getChildAt(0)
        val name = texts(first).first()
        first.performLongClick()
        pick(R.id.action_delete)
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog)
            .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(File(folder, name).exists())
        // The deleted file's row leaves the adapter as well as the disk.
        assertEquals(1, rows.adapter!!.itemCount)

        // the remaining file's remove button opens the same menu
        rows.measure(0, 0); rows.layout(0, 0, 1080, 2000)
        // Laid out again, so the remaining file's row is child 0.
        val last = texts(rows.getChildAt(0)).first()
        rows.getChildAt(0).findViewById<View>(R.id.remove_button)!!.performClick()
        pick(R.id.action_delete)
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog)
            .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(File(folder, last).exists())
    }

    @Test
    fun singleSrtDownloadsToFileAndViewShowsItsLines() {
        openPreview()
        val file = download("spanish")
        assertTrue(file.isFile)
        // The spanish link is a single srt, saved under its own name rather than as a folder.
        assertEquals("His.Girl.Friday.1940.DVDRip.es.srt", file.name)
        menu("spanish", R.id.mi_subtitle)
        // The file view fills in after loading, so the wait scans the dialog's texts for a line of
        // the subtitle.
        waitFor("the lines") {
            ShadowDialog.getLatestDialog()?.window?.decorView?.let { texts(it) }.orEmpty()
                .any { it.contains("Hildy") }
        }
    }

    @Test
    fun shareOffersTheFileAsSubrip() {
        openPreview()
        val file = download("spanish")
        menu("spanish", R.id.action_share)
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("application/x-subrip", share.type)
        @Suppress("DEPRECATION")
        val uri = share.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM)!!
        // Reading back through the content resolver shows the uri resolves to the downloaded file,
        // which depends on the FileProvider setup in setUp.
        assertEquals(file.readText(), app.contentResolver.openInputStream(uri)!!.reader().readText())
    }

    @Test
    fun playChoosesAVideoAndStartsThePlayerWithTheFile() {
        // Stored before the preview opens, so the play sheet has a video to list.
        val videoId = runBlocking(Dispatchers.IO) {
            AppDatabase.getInstance(app).subtitleStore().insertVideoItem(VideoItem(name = "his_girl_friday.mp4", duration = 5000L,
                path = android.net.Uri.parse("content://media/external/video/media/7"), timeStamp = null, checked = null))
        }
        openPreview()
        val file = download("spanish")
        menu("spanish", R.id.mi_play)
        val sheet = activity.supportFragmentManager.fragments.filterIsInstance<StreamSelectFragment>().single()
        waitFor("the videos") { (sheet.binding.recyclerView.adapter?.itemCount ?: 0) > 0 }
        val rows = sheet.binding.recyclerView
        rows.measure(0, 0); rows.layout(0, 0, 1080, 2000)
        rows.getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Confirm is enabled only once a video row has been chosen.
        assertTrue(sheet.binding.confirmButton.isEnabled)
        sheet.binding.confirmButton.performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(PlayerActivity::class.java.name, started.component!!.className)
        assertEquals(videoId, started.getLongExtra("exo_video_ID", -1))
        assertEquals(file.absolutePath, started.getStringExtra("exo_subtitle_file"))
        // The default is true, so a false result shows the extra was sent as false.
        assertFalse(started.getBooleanExtra("exo_integrate_sub_media", true))
    }

    @Test
    fun noNetworkShowsToastAndStoresNothing() {
        openPreview()
        // Switched off after the links loaded, so only the download meets the missing network.
        online(false)
        downloadButton("english").performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(app.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast())
        // After one idle the link still reads NOTHING, and the next assert shows no set was
        // stored.
        assertEquals(DownloadState.NOTHING, linkOf("english").downloadState)
        assertNull(stored(preview.viewModel.pendingVideos.value!!.url))
    }

    @Test
    fun failedSaveShowsToastAndMarksLinkFailed() {
        openPreview()
        // a file where the subtitle folder belongs: nothing can be saved there
        File(SubtitleFileSaver.subtitleFolder()).apply { parentFile!!.mkdirs(); writeText("not a folder") }
        // A plain file now sits at the subtitle folder's path, so saving there cannot succeed.
        downloadButton("english").performClick()
        // Waits until the adapter is no longer busy and the state has left NOTHING, then requires
        // FAILED rather than COMPLETE.
        waitFor("the failure") { !adapter.busy && linkOf("english").downloadState != DownloadState.NOTHING }
        assertEquals(DownloadState.FAILED, linkOf("english").downloadState)
        assertEquals(app.getString(R.string.error_downloading_subtitle), ShadowToast.getTextOfLatestToast())
        assertNull(stored(preview.viewModel.pendingVideos.value!!.url))
    }
}
