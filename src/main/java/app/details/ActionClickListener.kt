/*
 * Handles clicks for the subtitle screen's back, search and play buttons, choosing the behaviour
 * from the integer passed in at construction. Search checks connectivity, reads the language,
 * checkbox and query values from the fragment's binding, shows a LoadingDialog and hands all of
 * them to a SubtitleSearchJob launched through NavigationHelper. The found and messageRes holders
 * are given to that job as shared mutable state. Play forwards the fragment's current item and its
 * streamDetailsId to startPlayback.
 */
package app.details

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.util.Log
import android.view.View
import app.exception.ToastUtils
import app.util.NavigationHelper
import com.ralnerel.subtitlewithmovie.R
import kotlin.jvm.internal.Ref

/**
 * Action 0 dismisses, 1 searches and any other value plays; loadSubtitleScreen passes 0, 1 and 2.
 */
class ActionClickListener(
    private val fragment: SubtitleSelectFragment, private val action: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            // Back
            0 -> {
                fragment.dismiss()
            }

            // Search
            1 -> {
                val connectivityManager = fragment.requireContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val isConnected: Boolean
                // From API 23 the active network's capabilities are checked; only Wi-Fi or
                // cellular transport counts as connected, and a network with neither gives false.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    val network = connectivityManager.activeNetwork
                    val capabilities =
                        if (network != null) connectivityManager.getNetworkCapabilities(network) else null
                    isConnected = capabilities != null &&
                            (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))
                } else {
                    @Suppress("DEPRECATION") val networkInfo = connectivityManager.activeNetworkInfo
                    // Older devices use the deprecated NetworkInfo, and a null active network
                    // gives false.
                    isConnected = networkInfo?.isConnected == true
                }

                if (!isConnected) {
                    ToastUtils.show(
                        fragment.requireContext(),
                        R.string.subtitle_search_error_no_network
                    )
                } else {
                    val videoItem = fragment.videoItem
                    if (videoItem == null) {
                        ToastUtils.show(
                            fragment.requireContext(),
                            R.string.player_could_not_prepare_playback
                        )
                    } else {
                        // A value of -1 means no language was picked from the dropdown; 11 is the
                        // same index loadSubtitleScreen shows as the dropdown's initial text.
                        if (fragment.selectedIndex == -1) {
                            fragment.selectedIndex = 11
                        }
                        // These are mutable holders passed to the search job. found starts
                        // out false.
                        val found = Ref.BooleanRef()
                        val messageRes = Ref.IntRef()
                        // messageRes starts as auto_select_subtitle before the job receives it.
                        messageRes.element = R.string.auto_select_subtitle
                        val subtitleLanguage =
                            SubtitleSelectFragment.subtitleLanguages[fragment.selectedIndex]

                        val isAutoSelectSubtitle =
                            fragment.getBinding().autoSelectCheck.isChecked

                        val isPlayAfter = fragment.getBinding().playAfterCheck.isChecked

                        // The item's name is used only when the field's text is null; an empty
                        // field still gives an empty string.
                        val query: String =
                            fragment.getBinding().queryInput.text?.toString() ?: videoItem.name
                        val loadingDialog = LoadingDialog(fragment.requireContext())
                        loadingDialog.setMessage(R.string.subtitle_search_in_progress)
                        loadingDialog.show()
                        Log.e(fragment.tag, "providerName ${fragment.subtitleProvider.name} providerIndex ${fragment.subtitleProvider}")
                        NavigationHelper.launch(
                            fragment,
                            SubtitleSearchJob(
                                fragment,
                                query,
                                found,
                                loadingDialog,
                                isAutoSelectSubtitle,
                                messageRes,
                                isPlayAfter,
                                subtitleLanguage
                            )
                        )
                    }
                }
            }

            // Play
            else -> {
                if (fragment.videoItem != null) {
                    // Nothing happens when the item is null, so getVideoItem() is reached only
                    // after that check.
                    fragment.startPlayback(fragment.getVideoItem(), fragment.getVideoItem().streamDetailsId)
                }
            }
        }
    }
}
