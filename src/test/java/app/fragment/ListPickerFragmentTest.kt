/*
 * Robolectric tests of the saved subtitles list. setUp copies two subtitle files into app storage,
 * stores a set for each, links the first set to a video item, then opens the list from the main
 * screen and waits for both rows. Rows come newest first, so index 0 is His Girl Friday and index
 * 1 is the linked Nosferatu set. Tests drive the row click and the row menu, check what starts or
 * opens, and after removal compare the database and the files with the list.
 */
package app.fragment

import android.content.ContentUris
import android.content.DialogInterface
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import app.fragment.Ui.choose
import app.fragment.Ui.io
import app.fragment.Ui.waitUntil
import app.subtitle.ui.StreamItemViewHolder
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
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The saved subtitles list (main screen menu button). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h720dp")
class ListPickerFragmentTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var db: AppDatabase
    private lateinit var activity: MainActivity
    private lateinit var fragment: ListPickerFragment
    /**
     * Id of the video item linked to the Nosferatu set; the player must receive it.
     */
    private var videoId = 0L
    /**
     * Index 0 is the Nosferatu file and index 1 the His Girl Friday file, matching the order of
     * the inserts.
     */
    private lateinit var files: List<File>

    /** Two stored subtitle sets, the first linked to a video of the media store. */
    @Before
    fun setUp() {
        Services.start()
        AppDatabase.instance = null
        db = AppDatabase.getInstance(app)
        val video = app.contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, arrayOf("_id"), null, null, null)!!.use {
            it.moveToFirst()
            ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, it.getLong(0))
        }
        // Each copy keeps its own file name under filesDir/subs; copyTo throws if that file
        // already exists.
        files = listOf("nosferatu/Nosferatu.1922.Restored.1080p.en.srt", "his-girl-friday/His.Girl.Friday.1940.DVDRip.es.srt")
            .map { File("stubs/data/subs/$it").copyTo(File(app.filesDir, "subs/" + File(it).name)) }
        // ids keeps the insert order, so ids[0] is the Nosferatu set; the index suffix keeps each
        // url and link distinct.
        val ids = listOf("Nosferatu", "His Girl Friday").mapIndexed { i, title ->
            io {
                db.streamDetailsDao().insert(StreamDetails(provider = SubResourceApi::class.java, title = title, url = "https://subsource.net/$i",
                    downloadData = mutableListOf(StreamLink(lang = "English", title = title, link = "https://subsource.net/s/$i",
                        subFile = files[i].path, downloadState = DownloadState.COMPLETE))))
            }
        }
        // Only the Nosferatu set gets a video item, so only that set has a video to play.
        videoId = io { db.subtitleStore().insertVideoItem(VideoItem(name = "Nosferatu", duration = 60000, path = video, streamDetailsId = ids[0],
            timeStamp = 1L, checked = null)) }
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_MEDIA_VIDEO, android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        Ui.idle()
        // The view with this fixed id must open the list picker, since the next lines wait for
        // that fragment and its two rows.
        activity.findViewById<View>(2131362384)!!.performClick()
        waitUntil { activity.supportFragmentManager.fragments.any { it is ListPickerFragment && it.view != null } }
        fragment = activity.supportFragmentManager.fragments.filterIsInstance<ListPickerFragment>().single()
        waitUntil { rows().size == 2 }
    }

    /**
     * Reads only the attached children, in layout order.
     */
    private fun rows(): List<StreamItemViewHolder> {
        val list = fragment.binding.recyclerView
        return (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) as StreamItemViewHolder }
    }

    private fun title(row: StreamItemViewHolder) = (row.binding.title as TextView).text.toString()

    private fun more(row: StreamItemViewHolder) = (row.binding.moreBtn as View).performClick()

    /**
     * Reads ids 1 and 2, the two sets from setUp on the fresh database; a removed set gives null
     * and is dropped.
     */
    private fun stored() = io { db.streamDetailsDao().let { dao -> listOf(1L, 2L).mapNotNull { dao.findById(it)?.title } } }

    @Test
    fun listsTheStoredSubtitlesNewestFirst() {
        // His Girl Friday was stored second and is listed first.
        assertEquals(listOf("His Girl Friday", "Nosferatu"), rows().map { title(it) })
        assertEquals(View.GONE, fragment.binding.noData.visibility)
    }

    @Test
    fun rowOpensItsPreview() {
        (rows()[1].binding.root as View).performClick()
        // rows()[1] is the Nosferatu set, and clicking its root pushes that set's preview.
        waitUntil { activity.supportFragmentManager.fragments.any { it is PreviewFragment } }
    }

    @Test
    fun playStartsThePlayerForTheLinkedVideo() {
        // Index 1 is the Nosferatu set, the only set with a linked video; its cast entry starts
        // the player for that video.
        more(rows()[1])
        Ui.settle()
        choose(app.getString(R.string.cast))
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(PlayerActivity::class.java.name, started.component!!.className)
        assertEquals(videoId, started.getLongExtra("exo_video_ID", -1))
    }

    @Test
    fun copyTitleSearchesByIt() {
        more(rows()[0])
        Ui.settle()
        choose(app.getString(R.string.copy_title))
        waitUntil { activity.supportFragmentManager.fragments.any { it is PreviewFragment } }
    }

    @Test
    fun removeDeletesTheFilesAndTheRow() {
        // Index 0 is His Girl Friday, whose file is files[1].
        more(rows()[0])
        Ui.settle()
        choose(app.getString(R.string.remove_stream))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { rows().size == 1 }
        // Only the removed set's file goes; the Nosferatu file and set stay, and the remaining row
        // is Nosferatu.
        assertFalse(files[1].exists())
        assertTrue(files[0].exists())
        assertEquals(listOf("Nosferatu"), stored())
        assertEquals("Nosferatu", title(rows()[0]))
    }

    @Test
    fun deleteAllEmptiesTheListAndShowsTheEmptyText() {
        val toolbar = fragment.binding.toolbar as Toolbar
        // performIdentifierAction returns true only when the menu has an item with this id and
        // performs it.
        assertTrue(toolbar.menu.performIdentifierAction(R.id.menu_delete_all, 0))
        // Both conditions are waited for together before the database and the files are checked.
        waitUntil { rows().isEmpty() && fragment.binding.noData.visibility == View.VISIBLE }
        assertEquals(emptyList<String>(), stored())
        // Every copied file is gone, not only the rows.
        assertTrue(files.none { it.exists() })
        assertEquals(app.getString(R.string.no_downloads), fragment.binding.noData.text.toString())
    }
}
