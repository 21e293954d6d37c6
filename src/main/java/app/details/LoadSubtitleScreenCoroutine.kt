/*
 * Prepares the subtitle selection screen once the fragment's view exists. It first refreshes the
 * fragment's video item from MediaViewModel on a background dispatcher. It then fills the query
 * field, toolbar, and language and provider dropdowns, and wires the checkbox and buttons to
 * listeners that read and change the same fragment. SetupViewCoroutine is the launchable wrapper
 * that just runs this function.
 */
package app.details

import android.text.Editable
import android.util.Log
import android.widget.ArrayAdapter
import app.search.VideoItemByIdJob
import app.search.FindVideoItemByPath
import app.search.MediaViewModel
import com.ralnerel.subtitlewithmovie.R
import com.ralnerel.subtitlewithmovie.data.model.VideoItem
import com.ralnerel.subtitlewithmovie.network.provider.ProvidersManager
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadSubtitleScreen(fragment: SubtitleSelectFragment) {
    val subtitleBinding = fragment.getBinding()
    // With no id, the item is found by path; otherwise VideoItemByIdJob runs with the stored id.
    var videoItem: VideoItem?
    if(fragment.videoId == null){
        val viewModel = fragment.viewModelDelegate.value as MediaViewModel
        val path = fragment.getVideoItem().path
        videoItem = withContext(Dispatchers.Default) {
            // The job is invoked directly with a null continuation, and its result is cast to a
            // nullable VideoItem.
            FindVideoItemByPath(viewModel, path, null).invoke(this, null) as VideoItem?
        }
    } else {
        val viewModel = fragment.viewModelDelegate.value as MediaViewModel
        val videoId = fragment.videoId!!
        videoItem = withContext(Dispatchers.Default) {
            VideoItemByIdJob(viewModel, videoId, null).invoke(this, null) as VideoItem?
        }
    }
    // A failed lookup keeps the item already on the fragment, which the next statement then reads.
    videoItem?.let {
        fragment.videoItem = it
    }

    subtitleBinding.queryInput.setText(
        Editable.Factory().newEditable(fragment.getVideoItem().name)
    )

    val subtitleToolbar = subtitleBinding.toolbar
    subtitleToolbar.setNavigationIcon(R.drawable.ic_arrow_back)
    // Action 0 makes the back arrow dismiss the fragment.
    subtitleToolbar.setNavigationOnClickListener(ActionClickListener(fragment, 0))
    subtitleToolbar.setOnMenuItemClickListener {
        Log.e(fragment.tag, "Menu idx is ${it.order}")
        true
    }

    val languageAdapter = ArrayAdapter(
        fragment.requireContext(), android.R.layout.simple_list_item_1,
        SubtitleSelectFragment.subtitleLanguages
    )
    subtitleBinding.languageDropdown.setAdapter(languageAdapter)
    // Index 11 is the language ActionClickListener falls back to while selectedIndex is still -1;
    // filter=false stops the dropdown filtering its list to that text.
    subtitleBinding.languageDropdown.setText(
        languageAdapter.getItem(11) as CharSequence,
        /* filter= */ false
    )
    subtitleBinding.languageDropdown.setOnItemClickListener(
        IndexSelectListener(
            fragment
        )
    )

    // Deprecated providers are left out, so dropdown positions index this filtered list, which
    // ProviderSelectListener also receives.
    val providerNames = ProvidersManager.providers
        .filter { !it.isDeprecated }
        .map { it.name }
    val providerAdapter = ArrayAdapter(
        fragment.requireContext(),
        android.R.layout.simple_list_item_1,
        providerNames
    )
    subtitleBinding.providerDropdown.setAdapter(providerAdapter)
    // getItem(0) requires at least one non-deprecated provider; an empty list throws here.
    subtitleBinding.providerDropdown.setText(
        Editable.Factory().newEditable(
            providerAdapter.getItem(0) as CharSequence
        ),
        false
    )
    subtitleBinding.providerDropdown.setOnItemClickListener(
        ProviderSelectListener(fragment,providerNames)
    )

    val autoSelectCheckListener = ToggleCheckListener(subtitleBinding,fragment)
    subtitleBinding.autoSelectCheck.setOnCheckedChangeListener(
        autoSelectCheckListener
    )
    val searchClickListener =
        ActionClickListener(fragment, 1)
    // Actions 1 and 2 select the search and play branches of ActionClickListener.
    subtitleBinding.searchButton.setOnClickListener(
        searchClickListener
    )
    val playClickListener =
        ActionClickListener(fragment, 2)
    subtitleBinding.playButton.setOnClickListener(
        playClickListener
    )
}

/** The class form SubtitleSelectFragment.onViewCreated launches. */
class SetupViewCoroutine(
    val fragment: SubtitleSelectFragment, unused: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument is ignored; only the fragment is used.
     */
    override suspend fun invoke(scope: CoroutineScope) = loadSubtitleScreen(fragment)
}
