/*
 * Runs a picker screen that, once media or storage permission is held, shows the albums from
 * GalleryAlbums.query and, after a search query, a paged video list whose items can be saved to
 * the app database. onCreate builds the binding by hand, checks permissions, and either shows a
 * permission layout and requests them, or sets up the toolbar, search box, grid list and the
 * UiStateViewModel observers. The isLibrary flag records which adapter the RecyclerView holds.
 * showVideos switches to the video adapter, back navigation switches back, and each calls
 * updateToolbar afterwards. saveSelected inserts the video adapter's items on the IO dispatcher
 * and posts the new row ids to savedIdsLiveData.
 */
package com.ralnerel.subtitlewithmovie.activity

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.search.GalleryAlbums
import app.subtitle.ui.DeferredDialogAction
import app.subtitle.ui.GalleryListAdapter
import app.subtitle.ui.VideoItemAdapter
import app.ui.callback.ActionClickListener
import app.ui.callback.LocaleActivity
import app.ui.callback.ObserverLambda
import app.ui.callback.SpacingItemDecoration
import com.google.android.material.appbar.AppBarLayout
import com.ralnerel.subtitlewithmovie.R
import com.ralnerel.subtitlewithmovie.data.db.AppDatabase
import com.ralnerel.subtitlewithmovie.data.model.VideoItem
import databinding.ExpandableBinding
import databinding.PermissionBinding
import app.picker.PickerBinder
import app.picker.PickerCoroutine
import app.picker.PickerCallbacks
import app.picker.PickerFlowCollector
import app.picker.PickerStateObserver
import app.exception.ToastUtils
import app.search.UiStateViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import video.paging.VideoPagingSource

class PickerActivity : LocaleActivity() {

    val logTag = "WelcomeActivity"

    private lateinit var videoAdapter: VideoItemAdapter
    lateinit var libraryAdapter: GalleryListAdapter

    private lateinit var binding: ExpandableBinding
    fun getBinding() = binding

    fun getVideoAdapter() = videoAdapter

    val viewModel by viewModels<UiStateViewModel>()
    /**
     * True while the RecyclerView holds libraryAdapter; showVideos clears it and onBackPressed
     * sets it again.
     */
    private var isLibrary = true
    /**
     * Stays null until the permission-granted branch of onCreate takes the toolbar's search action
     * view.
     */
    private var searchView: SearchView? = null

    /**
     * Must run after every change of isLibrary, so the navigation icon matches the list being
     * shown.
     */
    fun updateToolbar() {
        Log.e(logTag, "isLibrary $isLibrary")
        val isCurrentList = isLibrary
        with(getBinding().toolbar as Toolbar) {
            if (isCurrentList) {
                title = ""
                setNavigationIcon(R.drawable.ic_backspace_blue)
            } else {
                subtitle = getString(R.string.subtitle_library, 0)
                setNavigationIcon(R.drawable.ic_baseline_undo_24)
            }
        }
    }

    /**
     * The search view is collapsed first on both paths. From the video list, the adapter is
     * swapped back and the video adapter gets empty paging data, so its old pages are dropped.
     */
    override fun onBackPressed() {
        searchView?.onActionViewCollapsed()
        val currentList = isLibrary
        if (currentList) {
            super.onBackPressed()
        } else {
            isLibrary = true
            (getBinding().recyclerView as RecyclerView).adapter = libraryAdapter
            getVideoAdapter().submitData(lifecycle, PagingData.empty())
            updateToolbar()
        }
    }

    private val itemDecoration =
        SpacingItemDecoration(1)

    /**
     * Registered as a property initializer, so registration happens during construction, before
     * the activity starts, as the Activity Result API requires.
     */
    val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
        PickerCallbacks(this)
    )

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Inflated without a parent; it becomes the content view only after the lookups below
        // succeed.
        val view: View = layoutInflater.inflate(R.layout.activity_picker, null, false)
        // Every child view of the layout is required; the first absent one is reported by its resource name
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        // The app bar, container and text view are only checked for presence; they are not kept in
        // the binding.
        ViewBindings.findChildViewById<AppBarLayout>(view, R.id.app_bar) ?: missingView(R.id.app_bar)
        ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.container) ?: missingView(R.id.container)
        ViewBindings.findChildViewById<TextView>(view, R.id.text_view) ?: missingView(R.id.text_view)
        val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, R.id.progress_bar)
            ?: missingView(R.id.progress_bar)
        val toolbar = ViewBindings.findChildViewById<Toolbar>(view, R.id.toolbar)
            ?: missingView(R.id.toolbar)
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recycler_view)
            ?: missingView(R.id.recycler_view)
        // The binding keeps only the root, progress bar, toolbar and list.
        binding = ExpandableBinding(view as CoordinatorLayout, progressBar, toolbar, recyclerView, 12)
        setContentView(getBinding().root)
        // Android 13 and later ask only for READ_MEDIA_VIDEO; older versions ask for both storage
        // permissions.
        val permissionRequest: Array<String> =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                arrayOf(Manifest.permission.READ_MEDIA_VIDEO)
            } else {
                arrayOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
            }

        // True only when no permission is denied; for example, read granted but write denied gives
        // [false, true], which contains false, so the result is false.
        val permissionsGranted =
            permissionRequest.map {
                ContextCompat.checkSelfPermission(
                    this, it
                ) == PackageManager.PERMISSION_GRANTED
            }.contains(
                false
            ).not()

        // The screen's children are replaced by the permission layout and the request starts at
        // once; its button can launch the same request again.
        if (permissionsGranted.not()) {
            val permissionBinding = PermissionBinding.inflate(
                LayoutInflater.from(this),
                getBinding().root
            )
            val parent: ViewGroup = getBinding().root
            parent.removeAllViews()
            parent.addView(permissionBinding.root)
            permissionBinding.button.setOnClickListener(ActionClickListener(this, 1, permissionRequest))
            permissionLauncher.launch(permissionRequest)
        }

        Log.e(logTag, "statusP ${permissionsGranted.not()}")
        // The adapters are created only on this path, so refreshList, onBackPressed from the video
        // list, showVideos and saveSelected need it to have run.
        if (permissionsGranted) {

            getBinding()

            libraryAdapter = GalleryListAdapter(this)

            videoAdapter = VideoItemAdapter(true, supportFragmentManager)

            with(getBinding().toolbar as Toolbar) {
                menu.findItem(R.id.sub_item_more)
                this@PickerActivity.searchMenuItem = menu.findItem(R.id.sub_item_search)
                setNavigationIcon(R.drawable.ic_backspace_blue)
                setNavigationOnClickListener {
                    // As back: a video list returns to the library list, the library list leaves
                    onBackPressed()
                }
                subtitle = getString(R.string.subtitle_library, 0)
                setOnMenuItemClickListener(PickerCallbacks(this@PickerActivity))
                this@PickerActivity.searchView = this@PickerActivity.searchMenuItem?.actionView as SearchView
                this@PickerActivity.searchView?.setOnQueryTextListener(PickerBinder(this@PickerActivity))
            }
            (getBinding().recyclerView as RecyclerView).adapter = libraryAdapter

            (getBinding().recyclerView as RecyclerView).run {
                layoutManager = GridLayoutManager(
                    context, 1
                )
                addItemDecoration(itemDecoration)
            }

            // The album list is set before observe is called; LiveData still hands this latest
            // value to the observer once the activity is active.
            viewModel.albumsLiveData.setValue(GalleryAlbums.query(contentResolver))
            viewModel.albumsLiveData.observe(
                this,
                ObserverLambda(1, PickerStateObserver(this, 0))
            )
            ToastUtils.collectFlow(
                viewModel.videoPages,
                this,
                PickerFlowCollector(this, 0)
            )
            viewModel.savedIdsLiveData.observe(
                this,
                ObserverLambda(1, PickerStateObserver(this, 1))
            )
            // This listener is attached once here, so it follows every paging source that
            // showVideos installs later.
            videoAdapter.addLoadStateListener(
                PickerStateObserver(this, 2)
            )
        }
    }


    private var searchMenuItem: MenuItem? = null

    /** After the folders arrive: the toolbar subtitle counts them. */
    fun refreshList() {
        (getBinding().toolbar as Toolbar).subtitle = getString(R.string.subtitle_library, libraryAdapter.itemCount)
    }

    /**
     * The collector of the current video pages; a new one is started for each query.
     */
    private var videoJob: Job? = null

    /**
     * The search box's query: the list shows the matching videos (selection mode) page by page, from
     * a new paging source per query.
     */
    fun showVideos(query: String) {
        isLibrary = false
        (getBinding().recyclerView as RecyclerView).adapter = videoAdapter
        // The Pager calls this factory each time it needs a new paging source, so every reload
        // builds a fresh VideoPagingSource for the same query; the page size is 20.
        viewModel.videoPages = Pager(PagingConfig(20)) {
            DeferredDialogAction(this, 2, query).invoke() as VideoPagingSource
        }.flow
        // The previous collector is cancelled before the new one starts, so only one query's pages
        // reach the adapter.
        videoJob?.cancel()
        videoJob = lifecycleScope.launch { PickerCoroutine().observe(this@PickerActivity) }
        updateToolbar()
    }

    /** Saves the selected videos to the database; the inserted ids go to savedIdsLiveData. */
    fun saveSelected() {
        // A snapshot taken on the main thread, so later changes to the adapter do not affect what
        // is written. Each item needs a non-null videoUri, or the coroutine throws before any ids
        // are posted.
        val selected = ArrayList(videoAdapter.items)
        lifecycleScope.launch {
            // The database work runs on IO; the returned ids keep the order of the selection, one
            // per inserted row.
            val ids = withContext(Dispatchers.IO) {
                val store = AppDatabase.getInstance(this@PickerActivity).subtitleStore()
                selected.map {
                    store.insertVideoItem(VideoItem(name = it.title, duration = it.duration, path = it.videoUri!!, timeStamp = System.currentTimeMillis(), checked = false))
                }
            }
            // Runs back on the lifecycle scope's main dispatcher, so setValue is allowed here.
            viewModel.savedIdsLiveData.setValue(ids)
        }
    }

    override fun onDestroy() {
        // Clears the keep-screen-on flag that onCreate set.
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        super.onDestroy()
    }

}
