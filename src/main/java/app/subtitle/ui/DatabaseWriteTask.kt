/*
 * Runs one blocking Room write inside an explicit transaction, chosen by caseId. Case 0 deletes a
 * StreamDetails row, and case 1 deletes a VideoItem through the subtitle store. Any other id
 * upserts a VideoItem stamped with the current time and the player's selected subtitle track. Each
 * case uses the same begin, mark-successful, end order. If the delete or upsert throws,
 * endTransaction runs without the success mark and the write is rolled back. The third constructor
 * argument is never read.
 */
package app.subtitle.ui

import android.content.Context
import androidx.room.EntityUpsertionAdapter
import com.ralnerel.subtitlewithmovie.data.db.AppDatabase
import com.ralnerel.subtitlewithmovie.data.model.StreamDetails
import com.ralnerel.subtitlewithmovie.data.model.VideoItem
import app.data.db.EntityDeleteAdapter
import app.data.db.StreamDetailsDao
import app.data.db.SubtitleStore
import app.subtitles.download.PlayerViewModel
import kotlinx.coroutines.CoroutineScope
import java.util.Date

class DatabaseWriteTask(
    val context: Any?,
    val payload: Any?,
    unused: Any?,
    val caseId: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (caseId) {

            0 -> {
                val dao: StreamDetailsDao =
                    AppDatabase.getInstance(context as Context).streamDetailsDao()


                val database = dao.database
                // Room raises an error here if a suspending transaction is already open, so this
                // blocking transaction cannot be mixed with one.
                database.assertNotSuspendingTransaction()
                database.beginTransaction()

                try {
                    dao.deleteAdapter.handle(payload as StreamDetails)
                    // This is reached only after handle returns normally, so a thrown error skips
                    // it and endTransaction discards the delete.
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }


            }

            1 -> {
                val store: SubtitleStore =
                    AppDatabase.getInstance(context as Context).subtitleStore()


                val database = store.primary as AppDatabase
                database.assertNotSuspendingTransaction()
                database.beginTransaction()
                try {

                    (store.quaternary as EntityDeleteAdapter).handle(payload as VideoItem)
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
            }


            else -> {
                // This branch handles every caseId other than 0 and 1, and context must then be a
                // PlayerViewModel.
                val playerModel = context as PlayerViewModel

                val videoDao = playerModel.videoDao

                val videoItem: VideoItem = payload as VideoItem

                // The cast allows null, so an unset selection is stored as a null
                // subtitleTrackIndex.
                val selected = playerModel.selectedSubtitle.value as Int?

                val item = videoItem.copy(
                    timeStamp = Date().time,
                    subtitleTrackIndex = selected
                )

                val database = videoDao.primary as AppDatabase
                database.assertNotSuspendingTransaction()
                database.beginTransaction()



                // An upsert inserts a new row or replaces an existing one with the same key,
                // refreshing timeStamp on each save.
                try {
                    (videoDao.senary as EntityUpsertionAdapter<VideoItem>).upsert(item)
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
            }

        }
    }
}
