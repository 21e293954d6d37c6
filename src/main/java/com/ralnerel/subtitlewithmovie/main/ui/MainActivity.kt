/*
 * Hosts the app's main screen. onCreate builds the view binding by looking up each required view,
 * then checks the storage or video permissions. If any permission is missing, it swaps the whole
 * layout for a permission screen and returns before navigation is set up. Once every permission is
 * granted, the activity recreates itself and sets up the bottom navigation, the search listeners
 * and a one-time toolbar tooltip. A HintFragment tagged "hint" is added when the search field
 * gains focus, and its presence drives the home button, the toolbar look and the restore path.
 */
package com.ralnerel.subtitlewithmovie.main.ui

import about.AboutFragment
import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.commit
import androidx.fragment.app.e0_2
import androidx.preference.PreferenceManager
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.ralnerel.subtitlewithmovie.R
import com.ralnerel.subtitlewithmovie.core.network.provider.SubtitleProvider
import com.ralnerel.subtitlewithmovie.widget.SearchEditText
import com.ralnerel.subtitlewithmovie.widget.SlidingBottomNavigationView
import databinding.ActivityMainBinding
import extensions.observeEvent
import json.ProviderClassTypeAdapter
import json.UriTypeAdapter
import main.BaseActivity
import main.MainBackPressedCallback
import main.NavigationDelegate
import main.NavigationListener
import overlay.ToolTipManager
import permission.PermissionBinding
import search.HintFragment
import suggestion.SearchSuggestionListener
import tooltip.ToolTip
import tooltip.ToolTipView
import util.ThemeUtils
import util.WindowUtils
import viewmodel.MainViewModel
import viewmodel.SecondaryViewModel
import viewmodel.SortType
import views.BottomContentBinding

class MainActivity : BaseActivity(), View.OnFocusChangeListener, NavigationListener, SearchSuggestionListener {

    private val viewModel: MainViewModel by viewModels()
    private val secondViewModel: SecondaryViewModel by viewModels()
    private lateinit var navigationDelegate: NavigationDelegate
    lateinit var binding: ActivityMainBinding
    /**
     * Built with this activity at construction and shared by the back dispatcher and the home
     * button, so both close search the same way.
     */
    private val backPressedCallback: MainBackPressedCallback = MainBackPressedCallback(this)
    /**
     * Registered as a field because result launchers must be registered before the activity
     * starts. The activity recreates only when every requested permission comes back granted (an
     * empty result also counts as all granted), so onCreate runs again and passes the permission
     * check.
     */
    private val permissionLauncher = registerForActivityResult(e0_2(1)) { result ->
        if (result.values.all { it }) recreate()
    }

    /**
     * Switches the toolbar between two looks. With open = true the card stops scrolling, loses its
     * background and side padding, and the bottom view is hidden. With open = false the card
     * scrolls away and snaps back, gets its card background and side padding, and the bottom view
     * is shown again.
     */
    fun updateToolbarState(open: Boolean, isTransparentBackground: Boolean) = with(binding) {

        if (isTransparentBackground) {
            b2.x_2.a(appbar, null)
        }

        // For example, open = false combines SCROLL, ENTER_ALWAYS and SNAP, while open = true
        // gives 0, which pins the card.
        val scrollFlags = if (open) 0 else AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or
                AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS or AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP
        // The layout params are assigned back to the view after the change so that the new scroll
        // flags take effect.
        val cardViewLayoutParam = toolbarCard.layoutParams as AppBarLayout.LayoutParams
        cardViewLayoutParam.scrollFlags = scrollFlags
        toolbarCard.layoutParams = cardViewLayoutParam
        toolbarCard.background = if (!open) ContextCompat.getDrawable(this@MainActivity, R.drawable.padding_bottom_toolbar_cardview) else null

        val toolbarPaddingHorizontal = if (open) 0 else resources.getDimensionPixelOffset(R.dimen.toolbar_horizontal_padding)

        appbar.setPadding(toolbarPaddingHorizontal, appbar.paddingTop, toolbarPaddingHorizontal, appbar.paddingBottom)

        supportActionBar?.n(if (open) R.drawable.ic_arrow_back_24px else R.drawable.ic_menu_24px)

        bottomView.visibility = if (open) View.GONE else View.VISIBLE
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.statusBarColor = Color.TRANSPARENT

        // Inflated without a parent, because the coordinator root itself becomes the content view
        // below.
        val view = layoutInflater.inflate(2131558428, null, false)
        // A required view that the layout lacks is reported by its resource name
        fun missingView(parent: View, id: Int) =
            NullPointerException("Missing required view with ID: " + parent.resources.getResourceName(id))
        val appbar = y5.d_2.f(2131362266, view) as AppBarLayout? ?: throw missingView(view, 2131362266)
        val bottomContent = y5.d_2.f(2131362289, view) as View? ?: throw missingView(view, 2131362289)
        val bottomImage = y5.d_2.f(2131362546, bottomContent) as ImageView?
            ?: throw missingView(bottomContent, 2131362546)
        val bottomButton = y5.d_2.f(2131362780, bottomContent) as ImageButton?
            ?: throw missingView(bottomContent, 2131362780)
        val bottomProgress = y5.d_2.f(2131362785, bottomContent) as LinearProgressIndicator?
            ?: throw missingView(bottomContent, 2131362785)
        // The result is discarded, but the lookup still throws if this view is absent from the
        // layout.
        y5.d_2.f(2131362957, bottomContent) as FrameLayout? ?: throw missingView(bottomContent, 2131362957)
        val bottomText = y5.d_2.f(2131362963, bottomContent) as TextView?
            ?: throw missingView(bottomContent, 2131362963)
        val bottomContentBinding = BottomContentBinding(
            bottomContent as ConstraintLayout, bottomImage, bottomButton, bottomProgress, bottomText
        )
        val bottomView = y5.d_2.f(2131362290, view) as LinearLayout? ?: throw missingView(view, 2131362290)
        // The fragment host is only checked for presence here; HintFragment is later added to
        // main_content_scrollable by id.
        y5.d_2.f(2131362357, view) as FragmentContainerView? ?: throw missingView(view, 2131362357)
        val root = view as CoordinatorLayout
        val navigation = y5.d_2.f(2131362719, view) as SlidingBottomNavigationView?
            ?: throw missingView(view, 2131362719)
        val editSearch = y5.d_2.f(2131362837, view) as SearchEditText? ?: throw missingView(view, 2131362837)
        val toolbar = y5.d_2.f(2131362968, view) as MaterialToolbar? ?: throw missingView(view, 2131362968)
        val toolbarCard = y5.d_2.f(2131362969, view) as FrameLayout? ?: throw missingView(view, 2131362969)
        binding = ActivityMainBinding(
            root, appbar, bottomContentBinding, bottomView, navigation, editSearch, toolbar, toolbarCard
        )

        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.m(true)

        WindowUtils.setDecorFitsSystemWindows(window, false)

        val storagePermissions33 = arrayOf(Manifest.permission.READ_MEDIA_VIDEO)
        val storagePermissions = arrayOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
        // On API 33 (TIRAMISU) and above only READ_MEDIA_VIDEO is requested; older versions
        // request both external storage permissions.
        val permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) storagePermissions33 else storagePermissions
        // One flag per permission: with READ granted and WRITE denied the list is [false, true],
        // so the permission screen is shown.
        val isGranted = permission.map { ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED }
        if (false in isGranted) {
            val permissionBinding = PermissionBinding.inflate(LayoutInflater.from(this), binding.root).also {
                    // The whole layout is cleared so that only the permission screen is visible
                    // until the launcher result recreates the activity.
                    binding.root.removeAllViews()
                    binding.root.addView(it.root)

            }
            permissionBinding.grantButton.setOnClickListener {
                permissionLauncher.launch(permission)
            }
            permissionLauncher.launch(permission)
        }
        // Stops before navigationDelegate is assigned, so nothing below runs while any permission
        // is missing.
        if (false in isGranted) {
            return
        }
        // The listener is added before the first selectItem call. A fresh start selects the
        // delegate's initial item, or falls back to the current selection when that is null; a
        // restored start keeps the restored selection.
        navigationDelegate = NavigationDelegate(binding.navigation, supportFragmentManager).also { delegate ->
            delegate.listeners.add(this)
            delegate.selectItem(
                if (savedInstanceState == null) {
                    delegate.initialMenuItem()?.itemId ?: delegate.navigationView.selectedItemId
                } else {
                    delegate.navigationView.selectedItemId
                }
            )
        }
        // Routes the launching intent through the same handling as later intents, so its extra can
        // switch to the search tab.
        onNewIntent(intent)

        PreferenceManager.getDefaultSharedPreferences(this).apply {
            getString("languages", "0")
        }
        viewModel.sortType.k(SortType.TimeStamp)
        viewModel.limit = 8
        // Registered after the permission check, so the back callback is active only on the full
        // main screen.
        onBackPressedDispatcher.addCallback(backPressedCallback)
        binding.editSearch.apply {
            onFocusChangeListener = this@MainActivity
            setSearchSuggestionListener(this@MainActivity)
        }
        viewModel.results.observeEvent(this) {
        }

        with(binding.toolbar){
            val title = getString(R.string.main_menu_favorites)
            val description = getString(R.string.tabs_favorites_msg_btn)
            if (visibility == View.VISIBLE) {
                // The tooltip is shown only once per view
                val toolTipShownKey = id.toString() + "_once"
                val sharedPreferences = context.getSharedPreferences("shared_key", 0)
                val hasShown = sharedPreferences.getBoolean(toolTipShownKey, false)
                if (!hasShown) {
                    val toolTipBuilder = ToolTip(this, title, description).apply {
                        isArrowVisible = true
                        padding = -1
                        paddingH = -1
                        fontFamily = ThemeUtils.resolveFont(this@MainActivity, R.attr.fontFamilyBody)
                        isTapToDismissEnabled = false
                    }
                    // The tooltip view covers the whole decor view (-1 is MATCH_PARENT) and is
                    // anchored to the content view.
                    val toolTipManager = ToolTipManager(10)

                    val rootView = (window.decorView as ViewGroup)
                    val params = ViewGroup.LayoutParams(-1, -1)
                    val anchorView = rootView.findViewById<ViewGroup>(android.R.id.content)
                    rootView.addView(
                        ToolTipView(this@MainActivity, rootView, anchorView, toolTipBuilder, toolTipManager),
                        params
                    )
                    // The flag is written as soon as the view is added, so the tooltip does not
                    // appear again on later launches even if it was never dismissed.
                    sharedPreferences.edit().putBoolean(toolTipShownKey, true).apply()
                }
            }
        }
    }

    /**
     * Adds the hint fragment only when the search field gains focus and no fragment tagged "hint"
     * exists yet, so repeated focus changes never stack a second copy.
     */
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        val fragmentSearchTag = supportFragmentManager.findFragmentByTag("hint")
        if (v?.id == R.id.editSearch && hasFocus && fragmentSearchTag == null) {
            supportFragmentManager.commit {
                setReorderingAllowed(true)
                add(R.id.main_content_scrollable, HintFragment(), "hint")
                setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                // The toolbar is switched to its open, transparent state through a block passed to
                // this transaction.
                f(false) { updateToolbarState(open = true, isTransparentBackground = true) }
            }
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // The comparison with true is needed because a null intent makes the safe call yield null.
        if (intent?.getBooleanExtra(EXTRA_RESULT_OPEN_TRANSLATION_FRG, false) == true) {
            navigationDelegate.selectItem(R.id.navigation_search)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        Log.e("MainActivity", "onOptionsItemSelected -> item ${item.itemId == android.R.id.home} " +
                "isSearchOpened() ${supportFragmentManager.findFragmentByTag("hint") != null}")
        val handled = when {
            item.itemId == android.R.id.home -> {
                // When search is open, home acts like back. Otherwise it focuses the search field,
                // which triggers onFocusChange to open the hint fragment. Both paths report the
                // item as handled.
                when (supportFragmentManager.findFragmentByTag("hint") != null) {
                    true -> backPressedCallback.handleOnBackPressed()
                    else -> binding.editSearch.requestFocus()
                }
                true

            }
            item.itemId == R.id.main_menu_about -> {
                // AboutFragment is layered over the whole content area and put on the back stack,
                // so back removes it.
                supportFragmentManager.commit {
                    add(android.R.id.content, AboutFragment(), "")
                    addToBackStack(null)
                }
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
        return handled
    }
    // Created once; preparing the menu again adds no second copy of its items.
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_main, menu)
        return true
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Rebuilds the toolbar look from whether the hint fragment survived the restore; the
        // transparent-background step is skipped here.
        updateToolbarState(open = supportFragmentManager.findFragmentByTag("hint") != null, isTransparentBackground = false) }
    companion object {
        const val EXTRA_RESULT_OPEN_TRANSLATION_FRG: String = "result_open_translation_frg"
        /**
         * A shared Gson instance. The provider adapter is registered through a TypeToken because
         * Class<out SubtitleProvider> is a generic type that a plain class literal cannot express.
         */
        val gson: Gson = GsonBuilder().apply {
            registerTypeAdapter(object : TypeToken<Class<out SubtitleProvider>>() {}.type, ProviderClassTypeAdapter())
            registerTypeAdapter(Uri::class.java, UriTypeAdapter())
        }.create()


        val blockedKeywords = arrayOf("sex", "porn" , "hentai" , "gay"
        )
    }
}
