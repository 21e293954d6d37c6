/*
 * Hosts the home screen. It first checks media permissions, and only when all are granted does it
 * wire the toolbar, search field, recent list, download grid and library grid to two
 * activity-scoped view models. Typed searches are screened against a word list and then opened as
 * a fragment tagged "search" in the shared container. Focusing the search field adds a suggestion
 * fragment tagged "hint" there, and whether that fragment exists decides what the home button does
 * and how the toolbar looks after a restore. Click, result and observer handlers are small helper
 * objects built from this activity plus an integer that selects their behaviour.
 */
package com.ralnerel.subtitlewithmovie

import app.subtitle.ui.DownloadItemAdapter
import app.subtitle.ui.GalleryListAdapter
import app.subtitle.ui.LibraryAdapter
import android.Manifest
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.widget.PopupMenu
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.commit
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.TransitionManager
import callback.MediaListCallback
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.ralnerel.subtitlewithmovie.activity.SettingsActivity
import com.ralnerel.subtitlewithmovie.network.provider.SubtitleProvider
import com.ralnerel.subtitlewithmovie.widget.SearchEditText
import androidx.lifecycle.lifecycleScope
import databinding.ScreenBinding
import databinding.PermissionBinding
import kotlinx.coroutines.launch
import app.details.LoadingDialog
import app.fragment.SearchFragment
import app.fragment.SearchSuggestionFragment
import json.SubtitleProviderAdapter
import json.UriAdapter
import kotlin.jvm.internal.Ref
import listener.SearchSuggestionListener
import app.ui.callback.ActionClickListener
import main.AdapterItemListener
import main.BackPressedCallback
import app.ui.callback.LocaleActivity
import app.ui.callback.MainActivityCallbacks
import app.ui.callback.UiResultLambda
import app.ui.callback.MainMenuClickListener
import app.ui.callback.ObserverLambda
import app.ui.callback.SearchRunnable
import app.ui.callback.SpacingItemDecoration
import app.ui.callback.SubtitleCoroutine
import util.KeyboardUtils
import app.search.MediaViewModel
import app.search.SearchViewModel
import app.search.SortType
import java.util.Locale

/**
 * Registers itself in onCreate as both the search field's focus listener and its suggestion
 * listener.
 */
class MainActivity : LocaleActivity(), View.OnFocusChangeListener, SearchSuggestionListener {
    /**
     * Assigned in onCreate before the permission check, so it is set even when the permission
     * screen is shown.
     */
    lateinit var binding: ScreenBinding
    /**
     * This field, preferences and both adapters are assigned only after every permission is
     * granted; reading them while the permission screen is up throws
     * UninitializedPropertyAccessException.
     */
    lateinit var language: String
    lateinit var preferences: SharedPreferences
    lateinit var recentAdapter: LibraryAdapter
    lateinit var libraryAdapter: GalleryListAdapter
    /**
     * Both view models come from viewModels(), so they are scoped to this activity and survive
     * configuration changes.
     */
    val mainViewModel: MediaViewModel by viewModels()
    val sharedViewModel: SearchViewModel by viewModels()

    /**
     * Added to the back dispatcher in onCreate, and also called directly by the home button while
     * the "hint" fragment is showing.
     */
    @JvmField val backPressedCallback = BackPressedCallback(0, this)
    companion object {
        // Searches containing one of these words (or contained in one) are refused
        @JvmField
        val blockedWords = arrayOf("sex", "porn", "hentai", "gay")
        @JvmField
        val gson: Gson = GsonBuilder().also {
            // The anonymous TypeToken subclass captures the full generic type Class<out
            // SubtitleProvider>, so this adapter is matched for that parameterized type only, not
            // for every Class value.
            it.registerTypeAdapter(object : TypeToken<Class<out SubtitleProvider>>() {

            }.type, SubtitleProviderAdapter())
            it.registerTypeAdapter(Uri::class.java, UriAdapter())
        }.create()

    }
    /**
     * Registered during property initialization, before the activity reaches STARTED, which the
     * Activity Result API requires; registering later, for example inside a click handler, throws.
     */
    private val settingsLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        MainActivityCallbacks(this, 1)::onActivityResult
    )


    /**
     * A single instance that onCreate adds to the library list; onCreate runs once per activity
     * instance, so the decoration is not stacked.
     */
    private val spacingDecoration = SpacingItemDecoration(0)
    @JvmField val permissionLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions(),
            MainActivityCallbacks(this, 2)::onActivityResult
        )


    /**
     * When adding is true, the toolbar card is pinned, loses its background and side padding, and
     * shows a back arrow; when false, all of these are restored and the search icon returns. With
     * animated set, a delayed transition on the app bar animates the change.
     */
    fun setToolbarExpanded(adding: Boolean, animated: Boolean) {
        if (animated) TransitionManager.beginDelayedTransition(binding.appbar, null)
        // This value goes into scrollFlags. A value of 0 clears the scroll
        // behaviour while adding, so the card stays put.
        val toolbarCardScrollFlags = if (adding) 0 else AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or
                AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS or AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP
        binding.toolbarCard.also { cardView ->
            (cardView.layoutParams as AppBarLayout.LayoutParams).also { layoutParams ->
                layoutParams.scrollFlags = toolbarCardScrollFlags
                // Assigning the params back calls requestLayout, so the new scroll flags take
                // effect; changing the object alone would not trigger a layout.
                cardView.layoutParams = layoutParams
            }
            cardView.background = if (!adding) androidx.core.content.ContextCompat.getDrawable(this, R.drawable.padding_bottom_toolbar_cardview) else null
        }

        // The horizontal padding is removed while adding and restored from the dimension
        // otherwise; top and bottom padding are kept as they are.
        val appbarPadding = if (adding) 0 else resources.getDimensionPixelOffset(R.dimen.toolbar_horizontal_padding)
        binding.appbar.also {
            it.setPadding(appbarPadding, it.paddingTop, appbarPadding, it.paddingBottom)
        }

        supportActionBar?.setHomeAsUpIndicator(if (adding) R.drawable.abc_ic_ab_back_material else R.drawable.abc_ic_search_api_material)
    }

    /**
     * The loading dialog is shown before the coroutine starts, and this method never dismisses it;
     * the dialog and a fresh BooleanRef are both handed to searchStreams. Because it runs in
     * lifecycleScope, the work is cancelled when the activity is destroyed.
     */
    fun download(name: String) {
        val result = Ref.BooleanRef()
        val loadingDialog = LoadingDialog(this)
        loadingDialog.setMessage(R.string.searching)
        loadingDialog.show()
        lifecycleScope.launch(
            block = {
            SubtitleCoroutine.searchStreams(name, this@MainActivity, result, loadingDialog) }
        )
    }
    /**
     * The query is written into the search field first, so the field shows it even when the search
     * is refused or empty.
     */
    fun search(query: String) {
        binding.searchView.setQuery(query)
        var blocked = false
        for (word in blockedWords) {
            // The match is tested both ways on the Locale.ROOT lowercase form, so device locales
            // such as Turkish cannot change the casing. For example, "Sexy" becomes "sexy", which
            // contains "sex"; "por" is contained in "porn"; both are refused.
            if (
                word.contains(
                    query.lowercase(
                        Locale.ROOT
                    ), false
                ) || query.lowercase(
                    Locale.ROOT
                ).contains(word, false)
            ) {
                // The length check sits inside the match, so a short partial match does not refuse
                // the search and the loop moves on to the next word. For example, "po" is found
                // inside "porn", but because its length is 2 it passes. An empty query is found
                // inside every word, yet it is never refused here.
                if (query.length >= 3) {
                    Toast.makeText(
                        this,
                        getString(R.string.search_not_allowed),
                        Toast.LENGTH_SHORT
                    ).show()
                    blocked = true
                    break
                }
            }
        }
        // Refused and empty queries skip the fragment but still reach the focus and keyboard
        // cleanup below.
        if (!blocked && query.isNotEmpty()) {
            Log.e(
                "SearchFragment",
                "query $query"
            )
            // SearchFragment receives the query, an empty language and is_out_main set to false as
            // its arguments.
            val fragment: Fragment = SearchFragment()
            val bundle = Bundle()
            bundle.putString("query", query)
            bundle.putString("language", "")
            bundle.putBoolean("is_out_main", false)
            fragment.arguments = bundle
            val fragmentManager = this@MainActivity.supportFragmentManager
            // The fragment is added, not replaced, so each accepted search puts another "search"
            // fragment on top of whatever the container already holds; the SearchRunnable with
            // code 0 runs once the transaction has committed.
            fragmentManager.commit {
                setReorderingAllowed(true)
                add(R.id.container, fragment, "search")
                setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                runOnCommit(
                    SearchRunnable(
                        this@MainActivity,
                        0
                    )
                )
            }
        }
        // Clearing focus does not remove the "hint" fragment, because onFocusChange only acts when
        // focus is gained.
        binding.searchView.clearFocus()
        KeyboardUtils.hideKeyboard(
            binding.searchView
        )
    }



    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is inflated with no parent, and each required child is then looked up by ID
        // instead of through a generated binding.
        val contentView = layoutInflater.inflate(R.layout.activity_main, null, false)
        // Required children are looked up in order; the first missing one fails with its resource name
        fun requireChild(id: Int): View {
            val child: View? = androidx.viewbinding.ViewBindings.findChildViewById<View>(contentView, id)
            return child ?: throw NullPointerException(
                "Missing required view with ID: " + contentView.resources.getResourceName(id)
            )
        }
        val appbar = requireChild(R.id.appBarLayout) as AppBarLayout
        // Some lookups keep no result; they exist only to fail early when the layout lacks that
        // view or has the wrong type, since a wrong type throws ClassCastException.
        requireChild(R.id.constraintLayout) as ConstraintLayout
        requireChild(R.id.container) as FragmentContainerView
        val root = contentView as CoordinatorLayout
        requireChild(R.id.divider)
        requireChild(R.id.divider2)
        val downloadsNoResult = requireChild(R.id.downloadsNoResult) as TextView
        val headerImage = requireChild(R.id.filter) as ImageView
        val recentList = requireChild(R.id.historyList) as RecyclerView
        val libraryList = requireChild(R.id.libraryList) as RecyclerView
        val libraryButton = requireChild(R.id.libraryButton) as MaterialButton
        requireChild(R.id.nestedScrollView) as NestedScrollView
        val noHistory = requireChild(R.id.noHistory) as TextView
        val downloadList = requireChild(R.id.recyclerViewDownloads) as RecyclerView
        val searchView = requireChild(R.id.searchView) as SearchEditText
        val actionButton = requireChild(R.id.seeAllLibrary) as MaterialButton
        val menuButton = requireChild(R.id.seeAllDownloads) as MaterialButton
        val infoText = requireChild(R.id.appInfoText) as TextView
        val moreButton = requireChild(R.id.suggestedApp) as MaterialButton
        requireChild(R.id.textView2) as TextView
        requireChild(R.id.textView3) as TextView
        requireChild(R.id.textView4) as TextView
        val toolbar = requireChild(R.id.toolbar) as MaterialToolbar
        val toolbarCard = requireChild(R.id.toolbarCard) as FrameLayout
        // The arguments are positional, so their order must match the ScreenBinding constructor
        // exactly.
        binding = ScreenBinding(
            root, appbar, downloadsNoResult, headerImage,
            recentList, libraryList, libraryButton, noHistory, downloadList,
            searchView, actionButton, menuButton, infoText, moreButton,
            toolbar, toolbarCard
        )
        setContentView(binding.root)

        // On API 33 and above, video access needs READ_MEDIA_VIDEO; older versions need the legacy
        // storage read and write permissions.
        val permissions: kotlin.Array<String> = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            arrayOf(Manifest.permission.READ_MEDIA_VIDEO)
        }else{
            arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        }

        // One entry is stored per permission, in the same order as the permissions array.
        val grantResults: MutableList<Boolean> = mutableListOf()
        for ((index, permission) in permissions.withIndex()) {
            grantResults.add(index, androidx.core.content.ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED)
        }


        // If any permission is missing, the whole root content is replaced by the permission
        // layout, its button gets a listener holding the same permissions, and the system request
        // is launched at once.
        if (grantResults.contains(false)) {
            val permissionBinding = PermissionBinding.inflate(LayoutInflater.from(this), binding.root)
            binding.root.also {
                it.removeAllViews()
                it.addView(permissionBinding.root)
            }
            permissionBinding.button.setOnClickListener(ActionClickListener(this, 0, permissions))

            permissionLauncher.launch(permissions)
        }

        android.util.Log.e("MainActivity", "statusP ${grantResults.contains(false)}")
        // Returning here skips the toolbar, preferences, adapters and observers, so this screen
        // only comes up fully when onCreate runs again with every permission granted.
        if (grantResults.contains(false))return

        delegate.setSupportActionBar(binding.toolbar)

        binding.infoText.text = app.download.SubtitleFileSaver.subtitleFolder()
        preferences = PreferenceManager.getDefaultSharedPreferences(this)
        // The language comes from the "languages" preference, falling back to "0"; the elvis
        // operator covers getString's nullable return type.
        language = preferences.getString("languages", "0") ?: "0"

        // The sort type and page size are set before any observer is attached, so the first values
        // the observers receive already reflect them.
        mainViewModel.sortType.value = SortType.TimeStamp
        mainViewModel.pageSize = 8
        onBackPressedDispatcher.addCallback(backPressedCallback)

        binding.searchView.also {
            it.onFocusChangeListener = this
            it.setSearchSuggestionListener(this)
        }
        binding.menuButton.setOnClickListener(MainMenuClickListener(this, 0))
        binding.moreButton.setOnClickListener(MainMenuClickListener(this, 1))
        binding.libraryButton.setOnClickListener(MainMenuClickListener(this, 2))
        binding.headerImage.setOnClickListener(MainMenuClickListener(this, 3))
        binding.actionButton.setOnClickListener(MainMenuClickListener(this, 4))
        // The recent list uses a horizontal LinearLayoutManager, with its adapter in grid mode;
        // its items report to AdapterItemListener with code 0, while downloads use code 1.
        recentAdapter = LibraryAdapter(false, AdapterItemListener(this, 0))
        recentAdapter.gridMode = true
        binding.recentList.also { view ->
            view.adapter = recentAdapter
            view.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        }
        val downloadItemAdapter = DownloadItemAdapter(AdapterItemListener(this, 1), false)

        binding.downloadList.also {view->

            view.adapter = downloadItemAdapter
            view.layoutManager = GridLayoutManager(this, 3)

        }

        // The observers are tied to this activity's lifecycle, so they receive values only while
        // it is started and are removed on destroy.
        mainViewModel.sortedAlbums.observe(this, ObserverLambda(0, UiResultLambda(binding, 1, this)))

        mainViewModel.recentStreamDetailsLiveData.observe(this, ObserverLambda(0, UiResultLambda(binding, 0, downloadItemAdapter)))

        libraryAdapter = GalleryListAdapter(this)
        binding.libraryList.also { view ->
            view.adapter = libraryAdapter
            view.layoutManager = GridLayoutManager(this, 2)
            view.addItemDecoration(spacingDecoration)
        }

        mainViewModel.galleryAlbums.observe(this, ObserverLambda(0, MediaListCallback(1, this)))
    }

    /**
     * A suggestion fragment is added only when the search field gains focus and no "hint" fragment
     * exists yet, so repeated focus changes never stack duplicates; losing focus does nothing
     * here.
     */
    override fun onFocusChange(view: View?, focus: Boolean) {
        val fragmentManager: FragmentManager = supportFragmentManager
        val hintFragment = fragmentManager.findFragmentByTag("hint")
        when (view?.id) {
            R.id.searchView -> {
                if (focus && hintFragment == null) {
                    val fragment: Fragment = SearchSuggestionFragment()

                    fragmentManager.commit {
                        setReorderingAllowed(true)
                        add(R.id.container, fragment, "hint")
                        setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                        runOnCommit(
                            SearchRunnable(
                                this@MainActivity,
                                1
                            )
                        )
                    }

                }
            }
            else -> {}
        }
    }

    public override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val fragmentManager = supportFragmentManager

        Log.e(
            "MainActivity",
            "onOptionsItemSelected -> item "+ (item.itemId == android.R.id.home) + " isSearchOpened() " + (fragmentManager.findFragmentByTag(
                "hint"
            ) != null)
        )

        // The home button closes the suggestions through the back callback while they are open;
        // otherwise it focuses the search field, which opens them through onFocusChange.
        return if (item.itemId == android.R.id.home) {
            if (fragmentManager.findFragmentByTag("hint") != null) backPressedCallback.handleOnBackPressed()
            else binding.searchView.requestFocus()
            true
        } else if (item.itemId == R.id.action_settings) {
            // The settings result comes back through MainActivityCallbacks with code 1.
            settingsLauncher.launch(Intent(this, SettingsActivity::class.java))
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        this.menuInflater.inflate(R.menu.menu_main, menu)
        return true
    }

    /**
     * The toolbar mode is not saved on its own, but restored fragments are, so it is recomputed
     * from whether "hint" exists, with no animation.
     */
    public override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        setToolbarExpanded(supportFragmentManager.findFragmentByTag("hint") != null, false)
    }

    /**
     * A missing sort type falls back to TimeStamp, which matches the default set in onCreate.
     */
    fun showPopUpFilter(view: View) {
        val currentType = (mainViewModel.sortType.value ?: SortType.TimeStamp) as SortType

        val popupMenu = PopupMenu(this, view)
        popupMenu.inflate(R.menu.menu_sort)
        // The when covers every SortType without an else, so adding a new constant will not
        // compile until it is mapped to a menu item here.
        val currentRes: Int = when (currentType) {
            SortType.POSITION -> R.id.sort_position
            SortType.NAME -> R.id.sort_name
            SortType.TimeStamp -> R.id.sort_date
            SortType.DURATION -> R.id.sort_duration
            SortType.ID -> R.id.sort_id
        }
        popupMenu.menu.findItem(currentRes).isChecked = true
        // The chosen sort item is handled by MainActivityCallbacks with code 0.
        popupMenu.setOnMenuItemClickListener(MainActivityCallbacks(this, 0))
        popupMenu.show()
    }
}
