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
import androidx.paging.PagingData
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.subtitle.ui.GalleryListAdapter
import app.subtitle.ui.VideoItemAdapter
import app.ui.callback.ActionClickListener
import app.ui.callback.LocaleActivity
import app.ui.callback.ObserverLambda
import app.ui.callback.SpacingItemDecoration
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.button.MaterialButton
import com.ralnerel.subtitlewithmovie.R
import databinding.ExpandableBinding
import app.picker.PickerBinder
import app.picker.PickerCallbacks
import app.picker.PickerFlowCollector
import app.picker.PickerStateObserver
import app.exception.ToastUtils
import app.search.UiStateViewModel

class PickerActivity : LocaleActivity() {

    private val logTag = "WelcomeActivity"

    private lateinit var videoAdapter: VideoItemAdapter
    private lateinit var libraryAdapter: GalleryListAdapter

    private lateinit var binding: ExpandableBinding
    fun getBinding() = binding

    fun getVideoAdapter() = videoAdapter

    private val viewModel by viewModels<UiStateViewModel>()
    private var isLibrary = true
    private var searchView: SearchView? = null

    /**
     * Must run after every change of isLibrary so the navigation icon matches what back will do.
     */
    fun updateToolbar() {
        Log.e(logTag, "isLibrary $isLibrary")
        val isCurrentList = isLibrary
        with(getBinding().toolbar as Toolbar) {
            if (isCurrentList) {
                title = ""
                setNavigationIcon(R.drawable.ic_backspace_blue)
            } else {
                // The subtitle count starts at 0 here.
                subtitle = getString(R.string.subtitle_library, 0)
                setNavigationIcon(R.drawable.ic_baseline_undo_24)
            }
        }
    }

    /**
     * In the library list back leaves the activity; in a video list it restores the library
     * adapter, clears the paged videos and resets the toolbar.
     */
    override fun onBackPressed() {
        searchView?.e()
        val currentList = isLibrary
        if (currentList) {
            super.onBackPressed()
        } else {
            isLibrary = true
            (getBinding().recyclerView as RecyclerView).adapter = libraryAdapter
            // Submitting empty PagingData drops the previous list so it cannot flash when a video
            // list is opened again.
            getVideoAdapter().submitData(lifecycle, PagingData.empty())
            updateToolbar()
        }
    }

    private val itemDecoration =
        SpacingItemDecoration(1)

    /**
     * Registered as a property initializer so it exists before the activity starts, which the
     * Activity Result API requires; PickerCallbacks receives the grant map.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
        PickerCallbacks(this)
    )

    companion object {
        private const val DEFAULT_MODE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The screen stays on while this activity exists; the flag is cleared again in onDestroy.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        val view: View = layoutInflater.inflate(R.layout.activity_picker, null, false)
        // Every child view of the layout is required; the first absent one is reported by its resource name
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        ViewBindings.findChildViewById<AppBarLayout>(view, R.id.app_bar) ?: missingView(R.id.app_bar)
        ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.container) ?: missingView(R.id.container)
        ViewBindings.findChildViewById<TextView>(view, R.id.text_view) ?: missingView(R.id.text_view)
        val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, R.id.progress_bar)
            ?: missingView(R.id.progress_bar)
        val toolbar = ViewBindings.findChildViewById<Toolbar>(view, R.id.toolbar)
            ?: missingView(R.id.toolbar)
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recycler_view)
            ?: missingView(R.id.recycler_view)
        binding = ExpandableBinding(view as CoordinatorLayout, progressBar, toolbar, recyclerView, 12)
        setContentView(getBinding().root as CoordinatorLayout)
        // From API 33 video access needs READ_MEDIA_VIDEO alone; older releases request both
        // external-storage permissions.
        val permissionRequest: Array<String> =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                arrayOf(Manifest.permission.READ_MEDIA_VIDEO)
            } else {
                arrayOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
            }

        // True only when every requested permission is granted; one denial puts false in the
        // mapped list and turns this false.
        val statusPermission =
            permissionRequest.map {
                ContextCompat.checkSelfPermission(
                    this, it
                ) == PackageManager.PERMISSION_GRANTED
            }.contains(
                false
            ).not()

        // Without permission the whole layout is swapped for a permission screen whose button asks
        // for the same array, and the system prompt opens at once.
        if (statusPermission.not()) {
            val binding = androidx.emoji2.text.m_2.E(
                LayoutInflater.from(this),
                getBinding().root as CoordinatorLayout
            )
            val parent: ViewGroup = getBinding().root as CoordinatorLayout
            parent.removeAllViews()
            parent.addView(binding.y as ConstraintLayout)
            (binding.z as MaterialButton).setOnClickListener(ActionClickListener(this, 1, permissionRequest))
            permissionLauncher.launch(permissionRequest)
        }

        Log.e(logTag, "statusP ${statusPermission.not()}")
        // Adapters, toolbar and observers are set up only when permission was already granted at
        // creation; otherwise the lateinit adapters stay unset.
        if (statusPermission) {

            getBinding()

            libraryAdapter = GalleryListAdapter(this)

            videoAdapter = VideoItemAdapter(true, supportFragmentManager)

            with(getBinding().toolbar as Toolbar) {
                menu.findItem(R.id.sub_item_more)
                this@PickerActivity.searchMenuItem = menu.findItem(R.id.sub_item_search)
                setNavigationIcon(R.drawable.ic_backspace_blue)
                setNavigationOnClickListener {
                    finish()
                }
                subtitle = getString(R.string.subtitle_library, 0)
                setOnMenuItemClickListener(PickerCallbacks(this@PickerActivity))
                // The cast is non-null, so a menu lacking sub_item_search or its SearchView action
                // view throws here.
                this@PickerActivity.searchView = this@PickerActivity.searchMenuItem?.actionView as SearchView
                this@PickerActivity.searchView?.setOnQueryTextListener(PickerBinder(this@PickerActivity))
            }
            (getBinding().recyclerView as RecyclerView).adapter = libraryAdapter

            (getBinding().recyclerView as RecyclerView).run {
                // A span count of 1 gives a single-column list, with spacing added once per
                // onCreate.
                layoutManager = GridLayoutManager(
                    context, 1
                )
                addItemDecoration(itemDecoration)
            }

            viewModel.messageLiveData.i(com.bumptech.glide.c_2.i(contentResolver))
            viewModel.messageLiveData.observe(
                this,
                ObserverLambda(1, PickerStateObserver(this, 0))
            )
            ToastUtils.collectFlow(
                viewModel.ioContext,
                this,
                PickerFlowCollector(this, 0)
            )
            viewModel.loadingLiveData.observe(
                this,
                ObserverLambda(1, PickerStateObserver(this, 1))
            )
            videoAdapter.addLoadStateListener(
                PickerStateObserver(this, 2)
            )
        }
    }


    private var searchMenuItem: MenuItem? = null

    override fun onDestroy() {
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        super.onDestroy()
    }

}
