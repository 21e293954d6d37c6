/*
 * Applies one callback value to one of several UI updates, chosen by the integer kind fixed at
 * construction. The target and extra fields are cast to whatever types that kind expects, so a
 * mismatched pairing fails with a cast exception only when invoke runs. Most kinds take a list or
 * a details object, toggle an empty-state view and hand the data to an adapter. Kind 4 instead
 * pushes an id into a view model trigger, and kind 5 hides the keyboard and starts a search. Every
 * handled kind returns Unit, and any other kind throws.
 */
package app.ui.callback

import android.content.Context
import android.view.View
import app.details.UnitLambda
import app.details.VideoSubtitleFragment
import databinding.ExpandableBinding
import app.fragment.ListPickerFragment
import app.fragment.PreviewFragment
import app.fragment.SearchSuggestionFragment
import util.KeyboardUtils
import com.getkeepsafe.taptargetview.TapTarget
import com.getkeepsafe.taptargetview.TapTargetView
import databinding.ScreenBinding
import app.subtitles.video.FragmentSubtitlesBinding
import app.subtitle.ui.DownloadItemAdapter
import app.subtitle.ui.ExpandableStreamAdapter
import app.subtitles.video.SubtitlesFragment
import app.util.NavigationHelper
import app.exception.ToastUtils
import com.ralnerel.subtitlewithmovie.MainActivity
import com.ralnerel.subtitlewithmovie.R
import com.ralnerel.subtitlewithmovie.data.model.SearchData
import com.ralnerel.subtitlewithmovie.data.model.StreamDetails
import com.ralnerel.subtitlewithmovie.data.model.StreamLink

class UiResultLambda(
    val target: Any,
    val kind: Int,
    val extra: Any?,
) : Function1<Any?, Any> {

    override fun invoke(value: Any?): Any = when (kind) {
        0 -> {
            val binding = this.target as ScreenBinding
            val items = value as List<*>?
            val adapter = this.extra as DownloadItemAdapter
            // A null or empty list shows the no-result view, and the adapter still receives the
            // list, null included.
            binding.downloadsNoResult.visibility = if (!items.isNullOrEmpty()) View.GONE else View.VISIBLE
            adapter.setItems(items)
            Unit
        }
        1 -> {
            val activity = this.extra as MainActivity
            val binding = this.target as ScreenBinding
            val items = value as List<*>?
            items?.let {
                val isEmpty = it.isEmpty()
                binding.noHistory.visibility = if (isEmpty) View.VISIBLE else View.GONE
                if (!isEmpty) {
                    val toolbar = activity.binding.toolbar
                    val title = activity.getString(R.string.show_anime_description)
                    val description = activity.getString(R.string.click_me_title)
                    // The hint over the toolbar is shown only once per toolbar id.
                    if (toolbar.visibility == View.VISIBLE) {
                        // For a toolbar with id 42 the key is "42_once", stored in the
                        // "shared_key" preferences file.
                        val key = "${toolbar.id}_once"
                        val preferences = toolbar.context.getSharedPreferences("shared_key", Context.MODE_PRIVATE)
                        if (!preferences.getBoolean(key, false)) {
                            val tapTarget = TapTarget.forView(toolbar, title, description)
                            tapTarget.transparentTarget(true)
                            tapTarget.outerCircleColorInt(NavigationHelper.resolveColorAttr(activity, R.attr.colorPrimary))
                            tapTarget.cancelable(false)
                            val listener = TapTargetView.Listener()
                            // showFor adds the hint view over the window's decor view.
                            TapTargetView.showFor(activity, tapTarget, listener)
                            // The flag is written right after the hint is shown, so later
                            // non-empty lists skip the hint even if it was never dismissed.
                            preferences.edit().putBoolean(key, true).apply()
                        }
                    }
                }
            }
            activity.recentAdapter.setItems(items)
            Unit
        }
        3 -> {
            val details = value as StreamDetails?
            val downloadData = details?.downloadData
            // Missing details or missing download data give an empty list, which ends in the
            // no-data view.
            val list = if (downloadData == null) {
                arrayListOf<StreamLink>()
            } else {
                downloadData.toMutableList()
            }

            // Links are grouped by language into (language, links) pairs in first-appearance
            // order; the outer list is mutable so that matched pairs can be removed below.
            val groups = list.groupBy { it.lang }
                .mapValues { it.value.toMutableList() }
                .toList()
                .toMutableList()

            val binding = this.target as ExpandableBinding
            binding.noData.visibility = if (groups.isNotEmpty()) View.GONE else View.VISIBLE

            val fragment = this.extra as VideoSubtitleFragment
            val viewModel = fragment.viewModel
            val userLangs = viewModel.preferences.getStringSet(
                "user_languages",
                emptySet()
            ) ?: setOf()

            // The user's languages come first, in their saved order; the rest follow.
            val data = ArrayList<Pair<String?, MutableList<StreamLink>>>()
            for (lang in userLangs) {
                // groupBy makes keys unique, so there is at most one match; removing it stops
                // addAll from adding the same group twice.
                val match = groups.firstOrNull { it.first == lang }
                if (match != null) {
                    data.add(match)
                    groups.remove(match)
                }
            }
            // With user languages {"en"} and groups [fr, en, de], data becomes [en, fr, de].
            data.addAll(groups)

            // The adapter also receives the details object itself, which may be null here.
            val adapter = ExpandableStreamAdapter(data, details, fragment, UnitLambda.INSTANCE)
            binding.expandableList.setAdapter(adapter)
            Unit
        }
        4 -> {
            // Any Number is accepted and converted to Long, so an Int 7 becomes 7L.
            val id = (value as Number).toLong()
            val viewModel = (this.target as PreviewFragment).viewModel
            // The id goes to the query trigger and, when extra holds details, to their id as well,
            // so both carry the same value.
            viewModel.queryTrigger.value = id
            (this.extra as StreamDetails?)?.id = id
            Unit
        }
        5 -> {
            val searchData = value as SearchData
            val fragment = this.extra as SearchSuggestionFragment
            // Here target must be a View rather than a binding or fragment as in the other kinds.
            KeyboardUtils.hideKeyboard(this.target as View)
            (fragment.requireActivity() as MainActivity).search(searchData.name)
            Unit
        }

        6 -> {
            val list = value as List<*>?
            val fragment = this.target as ListPickerFragment
            // Same empty-state rule as kind 0: null or empty shows the no-data view.
            fragment.binding.noData.visibility =
                if (list.isNullOrEmpty()) View.VISIBLE else View.GONE
            (this.extra as DownloadItemAdapter).setItems(list)
            Unit
        }

        7 -> {
            // Unlike kinds 0, 1 and 6, the list is cast as non-null, so a null value fails the
            // cast.
            val data = value as List<*>
            val fragment = extra as SubtitlesFragment
            val binding = this.target as FragmentSubtitlesBinding
            val isEmpty = data.isEmpty()
            // An empty list shows only the no-data text; a non-empty one hides it and shows the
            // list and the disable radio instead.
            binding.noDataTv.visibility = if (isEmpty) View.VISIBLE else View.GONE
            binding.recyclerView.visibility = if (isEmpty.not()) View.VISIBLE else View.GONE
            binding.disableRadio.visibility = if (isEmpty.not()) View.VISIBLE else View.GONE
            fragment.adapter.setItems(data)
            Unit
        }

        else -> {
            // Kinds 2 and else are library branches (UiResultLambdaLib.kt); the program creates
            // none of them.
            throw IllegalArgumentException("kind $kind")
        }
    }
}
