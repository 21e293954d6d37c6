/*
 * Single-argument callbacks for the search screen, with the kind code picking the behaviour. Kind
 * 0 takes a StreamResponse and opens the season list when it has seasons; otherwise it pushes a
 * PreviewFragment that carries the response as JSON. Any other kind takes a SearchAndProvider and
 * looks up the provider of its first result. It then pushes a ProviderSearchFragment with the
 * host's query, language and that provider's index. Both fragment paths add over
 * android.R.id.content onto the back stack, so a back press returns to search.
 */
package app.fragment;

import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ralnerel.subtitlewithmovie.MainActivity;
import com.ralnerel.subtitlewithmovie.data.model.SearchAndProvider;
import com.ralnerel.subtitlewithmovie.data.model.StreamResponse;
import com.ralnerel.subtitlewithmovie.network.provider.ProvidersManager;

import java.util.Collection;
import java.util.List;

import app.util.NavigationHelper;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ResultHandlerLambda extends Lambda implements Function1 {

    public final SearchFragment host;

    public ResultHandlerLambda(SearchFragment searchFragment, int kind) {
        // super(1) declares the arity of this Function1 lambda.
        super(1);
        this.kind = kind;
        this.host = searchFragment;
    }

    @Override
    public final Object invoke(Object value) {
        switch (kind) {
            case 0:
                StreamResponse streamResponse = (StreamResponse) value;
                Intrinsics.checkNotNullParameter(streamResponse, "response");
                Collection seasons = (Collection) streamResponse.getSeasons();
                SearchFragment searchFragment = this.host;
                // A seasons collection of size zero is treated like null, so such a response goes
                // to the preview screen.
                if (seasons != null && !seasons.isEmpty()) {
                    NavigationHelper.openSeasons(searchFragment.requireActivity(), streamResponse.getTitle(), streamResponse.getLink(), ProvidersManager.INSTANCE.getIndexOf(streamResponse.getProvider()));
                } else {
                    FragmentActivity activity = searchFragment.requireActivity();
                    FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
                    FragmentTransaction transaction = supportFragmentManager.beginTransaction();

                    PreviewFragment frag = new PreviewFragment();

                    Bundle bundle = new Bundle();
                    // The whole response travels as a JSON string under the stream_response key,
                    // so PreviewFragment has to read that same key.
                    bundle.putString("stream_response", MainActivity.gson.toJson(streamResponse));
                    frag.setArguments(bundle);

                    // Added over android.R.id.content
                    transaction.add(android.R.id.content, frag, "");
                    // Adding the fragment rather than replacing keeps the search fragment
                    // underneath, and the back-stack entry lets a back press remove the preview.
                    transaction.addToBackStack("");
                    transaction.commit();
                }
                return Unit.INSTANCE;

            default:
                SearchAndProvider searchResult = (SearchAndProvider) value;
                Intrinsics.checkNotNullParameter(searchResult, "it");
                Class providerClass = null;
                List<StreamResponse> results = searchResult.getSearch();

                // A null search list, or a null result from it, leaves providerClass null.
                if (results != null) {
                    StreamResponse response = (StreamResponse) CollectionsKt.firstOrNull(results);
                    if (response != null) {
                        providerClass = response.getProvider();
                    }
                }
                // With no provider there is nothing to search, so the callback returns without
                // navigating.
                if (providerClass != null) {
                    int providerIndex = ProvidersManager.INSTANCE.getIndexOf(providerClass);

                    SearchFragment searchHost = this.host;
                    FragmentActivity context = searchHost.requireActivity();
                    // resTitle and language are late-initialised fields of the host; reading
                    // either one before it is set throws here, instead of putting null into the
                    // arguments.
                    String query = searchHost.resTitle;

                    if (query == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("resTitle");
                        throw null;
                    }

                    String language = searchHost.language;
                    if (language == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("language");
                        throw null;
                    }

                    FragmentManager supportFragmentManager2 = context.getSupportFragmentManager();
                    FragmentTransaction transaction2 = supportFragmentManager2.beginTransaction();

                    ProviderSearchFragment searchStream = new ProviderSearchFragment();
                    Log.e("SearchFragment", "query " + query);

                    // These keys and the provider index must match what ProviderSearchFragment.onAttach
                    // reads.
                    Bundle bundle = new Bundle();
                    bundle.putString("query", query);
                    bundle.putString("language", language);
                    bundle.putInt("provider", providerIndex);
                    searchStream.setArguments(bundle);
                    transaction2.add(android.R.id.content, searchStream, null);
                    transaction2.addToBackStack("");
                    transaction2.commit();
                }
                return Unit.INSTANCE;
        }
    }

    /**
     * Fixed per instance; 0 selects the stream-response branch, and any other value selects the
     * search-result branch.
     */
    public final int kind;
}
