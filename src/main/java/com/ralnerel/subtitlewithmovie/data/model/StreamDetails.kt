/*
 * Describes a stream from a SubtitleProvider and converts it to and from an Android Bundle. The
 * provider is stored by its class name, and both link lists are stored as JSON through the shared
 * MainActivity.gson; fromBundle reverses each step.
 */
package com.ralnerel.subtitlewithmovie.data.model

import android.os.Bundle
import com.google.gson.reflect.TypeToken
import com.ralnerel.subtitlewithmovie.MainActivity
import com.ralnerel.subtitlewithmovie.network.provider.SubtitleProvider

data class StreamDetails(
    var id: Long? = null,
    var provider: Class<out SubtitleProvider>,

    var title: String = "",
    var cover: String = "",
    var url: String,

    var releaseData: String? = null,
    var data: List<StreamLink> = mutableListOf(),
    var downloadData: MutableList<StreamLink> = mutableListOf(),
) {

    /**
     * Function that convert [StreamDetails] to [Bundle].
     *
     * @return [Bundle] containing needed information.
     */
    fun toBundle(): Bundle {
        return Bundle().apply {
            // A null id is left out of the bundle, and fromBundle gives it back as null.
            id?.let { putLong("id", it) }
            putString("provider", provider.name)

            putString("title", title)
            putString("cover", cover)

            putString("releaseData", releaseData)
            // Each list is written as a JSON string, so an empty list becomes "[]".
            putString("data", MainActivity.gson.toJson(data))
            putString("downloadData", MainActivity.gson.toJson(downloadData))
            putString("url", url)
        }
    }

    companion object {
        /**
         * Function that gets [StreamDetails] from [Bundle].
         *
         * @param bundle [Bundle].
         *
         * @return [StreamDetails].
         */
        fun fromBundle(bundle: Bundle): StreamDetails {
            // The TypeToken keeps the List<StreamLink> element type, which Gson needs in order to
            // build StreamLink objects instead of generic maps.
            val linkListType = object : TypeToken<List<StreamLink>>() {}.type
            return StreamDetails(
                provider = Class.forName(bundle.getString("provider")!!) as Class<out SubtitleProvider>,
                url = bundle.getString("url", "")
            ).apply {
                // containsKey is checked because getLong returns 0 for a missing key, which would
                // turn a null id into zero.
                id = if (bundle.containsKey("id")) bundle.getLong("id") else null
                title = bundle.getString("title", "")
                cover = bundle.getString("cover", "")

                releaseData = bundle.getString("releaseData")
                data = MainActivity.gson.fromJson(bundle.getString("data"), TypeToken.get(linkListType)) as List<StreamLink>
                downloadData = MainActivity.gson.fromJson(bundle.getString("downloadData"), TypeToken.get(linkListType)) as MutableList<StreamLink>
            }
        }
    }
}
