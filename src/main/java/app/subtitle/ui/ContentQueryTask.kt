/*
 * Runs one of two actions chosen by caseId, reading its three untyped slots differently per case.
 * Case 0 refreshes the row of a bound view holder in a video adapter with a GalleryData payload
 * and returns Unit. Case 1 builds a VideoPagingSource from a context's content resolver, a query
 * and a folder. Any other id returns null.
 */
package app.subtitle.ui

import android.content.ContentResolver
import android.content.Context
import app.search.GalleryData
import kotlin.jvm.internal.Lambda
import video.paging.VideoPagingSource

class ContentQueryTask(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val caseId: Int,
) : Lambda<Any?>(0), () -> Any? {

    override fun invoke(): Any? {
        when (caseId) {
            0 -> {
                // The payload lets the adapter do a partial rebind of just this one row.
                val position = (second as VideoItemViewHolder).bindingAdapterPosition
                (first as VideoItemAdapter).notifyItemRangeChanged(
                    position,
                    1,
                    third as GalleryData,
                )
                return Unit
            }
            1 -> {
                val contentResolver: ContentResolver = (first as Context).contentResolver
                val query: String? = second as String?
                val folder: String? = third as String?
                return VideoPagingSource(contentResolver, query, folder)
            }

            else -> return null
        }
    }
}
