package com.ralnerel.subtitlewithmovie.player

import android.content.ContentUris
import android.content.DialogInterface
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import android.widget.ImageButton
import androidx.media3.common.C
import androidx.media3.common.Player
import androidx.recyclerview.widget.RecyclerView
import app.flags.FlagHelper
import app.subtitles.video.SubtitlesFragment
import com.ralnerel.subtitlewithmovie.R
import com.ralnerel.subtitlewithmovie.data.db.AppDatabase
import com.ralnerel.subtitlewithmovie.data.model.DownloadState
import com.ralnerel.subtitlewithmovie.data.model.StreamDetails
import com.ralnerel.subtitlewithmovie.data.model.StreamLink
import com.ralnerel.subtitlewithmovie.data.model.VideoItem
import com.ralnerel.subtitlewithmovie.network.provider.SubResourceApi
import com.ralnerel.subtitlewithmovie.testing.Services
import java.io.File
import java.time.Duration
import java.util.concurrent.Executors
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/** Playing a video of the media store with its subtitles. */
@RunWith(RobolectricTestRunner::class)
class PlayerActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var db: AppDatabase
    private lateinit var video: Uri
    private lateinit var local: File
    private lateinit var downloaded: File
    private lateinit var given: File

    @Before
    fun setUp() {
        Services.start()
        AppDatabase.instance = null
        db = AppDatabase.getInstance(app)
        app.contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, arrayOf("_id"), "_display_name = ?",
            arrayOf("Night of the Living Dead.mp4"), null)!!.use {
            it.moveToFirst()
            video = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, it.getLong(0))
        }
        val subs = File("stubs/data/subs/night-of-the-living-dead")
        local = subs.resolve("Night.of.the.Living.Dead.1968.720p.BluRay.x264.en.srt").copyTo(File(app.filesDir, "local.en.srt"))
        downloaded = subs.resolve("Night.of.the.Living.Dead.1968.720p.BluRay.x264.fr.srt").copyTo(File(app.filesDir, "subs/downloaded.fr.srt"))
        given = subs.resolve("Night.of.the.Living.Dead.1968.720p.BluRay.x264.en.srt").copyTo(File(app.filesDir, "given.en.srt"))
    }

    private val opened = mutableListOf<ActivityController<PlayerActivity>>()

    @After
    fun tearDown() = opened.forEach { if (!it.get().isDestroyed) it.pause().stop().destroy() }

    private val background = Executors.newSingleThreadExecutor()

    /** Room refuses the main thread, which is the test's. */
    private fun <T> io(block: () -> T): T = background.submit(block).get()

    private fun waitUntil(condition: () -> Boolean) {
        repeat(400) {
            if (condition()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(5)
        }
        throw AssertionError("timed out")
    }

    /** A video with a local subtitle, its downloaded stream, opened with a given subtitle file. */
    private fun open(trackIndex: Int = 0, videoId: Long? = null): Pair<Long, ActivityController<PlayerActivity>> {
        val id = videoId ?: io {
            db.subtitleStore().insertVideoItem(VideoItem(name = "Night of the Living Dead", duration = 0, path = video, timeStamp = null,
                checked = null, subtitleTrackIndex = trackIndex, position = 0, localSubtitles = listOf(local)))
        }
        val streamId = io {
            db.streamDetailsDao().insert(StreamDetails(provider = SubResourceApi::class.java, url = "https://subsource.net/night-of-the-living-dead",
                downloadData = mutableListOf(StreamLink(lang = "French", title = "Night of the Living Dead", link = "https://subsource.net/1",
                    subFile = downloaded.parentFile!!.path, downloadState = DownloadState.COMPLETE))))
        }
        val from = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        FlagHelper.startPlayer(from, id, streamId, given.path, false)
        val controller = Robolectric.buildActivity(PlayerActivity::class.java, shadowOf(from).nextStartedActivity).setup()
        opened += controller
        waitUntil { controller.get().player?.playbackState == Player.STATE_READY }
        return id to controller
    }

    /** Label of the selected text track. */
    private fun selectedSubtitle(player: Player): String? = player.currentTracks.groups
        .firstOrNull { it.type == C.TRACK_TYPE_TEXT && it.isSelected }?.getTrackFormat(0)?.label

    @Test
    fun playerHoldsTheVideoAndItsSubtitles() {
        val player = open().second.get().player!!
        val item = player.currentMediaItem!!.localConfiguration!!
        assertEquals(video, item.uri)
        assertEquals(listOf(local, given, downloaded).map { Uri.fromFile(it) }, item.subtitleConfigurations.map { it.uri })
    }

    @Test
    fun savedTrackIsSelected() {
        val player = open(trackIndex = 1).second.get().player!!
        waitUntil { selectedSubtitle(player) != null }
        assertEquals(given.name, selectedSubtitle(player))
    }

    @Test
    fun subtitlesSheetListsThemAndSelectsAnother() {
        val activity = open(trackIndex = 1).second.get()
        val list = sheet(activity)
        assertEquals(listOf(local.name, given.name, downloaded.name), (0 until list.childCount).map {
            (list.getChildViewHolder(list.getChildAt(it)) as app.subtitles.state.SubtitleListAdapter.SubtitleHolder).name.text.toString() })
        list.getChildAt(2).performClick()
        waitUntil { selectedSubtitle(activity.player!!) == downloaded.name }
    }

    /** Opens the subtitles sheet and returns its list, laid out. */
    private fun sheet(activity: PlayerActivity): RecyclerView {
        activity.findViewById<ImageButton>(R.id.exo_video_speed)!!.performClick()
        waitUntil { activity.supportFragmentManager.fragments.any { it is SubtitlesFragment && it.view != null } }
        val list = activity.supportFragmentManager.fragments.filterIsInstance<SubtitlesFragment>().single().binding!!.recyclerView
        waitUntil { list.adapter!!.itemCount == 3 }
        list.measure(0, 0); list.layout(0, 0, 1000, 1000)
        return list
    }

    @Test
    fun sheetMenuRemovesASubtitle() {
        val (id, controller) = open()
        val list = sheet(controller.get())
        list.getChildAt(0).findViewById<ImageButton>(R.id.subtitle_more)!!.performClick()
        val menu = shadowOf(app).latestPopupWindow.contentView.let { root ->
            generateSequence(listOf(root)) { views -> views.flatMap { v -> (v as? ViewGroup)?.let { g -> (0 until g.childCount).map(g::getChildAt) } ?: emptyList() }.ifEmpty { null } }
                .flatten().filterIsInstance<ListView>().first()
        }
        val delete = (0 until menu.adapter.count).first { (menu.adapter.getItem(it) as MenuItem).itemId == R.id.action_delete }
        menu.performItemClick(null, delete, 0)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { io { db.subtitleStore().getVideoItemById(id) }.localSubtitles.isNullOrEmpty() }
        assertEquals(listOf(given, downloaded).map { Uri.fromFile(it) },
            controller.get().player!!.currentMediaItem!!.localConfiguration!!.subtitleConfigurations.map { it.uri })
    }

    @Test
    fun pausingStoresThePositionAndReopeningResumesThere() {
        val (id, controller) = open()
        controller.get().player!!.seekTo(1500)
        controller.pause()
        waitUntil { io { db.subtitleStore().getVideoItemById(id) }.position == 1500L }
        controller.stop().destroy()
        val player = open(videoId = id).second.get().player!!
        assertTrue(player.currentPosition in 1500L until 3500L)
    }

    @Test
    fun leavingBeforeTheVideoHasLoadedKeepsItsPosition() {
        val id = io {
            db.subtitleStore().insertVideoItem(VideoItem(name = "Night of the Living Dead", duration = 0, path = video,
                timeStamp = null, checked = null, position = 1500))
        }
        val from = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        FlagHelper.startPlayer(from, id, null, null, false)
        val controller = Robolectric.buildActivity(PlayerActivity::class.java, shadowOf(from).nextStartedActivity)
        opened += controller
        // paused while the item is still being read, from a database not opened yet
        AppDatabase.instance = null
        controller.create().start().resume().pause()
        waitUntil { controller.get().videoItem != null }
        assertEquals(1500L, io { db.subtitleStore().getVideoItemById(id) }.position)
    }
}
