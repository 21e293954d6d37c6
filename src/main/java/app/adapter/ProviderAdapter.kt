/*
 * Binds one row per provider: each bind builds a new compact StreamAdapter for that provider's
 * results and sets it on the row's nested list. Taps on a result go to showDetails, and the more
 * button passes the whole row item to showMore.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.subtitle.ui.ItemDiffCallback
import app.subtitle.ui.StreamAdapter
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.ralnerel.subtitlewithmovie.R
import com.ralnerel.subtitlewithmovie.data.model.SearchAndProvider
import com.ralnerel.subtitlewithmovie.data.model.StreamResponse

/**
 * The search-all results, one row per provider (SearchAndProvider): the provider's name, its
 * results in a compact StreamAdapter list, and a "more" button. A null list means the provider has
 * not answered yet; an empty one shows the no-result text.
 */
class ProviderAdapter(
    val showDetails: (StreamResponse) -> Any?,
    val showMore: (SearchAndProvider) -> Any?,
) : ListAdapter<SearchAndProvider, ProviderAdapter.ProviderViewHolder>(
    ItemDiffCallback(4) as DiffUtil.ItemCallback<SearchAndProvider>
) {

    class ProviderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Views are looked up once per holder; requireViewById throws if item_provider lacks any
         * of these ids.
         */
        val nameTv: TextView = ViewCompat.requireViewById(view, R.id.providerNameTv)
        val moreBtn: MaterialButton = ViewCompat.requireViewById(view, R.id.providerMoreBtn)
        val loading: LinearProgressIndicator = ViewCompat.requireViewById(view, R.id.providerLoading)
        val emptyTv: TextView = ViewCompat.requireViewById(view, R.id.providerEmptyTv)
        val recyclerView: RecyclerView = ViewCompat.requireViewById(view, R.id.providerRecyclerView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProviderViewHolder =
        ProviderViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_provider, parent, false))

    override fun onBindViewHolder(holder: ProviderViewHolder, position: Int) {
        val item = getItem(position)
        val search = item.search
        holder.nameTv.text = item.providerName
        // The three states are exclusive: null shows only the progress bar, an empty list only the
        // no-result text, and a non-empty list the more button.
        holder.loading.visibility = if (search == null) View.VISIBLE else View.GONE
        holder.emptyTv.visibility = if (search != null && search.isEmpty()) View.VISIBLE else View.GONE
        holder.moreBtn.visibility = if (search.isNullOrEmpty()) View.GONE else View.VISIBLE
        holder.moreBtn.setOnClickListener { showMore(item) }
        // A new nested adapter is made on every bind and replaces whatever a recycled row held
        // before.
        val streamAdapter = StreamAdapter { response -> showDetails(response as StreamResponse) }
        streamAdapter.compact = true
        // While loading, the nested list gets an empty list rather than null.
        streamAdapter.streams = search ?: emptyList<StreamResponse>()
        holder.recyclerView.adapter = streamAdapter
    }
}
