/*
 * Saves the fragment's video item in SubtitleStore, updating it when videoId is set and inserting
 * it otherwise.
 */
package app.details

import app.data.db.SubtitleStore

fun saveVideoItem(
    fragment: SubtitleSelectFragment, subtitleStore: SubtitleStore
){
    if (fragment.videoId != null) {
        subtitleStore.updateVideoItem(
            fragment.getVideoItem()
        )
    } else {
        val  insertedRow = subtitleStore.insertVideoItem(fragment.getVideoItem())
        // Storing the row id makes later calls take the update branch.
        fragment.videoItem = fragment.getVideoItem().copy(id = insertedRow)
        fragment.videoId = insertedRow
    }
}
