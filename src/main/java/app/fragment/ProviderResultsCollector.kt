/*
 * Applies each emitted value to the search screen according to kind, and only kind 0 does anything
 * here. Kind 0 reads the value as a map from provider name to results and passes the progress
 * indicator to ToastUtils.hide. It then shows resultTv only for an empty map, and otherwise
 * submits one SearchAndProvider per entry.
 */
package app.fragment

import android.util.Log
import android.view.View
import app.adapter.ProviderAdapter
import app.exception.ToastUtils
import databinding.FragmentSearchBinding
import com.ralnerel.subtitlewithmovie.data.model.SearchAndProvider
import kotlinx.coroutines.flow.FlowCollector

class ProviderResultsCollector(
    val state: Any?,
    val target: Any?,
    val listener: Any?,
    val kind: Int,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (kind) {
            // searchAllListObserver：把 provider 结果写进加载动画 + RecyclerView
            0 -> {
                val providerSearchAndProviderMap = value as Map<*, *>?
                Log.e(
                    "SearchAllFG",
                    "searchAllListObserver provider [${providerSearchAndProviderMap?.size}] $providerSearchAndProviderMap"
                )
                // For kind 0, state must hold a FragmentSearchBinding and listener a
                // ProviderAdapter, or these casts throw.
                val binding = state as FragmentSearchBinding
                val providerAdapter = listener as ProviderAdapter

                ToastUtils.hide(binding.progressIndicator)
                // A null map skips both updates, after ToastUtils.hide has already run.
                providerSearchAndProviderMap?.apply {
                    binding.resultTv.visibility = if (isEmpty()) View.VISIBLE else View.GONE
                    if (!isEmpty()) {
                        providerAdapter.submitList(
                            map { SearchAndProvider(it.key as String, it.value as List<Nothing>?) }
                        )
                    }
                }
            }

            // Kinds 1-3 are library code, kept in ProviderResultsCollectorLib.kt.
            else -> {}
        }
    }
}
