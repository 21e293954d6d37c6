package com.ralnerel.subtitlewithmovie.data.db

import android.net.Uri
import android.os.Looper
import androidx.room.RoomSQLiteQuery
import app.data.db.EntityDeleteAdapter
import app.data.db.VideoItemQuery
import app.model.VideoWrapper
import com.ralnerel.subtitlewithmovie.data.model.DownloadState
import com.ralnerel.subtitlewithmovie.data.model.StreamDetails
import com.ralnerel.subtitlewithmovie.data.model.StreamLink
import com.ralnerel.subtitlewithmovie.data.model.VideoItem
import com.ralnerel.subtitlewithmovie.network.provider.SubtitleProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.concurrent.Executors

/**
 * The database the jobs rest on: rows written through the DAOs come back whole (converters for
 * Uri, file lists, provider class and link lists), after the database is closed and opened again
 * (schema check), joined in the library list, and deleted.
 */
@RunWith(RobolectricTestRunner::class)
class AppDatabaseTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val io = Executors.newSingleThreadExecutor()

    private fun <T> onIo(block: () -> T): T = io.submit<T> { block() }.get()

    @Before
    fun setUp() {
        AppDatabase.instance = null
    }

    @Test
    fun rowsComeBackWholeAfterReopeningAndAreDeleted() {
        val provider = SubtitleProvider::class.java
        val link = StreamLink(id = 7, lang = "English", title = "Movie.2020.srt", owner = "someone",
            link = "https://example.org/s/7", subFile = "/subs/Movie.2020.srt", rating = 4, downloadState = DownloadState.COMPLETE)
        val details = StreamDetails(provider = provider, title = "Movie", cover = "c.jpg", url = "https://example.org/movie",
            releaseData = "2020", data = mutableListOf(link), downloadData = mutableListOf(link))
        val db = AppDatabase.getInstance(app)
        val detailsId = onIo { db.streamDetailsDao().insert(details) }
        val video = VideoItem(name = "Movie.mp4", duration = 5000, path = Uri.parse("content://media/external/video/media/3"),
            streamDetailsId = detailsId, timeStamp = 1234L, checked = true, playbackSpeed = 1.5f,
            localSubtitles = listOf(File("/subs/a.srt"), File("/subs/b.srt")))
        val videoId = onIo { db.subtitleStore().insertVideoItem(video) }

        // Closed and opened again: the schema check passes and the rows are unchanged.
        db.close()
        AppDatabase.instance = null
        val reopened = AppDatabase.getInstance(app)
        assertEquals(video.copy(id = videoId), onIo { reopened.subtitleStore().getVideoItemById(videoId) })
        assertEquals(details.copy(id = detailsId), onIo { reopened.streamDetailsDao().findByUrl("https://example.org/movie") })

        // The library list joins each video with its stream details.
        val store = reopened.subtitleStore()
        @Suppress("UNCHECKED_CAST")
        val list = onIo { VideoItemQuery(store, RoomSQLiteQuery.acquire("SELECT * FROM videoitem ORDER BY id DESC", 0), 0).call() } as List<VideoWrapper>
        assertEquals(1, list.size)
        assertEquals("Movie.mp4", list[0].video.name)
        assertEquals(detailsId, list[0].streamDetails?.id)

        // Deleted the way the library's delete does it (DatabaseWriteTask): through the delete adapters.
        assertEquals(1, onIo { (store.quaternary as EntityDeleteAdapter).handle(video.copy(id = videoId)) })
        assertEquals(1, onIo { reopened.streamDetailsDao().deleteAdapter.handle(details.copy(id = detailsId)) })
        assertNull(onIo { store.getVideoItemById(videoId) })
        assertNull(onIo { reopened.streamDetailsDao().findById(detailsId) })
        shadowOf(Looper.getMainLooper()).idle()
    }
}
