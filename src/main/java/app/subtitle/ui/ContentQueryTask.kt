package app.subtitle.ui

import android.content.ContentResolver
import android.content.Context
import app.search.GalleryData
import java.security.cert.Certificate
import java.security.cert.X509Certificate
import kotlin.jvm.internal.Lambda
import video.paging.VideoPagingSource

/**
 * One lambda type serves several jobs chosen by caseId. first, second and third are cast
 * differently in each case, so a mismatched caseId and argument set throws ClassCastException.
 */
class ContentQueryTask(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val caseId: Int,
) : Lambda<Any?>(0), () -> Any? {

    override fun invoke(): Any? {
        when (caseId) {
            0 -> {
                val position = (second as AlbumHolder).position()
                (first as VideoListAdapter).repository.update(
                    position,
                    1,
                    third as GalleryData,
                )
                return Unit
            }
            1 -> {
                val contentResolver: ContentResolver = (first as Context).contentResolver
                val query: String = second as String
                val folder: String = third as String
                return VideoPagingSource(contentResolver, query, folder)
            }

            2 -> {
                val cleaner: a.a_2? = (first as l6.d).b
                val list: List<Certificate> = second as List<Certificate>
                // When b is null, the certificate list passes through unchanged.
                val iterable: List<Certificate> =
                    cleaner?.d(third as String, list) ?: list

                // Every returned certificate must be an X509Certificate, or the cast throws.
                return iterable.map { it as X509Certificate }
            }


            else -> {
                // Unlike case 2, this branch requires b to be set and throws NullPointerException
                // when it is null.
                val cleaner: a.a_2 = (first as l6.d).b!!

                val list: List<Certificate> = (second as l6.j_2).a()

                val iterable: List<Certificate> = cleaner.d(
                    (third as l6.a_2).i.d,
                    list,
                )

                return iterable
            }
        }
    }
}
