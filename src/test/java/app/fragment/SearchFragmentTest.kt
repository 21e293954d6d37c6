/*
 * Drives MainActivity's search box under Robolectric and checks the search screens it opens:
 * results grouped by provider, one provider's results, suggestions while typing, blocked and blank
 * queries, a series' seasons, and back navigation. Before each test, setUp resets earlier
 * services, starts ProviderServer and puts its host in the "provider.host" property, installs
 * MediaStoreProvider, clears the database singleton, grants storage permissions and builds a fresh
 * activity. tearDown stops the server and clears the property. Searches finish off the main
 * thread, so tests poll with waitFor, which alternates looper steps with real sleeps. Screens are
 * found by their "search" and "hint" fragment tags.
 */
package app.fragment

import android.Manifest
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ProviderAdapter
import app.subtitle.ui.SearchSourceAdapter
import app.subtitle.ui.StreamAdapter
import com.ralnerel.subtitlewithmovie.MainActivity
import com.ralnerel.subtitlewithmovie.R
import com.ralnerel.subtitlewithmovie.data.db.AppDatabase
import com.ralnerel.subtitlewithmovie.data.model.StreamResponse
import com.ralnerel.subtitlewithmovie.network.provider.ProvidersManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.ProviderServer
import stubs.media.MediaStoreProvider
import java.time.Duration

/**
 * Searching from the main screen (MainActivity.search, SearchSuggestionFragment hints, SearchFragment
 * results grouped by provider, seasons, back) against the stand-in subtitle services (stubs/).
 */
@RunWith(RobolectricTestRunner::class)
class SearchFragmentTest {
    /**
     * A getter, so each use asks RuntimeEnvironment again instead of holding an application
     * captured before setUp ran.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Kept so a test can call recreate(); after that, activity must be reassigned from the
     * controller.
     */
    private lateinit var controller: org.robolectric.android.controller.ActivityController<MainActivity>
    private lateinit var activity: MainActivity

    @Before
    fun setUp() {
        com.ralnerel.subtitlewithmovie.testing.Services.forgetPreviousApp()
        // Runs before the activity is built, so "provider.host" already holds the server's address
        // when MainActivity is created.
        System.setProperty("provider.host", ProviderServer.start(0))
        MediaStoreProvider.install()
        // Nulling the singleton keeps an earlier test's database from being carried into this one.
        AppDatabase.instance = null
        // Granted before the activity is built, so MainActivity passes its permission gate at once
        // and shows the search box.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // setup() takes the activity through create, start and resume, so its views and bindings
        // exist when tests use them.
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        activity = controller.get()
        idle()
    }

    @After
    fun tearDown() {
        ProviderServer.stop()
        System.clearProperty("provider.host")
    }

    /**
     * Advances the main looper's clock by 50 ms and runs what falls due; it does not wait for
     * background threads.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    /** Lets the main looper and the background searches run until [done] holds (at most 15 s). */
    private fun waitFor(what: String, done: () -> Boolean) {
        // The deadline is 15 000 ms of wall-clock time from the first check.
        val end = System.currentTimeMillis() + 15_000
        while (!done()) {
            // Checked before each step, so a condition that never holds fails with "timed out
            // waiting for …" instead of hanging.
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            idle()
            // The real sleep gives the background search threads time to post their results to the
            // main looper.
            Thread.sleep(20)
        }
    }

    /**
     * Returns null when no fragment with that tag is attached, which several tests assert
     * directly.
     */
    private fun fragment(tag: String) = activity.supportFragmentManager.findFragmentByTag(tag)

    private fun list(fragment: androidx.fragment.app.Fragment): RecyclerView =
        fragment.requireView().findViewById<RecyclerView>(R.id.recyclerView)!!

    /** Types [text] in the main screen's search box and presses the keyboard's search key. */
    private fun submit(text: String) {
        activity.binding.searchView.requestFocus()
        activity.binding.searchView.setText(text)
        // Sends the keyboard's search action through the same editor-action path a real key press
        // takes.
        activity.binding.searchView.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        idle()
    }

    private fun providerRows(): List<com.ralnerel.subtitlewithmovie.data.model.SearchAndProvider> {
        // Before the search fragment exists there are no rows, so callers of waitFor keep polling
        // instead of failing.
        val search = fragment("search") ?: return emptyList()
        return (list(search).adapter as ProviderAdapter).currentList
    }

    private fun waitForAllProviders() = waitFor("every provider's results") {
        // A row whose search is null has not answered yet; for example, rows [results, null] fail
        // the check until the second row has results.
        providerRows().let { rows -> rows.isNotEmpty() && rows.all { it.search != null } }
    }

    @Test
    fun queryShowsResultsGroupedByProvider() {
        submit("Nosferatu")
        waitForAllProviders()
        // Compared as sets, so neither the order of the rows nor any repeated name changes the
        // outcome.
        val expected = ProvidersManager.providers.filterNot { it.isDeprecated }.map { it.name }
        assertEquals(expected.toSet(), providerRows().map { it.providerName }.toSet())
        providerRows().forEach { row ->
            assertTrue("${row.providerName}: ${row.search}", row.search!!.any { it.title.contains("Nosferatu") })
        }
        // A finished search must not have shown any toast.
        assertTrue(ShadowToast.shownToastCount() == 0)
    }

    @Test
    fun recreatedSearchScreenSearchesATypedQueryOnce() {
        submit("Nosferatu")
        waitForAllProviders()
        // A lambda, so each call reads the server's current count of searchMovie requests.
        val searches = { ProviderServer.hits("api.subsource.net/api/searchMovie") }
        val first = searches()
        // a configuration change: the activity and the search's view are made again, the view model stays
        activity = controller.recreate().get()
        // The restored screen must repeat its query exactly once, not zero or two times.
        waitFor("the search of the restored screen") { searches() == first + 1 }
        // Only the text changes and no search key is pressed, so the typed text alone has to start
        // the search.
        activity.binding.searchView.setText("His Girl Friday")
        waitFor("the typed query's results") {
            providerRows().any { row -> row.search.orEmpty().any { it.title == "His Girl Friday" } }
        }
        // The sleep and idle give any late duplicate request time to reach the server before the
        // final count. Expected total: first + 2, one search for the restore and one for the typed
        // query.
        Thread.sleep(500)
        idle()
        assertEquals(first + 2, searches())
    }

    @Test
    fun providerMoreOpensThatProvidersResultsAndBackReturnsToTheSearch() {
        submit("Nosferatu")
        waitForAllProviders()
        val rows = list(fragment("search")!!)
        // A view holder exists only after the list has laid out its rows.
        waitFor("the first provider row") { rows.findViewHolderForAdapterPosition(0) != null }
        val provider = providerRows()[0]
        rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.providerMoreBtn)!!.performClick()
        idle()
        // single() fails if the click opened no provider screen or more than one.
        val single = activity.supportFragmentManager.fragments.filterIsInstance<ProviderSearchFragment>().single()
        assertEquals(provider.providerName, single.provider.name)
        val results = list(single)
        waitFor("the provider's results") { (results.adapter as StreamAdapter).itemCount > 0 }
        // Every result on that screen must come from the chosen provider's class.
        assertTrue((results.adapter as StreamAdapter).streams.all { (it as StreamResponse).provider == single.provider.javaClass })

        // Back closes that screen onto the search beneath it, unchanged; back again closes the search.
        val shownRows = providerRows()
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        assertTrue(activity.supportFragmentManager.fragments.none { it is ProviderSearchFragment })
        assertEquals(shownRows, providerRows())
        assertEquals("Nosferatu", activity.binding.searchView.text.toString())
        // A second back leaves search mode completely.
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        assertNull(fragment("search"))
    }

    @Test
    fun typingShowsSuggestionsAndPickingOneSearchesIt() {
        // Focus alone opens the "hint" fragment, before any text has been typed.
        activity.binding.searchView.requestFocus()
        idle()
        val hint = fragment("hint")
        assertNotNull("focus opens the suggestions", hint)
        activity.binding.searchView.setText("nosfe")
        val hints = list(hint!!)
        // The true argument makes the match ignore case, so "nosferatu" or "NOSFERATU" would also
        // count.
        waitFor("web suggestions") {
            (hints.adapter as SearchSourceAdapter).currentList.any { it.name.contains("Nosferatu", true) }
        }
        waitFor("the suggestion rows") { hints.findViewHolderForAdapterPosition(0) != null }
        val picked = (hints.adapter as SearchSourceAdapter).currentList[0].name
        hints.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle()
        val search = fragment("search")
        assertNotNull("picking a suggestion searches it", search)
        // The picked name must reach both the search fragment's "query" argument and the search
        // box.
        assertEquals(picked, search!!.requireArguments().getString("query"))
        assertEquals(picked, activity.binding.searchView.text.toString())
    }

    @Test
    fun blockedQueryShowsToastAndNoResults() {
        // A refused query shows the search_not_allowed toast right after submit's idle, and no
        // search screen opens.
        submit("porn movies")
        assertEquals(activity.getString(R.string.search_not_allowed), ShadowToast.getTextOfLatestToast())
        assertNull(fragment("search"))
    }

    @Test
    fun emptyQueryOpensNothing() {
        // Unlike a blocked query, a blank one opens nothing and shows no toast.
        submit("   ")
        assertNull(fragment("search"))
        assertEquals(0, ShadowToast.shownToastCount())
    }

    @Test
    fun seriesOpensSeasonsAndSeasonOpensItsSubtitles() {
        submit("Beverly Hillbillies")
        waitForAllProviders()
        val rows = list(fragment("search")!!)
        // indexOfFirst gives -1 when no provider lists an item with seasons, and the next
        // assertion catches that.
        val rowIndex = providerRows().indexOfFirst { row -> row.search!!.any { !it.seasons.isNullOrEmpty() } }
        assertTrue("a provider lists the series with seasons", rowIndex >= 0)
        // Scrolling makes the list create a view holder for a row that may lie off screen.
        rows.scrollToPosition(rowIndex)
        waitFor("the provider row") { rows.findViewHolderForAdapterPosition(rowIndex) != null }
        // Each provider row holds its own inner list of results.
        val streams = rows.findViewHolderForAdapterPosition(rowIndex)!!.itemView
            .findViewById<RecyclerView>(R.id.providerRecyclerView)!!
        val seriesIndex = (streams.adapter as StreamAdapter).streams.indexOfFirst { !(it as StreamResponse).seasons.isNullOrEmpty() }
        streams.scrollToPosition(seriesIndex)
        waitFor("the series row") { streams.findViewHolderForAdapterPosition(seriesIndex) != null }
        streams.findViewHolderForAdapterPosition(seriesIndex)!!.itemView.performClick()
        idle()

        // Tapping a series opens a SubtitleListFragment that lists its seasons.
        val seasonsScreen = activity.supportFragmentManager.fragments.filterIsInstance<SubtitleListFragment>().single()
        val seasons = list(seasonsScreen)
        waitFor("the seasons") { (seasons.adapter as StreamAdapter).itemCount > 0 && seasons.findViewHolderForAdapterPosition(0) != null }
        val season = (seasons.adapter as StreamAdapter).streams[0] as StreamResponse
        assertTrue(season.title, season.title.contains("Season", true))
        seasons.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle()
        val preview = activity.supportFragmentManager.fragments.filterIsInstance<PreviewFragment>().single()
        // The preview receives the season as a string under "stream_response", which must contain
        // the season's link.
        assertTrue(preview.requireArguments().getString("stream_response")!!.contains(season.link))
    }

    @Test
    fun backClosesSearchAndRestoresToolbar() {
        submit("Nosferatu")
        assertNotNull(fragment("search"))
        // Search mode removes the toolbar card's background; back must restore it.
        assertNull("search mode drops the toolbar card background", activity.binding.toolbarCard.background)
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        assertNull(fragment("search"))
        assertNull(fragment("hint"))
        assertNotNull(activity.binding.toolbarCard.background)
        assertEquals("", activity.binding.searchView.text.toString())
        // With no enabled callbacks left, the next back press falls through to the activity's
        // default handling.
        assertFalse(activity.onBackPressedDispatcher.hasEnabledCallbacks())
    }
}
