/*
 * Runs a search for the query passed in its arguments and lists the results grouped by provider.
 * onAttach reads the arguments and onCreateView inflates the binding. onViewCreated seeds the
 * activity-scoped view model, starts the debounced search pipeline on the view lifecycle scope,
 * and wires the adapter and search view. Results return through viewModel.visibleHintFlow into a
 * kind-0 ProviderResultsCollector.
 */
package app.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.ProviderAdapter
import databinding.FragmentSearchBinding
import decoration.SpacingDecoration
import app.details.SubtitleSelectFragment
import app.exception.ToastUtils
import app.search.HintMapCollector
import app.search.SearchViewModel
import app.search.searchAllJob
import com.ralnerel.subtitlewithmovie.MainActivity
import com.ralnerel.subtitlewithmovie.data.model.StreamResponse
import com.ralnerel.subtitlewithmovie.network.provider.ProvidersManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.plus

/**
 * 搜索 Fragment 视图：各 provider 平铺展示结果。
 */
class SearchFragment : Fragment() {

    private lateinit var binding: FragmentSearchBinding
    private val viewModel: SearchViewModel by activityViewModels()
    lateinit var resTitle: String
    lateinit var language: String

    private var isOutMain: Boolean = false //为 true 时显示 toolbarCard

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A missing query key throws IllegalArgumentException reporting the argument count; with
        // no arguments bundle at all, requireArguments throws first.
        resTitle =
            requireArguments().getString("query")
                ?: throw IllegalArgumentException(
                    "not query args[${requireArguments().size()}] argsTitle[${arguments?.getString(
                        "query")}]")

        isOutMain = arguments?.getBoolean("is_out_main",false)?:false
        // Without a language argument, entry 11 of SubtitleSelectFragment.subtitleLanguages is
        // used.
        language = arguments?.getString("language")?:SubtitleSelectFragment.subtitleLanguages[11]  //语言选择
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentSearchBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        // Set before the pipeline below is launched, so the title is the first query it can
        // debounce and search.
        viewModel.queryFlow.value = resTitle
        // Each non-deprecated provider maps to null, e.g. providers A, B (deprecated) and C give
        // {A=null, C=null}; a repeated name keeps its last entry.
        val map = ProvidersManager.providers.filterNot { it.isDeprecated }.associate { it.name to null }
        viewModel.suggestionFlow.value = map

        // 输入防抖后在视图的 lifecycleScope 中执行搜索，视图销毁时收集随之结束
        viewModel.queryFlow
            .debounce(300L)
            .distinctUntilChanged()
            .transformLatest { query -> searchAllJob(viewModel, this, query) }
            .onEach(HintMapCollector(viewModel, null) as suspend (Map<String, List<StreamResponse>>) -> Unit)
            .launchIn(viewLifecycleOwner.lifecycleScope + Dispatchers.Default)

        binding.toolbarCard.visibility = if (isOutMain) View.VISIBLE else View.GONE
        binding.searchView.setQuery(resTitle)

        binding.toolbar.setNavigationOnClickListener {
            this.requireActivity().onBackPressed()
        }

        // The cast requires a MainActivity host and throws ClassCastException otherwise; that
        // activity then takes both focus changes and suggestions from the search view.
        val mainActivity = activity as MainActivity
        binding.searchView.setOnFocusChangeListener(mainActivity)
        binding.searchView.setSearchSuggestionListener(mainActivity)

        // Stays visible until the kind-0 collector gets a result map and passes the indicator to
        // ToastUtils.hide.
        binding.progressIndicator.visibility = View.VISIBLE

        // Both callbacks are ResultHandlerLambda objects bound to this fragment, told apart by the
        // int: 0 for showDetails, 1 for showMore.
        val providerAdapter =
            ProviderAdapter(
                showDetails = ResultHandlerLambda(this, 0),
                showMore = ResultHandlerLambda(this, 1),
            )
        binding.recyclerView.adapter = providerAdapter
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.addItemDecoration(
            SpacingDecoration(requireContext()).apply {
                includeEdge = false
            }
        )

        // searchAllListObserver：把 provider 结果写进加载动画 + RecyclerView
        ToastUtils.collectFlow(viewModel.visibleHintFlow, viewLifecycleOwner,
            ProviderResultsCollector(binding, this@SearchFragment, providerAdapter, 0)
        )
    }
}
