package app.ui.callback

import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.details.UnitLambda
import app.details.VideoSubtitleFragment
import app.expandable.ExpandableBinding
import app.fragment.ListPickerFragment
import app.fragment.PreviewFragment
import app.fragment.SearchFragment
import app.keyboard.hideKeyboard
import app.listener.TapListener
import app.screen.ScreenBinding
import app.selection.PickerBinding
import app.subtitle.ui.DownloadItemAdapter
import app.subtitle.ui.ExpandableStreamAdapter
import app.subtitles.video.SubtitlesFragment
import app.theme.themeColor
import app.toast.showToast
import com.ralnerel.subtitlewithmovie.MainActivity
import com.ralnerel.subtitlewithmovie.R
import com.ralnerel.subtitlewithmovie.data.model.SearchData
import com.ralnerel.subtitlewithmovie.data.model.StreamDetails
import com.ralnerel.subtitlewithmovie.data.model.StreamLink
import java.util.concurrent.CancellationException

/**
 * One callback type serves several screens: kind picks the branch, and target and extra are cast
 * to that branch's types, so a mismatched pair throws ClassCastException.
 */
class UiResultLambda(
    val target: Any,
    val kind: Int,
    val extra: Any?,
) : Function1<Any?, Any> {

    /**
     * Every branch returns Unit; any kind outside 0 to 7 falls through to the future-completion
     * branch.
     */
    override fun invoke(value: Any?): Any = when (kind) {
        0 -> {
            val b = this.target as ScreenBinding
            val items = value as List<*>?
            val a = this.extra as DownloadItemAdapter
            // Both null and empty show the empty view, and the adapter still receives the list as
            // given, null included.
            b.downloadsNoResult.visibility = if (!items.isNullOrEmpty()) View.GONE else View.VISIBLE
            a.setItems(items)
            Unit
        }
        1 -> {
            val args = this.extra as MainActivity
            val binding = this.target as ScreenBinding
            val items = value as List<*>?
            items?.let {
                val isEmpty = it.isEmpty()
                binding.noHistory.visibility = if (isEmpty) View.VISIBLE else View.GONE
                if (!isEmpty) {
                    val toolbar = args.binding.toolbar
                    val title = args.getString(R.string.show_anime_description)
                    val description = args.getString(R.string.click_me_title)
                    // The hint over the toolbar is shown only once per toolbar id.
                    if (toolbar.visibility == View.VISIBLE) {
                        // One flag per toolbar id, so a toolbar with id 42 uses the key "42_once".
                        val key = "${toolbar.id}_once"
                        val preferences = toolbar.context.getSharedPreferences("shared_key", Context.MODE_PRIVATE)
                        if (!preferences.getBoolean(key, false)) {
                            val tapTarget = s2.e_2(toolbar, title, description)
                            tapTarget.i = true
                            tapTarget.f = -1
                            tapTarget.g = -1
                            tapTarget.e = themeColor(args, 2130968872)
                            tapTarget.h = false
                            val listener = TapListener(26)
                            val decorView = args.window.decorView as ViewGroup
                            val params = ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT
                            )
                            val content = decorView.findViewById<ViewGroup>(android.R.id.content)
                            decorView.addView(s2.d(args, decorView, content, tapTarget, listener), params)
                            // Marking the hint as shown after it is added means later non-empty
                            // results skip it.
                            preferences.edit().putBoolean(key, true).apply()
                        }
                    }
                }
            }
            args.historyAdapter.setItems(items)
            Unit
        }
        2 -> {
            val param = value as Throwable?
            val r = this.extra as Runnable
            (this.target as b6.d).z.removeCallbacks(r)
            Unit
        }
        3 -> {
            val details = value as StreamDetails?
            val downloadData = details?.downloadData
            // A null result or missing downloadData gives an empty list, which shows noData.
            val list = if (downloadData == null) {
                arrayListOf<StreamLink>()
            } else {
                downloadData.toMutableList()
            }

            // groupBy keeps languages in first-seen order, and each group becomes mutable for the
            // adapter.
            val arg1 = list.groupBy { it.lang }
                .mapValues { it.value.toMutableList() }
                .toList()
                .toMutableList()

            val binding = this.target as ExpandableBinding
            binding.noData.visibility = if (arg1.isNotEmpty()) View.GONE else View.VISIBLE

            val args = this.extra as VideoSubtitleFragment
            val vm = args.viewModel
            val userLangs = vm.preferences.getStringSet(
                "user_languages",
                emptySet()
            ) ?: setOf()

            // The user's languages come first, in their saved order; the rest follow.
            val data = ArrayList<Pair<String?, MutableList<StreamLink>>>()
            // Saved languages with no links are skipped, and each match is removed so addAll does
            // not add it twice. With groups en, fr, de and a saved fr, the order becomes fr, en,
            // de.
            for (lang in userLangs) {
                val match = arg1.firstOrNull { it.first == lang }
                if (match != null) {
                    data.add(match)
                    arg1.remove(match)
                }
            }
            data.addAll(arg1)

            val adapter = ExpandableStreamAdapter(data, details, args, UnitLambda)
            binding.expandableList.setAdapter(adapter)
            Unit
        }
        4 -> {
            // Any Number is accepted, so an Int or a Long both become a Long.
            val param = (value as Number).toLong()
            val args = (this.target as PreviewFragment).viewModel
            args.queryTrigger.value = param
            (this.extra as StreamDetails?)?.id = param
            Unit
        }
        5 -> {
            val param = value as SearchData
            val args = this.extra as SearchFragment
            hideKeyboard(this.target as View)
            args.requireContext().showToast(param.name)
            Unit
        }

        6 -> {
            val list = value as List<*>?
            val b = this.target as ListPickerFragment
            b.binding.noData.visibility =
                if (list.isNullOrEmpty()) View.VISIBLE else View.GONE
            (this.extra as DownloadItemAdapter).setItems(list)
            Unit
        }

        7 -> {
            // Unlike kinds 0, 1 and 6, this branch needs a non-null list; null throws here.
            val data = value as List<*>
            val args = extra as SubtitlesFragment
            val binding = this.target as PickerBinding
            val isEmpty = data.isEmpty()
            binding.noDataTv.visibility = if (isEmpty) View.VISIBLE else View.GONE
            binding.recyclerView.visibility = if (isEmpty.not()) View.VISIBLE else View.GONE
            binding.disableRadio.visibility = if (isEmpty.not()) View.VISIBLE else View.GONE
            args.adapter.setItems(data)
            Unit
        }

        else -> {
            // Completes the pending future with the outcome of the deferred work.
            val throwable: Throwable? = value as Throwable?
            val request = this.target as t.h_2
            // Every outcome sets d first, and a, b and c are cleared only when the call on
            // pending.y returns true.
            if (throwable != null) {
                // On the JVM, Kotlin's CancellationException is an alias of this class, so
                // coroutine cancellation also matches here.
                if (throwable is CancellationException) {
                    request.d = true
                    val pending = request.b
                    if (pending != null && pending.y.cancel(true)) {
                        request.a = null
                        request.b = null
                        request.c = null
                    }
                } else {
                    request.d = true
                    val pending = request.b
                    if (pending != null && pending.y.j(throwable)) {
                        request.a = null
                        request.b = null
                        request.c = null
                    }
                }
            } else {
                // The result is read from extra only on success, so extra is never touched on
                // failure.
                val capturedResult = (this.extra as a6.B_2).e()
                request.d = true
                val pending = request.b
                if (pending != null && pending.y.i(capturedResult)) {
                    request.a = null
                    request.b = null
                    request.c = null
                }
            }
            Unit
        }
    }
}
