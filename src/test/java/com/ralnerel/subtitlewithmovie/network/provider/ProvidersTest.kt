package com.ralnerel.subtitlewithmovie.network.provider

import androidx.preference.PreferenceManager
import app.network.ApiClient
import com.ralnerel.subtitlewithmovie.MainActivity
import com.ralnerel.subtitlewithmovie.data.model.SourceSearch
import com.ralnerel.subtitlewithmovie.data.model.StreamResponse
import java.util.zip.ZipInputStream
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.ProviderServer

/** Each provider's path against the stand-in services (stubs/), and the error paths. */
@RunWith(RobolectricTestRunner::class)
class ProvidersTest {

    @Before
    fun startServices() {
        System.setProperty("provider.host", ProviderServer.start(0))
        OpenSubtitleApiV2.currentCoolDown = 0L
    }

    @After
    fun stopServices() {
        ProviderServer.stop()
        System.clearProperty("provider.host")
    }

    private fun preferLanguages(vararg names: String) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putStringSet("user_languages", names.toSet()).commit()
    }

    // name -> text of each entry of the archive behind a stream link
    private fun unzip(bytes: ByteArray): Map<String, String> {
        val out = linkedMapOf<String, String>()
        ZipInputStream(bytes.inputStream()).use { zip ->
            generateSequence { zip.nextEntry }.forEach { out[it.name] = zip.readBytes().decodeToString() }
        }
        return out
    }

    private fun fetch(url: String): ByteArray = runBlocking {
        ApiClient.fetch(url).use { assertTrue(url, it.isSuccessful); it.body.bytes() }
    }

    @Test
    fun subsourceSearchSeasonsDetailsAndFile() = runBlocking {
        val found = ProvidersManager.toClass(ProvidersManager.providers[1].aClass).search("beverly hillbillies")
        assertEquals(listOf("The Beverly Hillbillies"), found.map { it.title })
        assertEquals(listOf("season-1", "season-2"), found[0].seasons)
        // the result travels between screens as JSON (provider class through json.SubtitleProviderAdapter)
        val show = MainActivity.gson.fromJson(MainActivity.gson.toJson(found[0]), StreamResponse::class.java)
        assertEquals(found[0], show)

        val provider = ProvidersManager.getProviderByUrl(show.link)
        val seasons = provider.getSessionList(show)!!
        assertEquals(listOf("Season 1", "Season 2"), seasons.map { it.title })

        val details = provider.getDetails(seasons[1])!!
        assertEquals("The Beverly Hillbillies - Season 2", details.title)
        assertEquals(listOf("english", "french"), details.data.map { it.lang })
        val url = provider.getStreamLink(details.data[1])!!
        val files = unzip(fetch(url))
        assertEquals(listOf("The.Beverly.Hillbillies.S02E01.DVDRip.fr.srt"), files.keys.toList())
        assertTrue(files.values.single().contains("Monsieur Drysdale"))
    }

    @Test
    fun subsourceTitleHoldingTheSeasonWordIsNoSeason() = runBlocking {
        val film = StreamResponse(SubResourceApi::class.java, "Season of the Witch", link = "https://subsource.net/season-of-the-witch")
        // not in the catalogue: the service finds no such film, and no season is read from its name
        assertEquals(emptyList<Any>(), SubResourceApi().getDetails(film)!!.data)
    }

    @Test
    fun openSubtitlesDetailsInPreferredLanguagesAndFile() = runBlocking {
        preferLanguages("french")
        val provider = ProvidersManager.getProvidersByName("OpenSubtitles")
        val found = provider.search("living dead")
        assertEquals(listOf("Night of the Living Dead"), found.map { it.title })

        val details = provider.getDetails(found[0])!!
        assertEquals(listOf("french"), details.data.map { it.lang })
        val url = provider.getStreamLink(details.data[0])!!
        assertTrue(fetch(url).decodeToString().contains("Ils viennent te chercher, Barbara."))
    }

    @Test
    fun subdlDetailsInPreferredLanguagesAndTwoFileArchive() = runBlocking {
        preferLanguages("english")
        val provider = ProvidersManager.getProvidersByIndex(ProvidersManager.getIndexOf(SubdlApi::class.java))
        val found = provider.search("His Girl Friday")
        assertEquals(listOf("1940"), found.map { it.subtitle })

        val details = provider.getDetails(found[0])!!
        assertEquals(listOf("english"), details.data.map { it.lang })
        val files = unzip(fetch(provider.getStreamLink(details.data[0])!!))
        assertEquals(
            listOf("His.Girl.Friday.1940.DVDRip.CD1.en.srt", "His.Girl.Friday.1940.DVDRip.CD2.en.srt"), files.keys.toList()
        )
    }

    @Test
    fun yifyByFileNameDetailsAndArchive() = runBlocking {
        preferLanguages("german")
        // download-by-name takes provider 0, the deprecated YIFY one that search-all skips
        assertTrue(ProvidersManager.providers[0].isDeprecated)
        val provider = ProvidersManager.getProvidersByIndex(0)
        val found = provider.search("Nosferatu 1922 Restored 1080p")
        assertEquals(listOf("Nosferatu"), found.map { it.title })

        val details = provider.getDetails(found[0])!!
        assertEquals(listOf("German"), details.data.map { it.lang })
        val files = unzip(fetch(provider.getStreamLink(details.data[0])!!))
        assertTrue(files.getValue("Nosferatu.1922.Restored.1080p.de.srt").contains("Nosferatu. Tönt dies Wort"))
    }

    @Test
    fun googleSuggestionsAndNoAnswer() = runBlocking {
        val hints = GoogleSearchHintApi().search("the")
        assertEquals(listOf("night of the living dead", "the beverly hillbillies"), hints.map { it.name })
        assertEquals(SourceSearch.WEB_HINT, hints[0].source)
        ProviderServer.stop()
        assertEquals(emptyList<Any>(), GoogleSearchHintApi().search("the"))
    }

    @Test
    fun queryMatchingNothingGivesEmptyLists() = runBlocking {
        for (summary in ProvidersManager.providers) {
            assertEquals(summary.name, emptyList<StreamResponse>(), ProvidersManager.toClass(summary.aClass).search("zzyzx qwerty"))
        }
    }

    @Test
    fun openSubtitles429StartsCooldown() = runBlocking {
        val provider = OpenSubtitleApiV2()
        try {
            // the service answers 5 requests a second, then 429
            repeat(6) { provider.search("friday") }
            fail("no 429")
        } catch (e: OpenSubtitleApiV2.ErrorLoadingException) {
            assertEquals("Too many requests", e.message)
        }
        Thread.sleep(1100)
        // the service would answer again, but the app keeps its 30 s cooldown
        try {
            provider.search("friday")
            fail("cooldown not kept")
        } catch (e: OpenSubtitleApiV2.ErrorLoadingException) {
            assertTrue(OpenSubtitleApiV2.currentCoolDown > System.currentTimeMillis() + 25_000)
        }
    }

    @Test
    fun openSubtitlesDownloadQuota406() = runBlocking {
        val provider = OpenSubtitleApiV2()
        val details = provider.getDetails(provider.search("Nosferatu").single())!!
        val link = details.data.first()
        repeat(5) {
            Thread.sleep(350)
            assertTrue(provider.getStreamLink(link)!!.endsWith(".srt"))
        }
        Thread.sleep(350)
        try {
            provider.getStreamLink(link)
            fail("no 406")
        } catch (e: Exception) {
            assertEquals("OpenSubtitles only allows you to download subtitles 5 times over a 24 hour period..", e.message)
        }
    }
}
