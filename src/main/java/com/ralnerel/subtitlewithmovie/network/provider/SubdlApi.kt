package com.ralnerel.subtitlewithmovie.network.provider

import com.ralnerel.subtitlewithmovie.MainActivity
import com.ralnerel.subtitlewithmovie.data.model.StreamDetails
import com.ralnerel.subtitlewithmovie.data.model.StreamLink
import com.ralnerel.subtitlewithmovie.data.model.StreamResponse
import com.ralnerel.subtitlewithmovie.network.provider.entity.DlResponse
import app.network.ApiClient
import java.net.URLEncoder

/**
 * Subdl (api.subdl.com): search by film name, subtitles of one title in the preferred languages,
 * and the archive behind each subtitle on dl.subdl.com.
 */
class SubdlApi : SubtitleProvider() {
    companion object {
        const val name = "Subdl"
        private const val API_HOST = "https://api.subdl.com/api/v1/subtitles"
        private const val MAIN_URL = "https://subdl.com/subtitle/"
        private const val DOWNLOAD_URL = "https://dl.subdl.com"
        private const val API_KEY = "YOUR_API_KEY"
    }

    override val name: String
        get() = "Subdl"

    override suspend fun search(query: String): List<StreamResponse> {
        val request = ApiClient.fetch("$API_HOST?api_key=$API_KEY&film_name=${URLEncoder.encode(query, "UTF-8")}")
        val res: DlResponse? = MainActivity.gson.fromJson(request.body.string())
        // A response without results (status false) gives an empty list.
        return res?.results?.map {
            StreamResponse(
                SubdlApi::class.java,
                it.name ?: "",
                null,
                it.year?.toString(),
                "$MAIN_URL${it.sdId}",
                it.type
            )
        } ?: emptyList()
    }

    override suspend fun getSessionList(response: StreamResponse): List<StreamResponse> {
        return emptyList()
    }

    override suspend fun getDetails(response: StreamResponse): StreamDetails {
        // search builds links as MAIN_URL plus the sd_id.
        val id = response.link.removePrefix(MAIN_URL)
        // Subdl takes upper-case codes, e.g. "EN,FR". Without preferred languages all are listed.
        val languages = getLanguagesPref()?.uppercase()
        val request = ApiClient.fetch(
            "$API_HOST?api_key=$API_KEY&sd_id=$id&subs_per_page=30${if (languages != null) "&languages=$languages" else ""}"
        )
        val streamDetails = StreamDetails(
            provider = SubdlApi::class.java,
            url = response.link,
            title = response.title,
            cover = response.preview ?: "",
            releaseData = response.subtitle,
        )
        val res: DlResponse? = MainActivity.gson.fromJson(request.body.string())
        streamDetails.data = res?.subtitles?.map {
            StreamLink(
                lang = it.lang,
                title = it.releaseName,
                owner = it.author,
                description = it.name,
                link = "$DOWNLOAD_URL${it.url}",
            )
        }?.sortedBy { it.lang } ?: listOf<StreamLink>()
        return streamDetails
    }

    override suspend fun getStreamLink(link: StreamLink): String? {
        // The link from getDetails is the archive itself.
        return link.link
    }
}
