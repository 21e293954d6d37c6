/*
 * Holds one listing entry, with its backing File and MIME type optional, a subtitle flag, and a
 * mutable elementLength starting at zero.
 */
package com.ralnerel.subtitlewithmovie.data.model

import java.io.File

data class Folder(val id: Long,
                  val title: String,
                  val dateModified: Long,
                  val size: Long,
                  var elementLength: Int = 0,
                  val data: File? = null,
                  val isSubtitle: Boolean = false,
                  val mimeType: String? = null
)
