package app.fragment;

import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Q_2;

import com.ralnerel.subtitlewithmovie.MainActivity;
import com.ralnerel.subtitlewithmovie.data.model.SearchAndProvider;
import com.ralnerel.subtitlewithmovie.data.model.StreamResponse;
import com.ralnerel.subtitlewithmovie.network.provider.ProvidersManager;

import java.util.Collection;
import java.util.List;

import navigation.NavigationHelper;

/**
 * kind 0 opens a chosen StreamResponse; any other kind takes a SearchAndProvider and opens a
 * provider-specific search.
 */
public final class ResultHandlerLambda extends R5.j_2 implements Q5.l_2 {

    public final SearchFragment host;

    public ResultHandlerLambda(SearchFragment searchFragment, int kind) {
        super(1);
        this.kind = kind;
        this.host = searchFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
            case 0:
                StreamResponse streamResponse = (StreamResponse) obj;
                R5.i_2.e(streamResponse, "response");
                Collection serials = (Collection) streamResponse.getSeasons();
                SearchFragment searchFragment = this.host;
                // Non-empty seasons open the season list; null or empty seasons open the preview.
                if (serials != null && !serials.isEmpty()) {
                    NavigationHelper.openSeasons(searchFragment.R(), streamResponse.getTitle(), streamResponse.getLink(), ProvidersManager.INSTANCE.getIndexOf(streamResponse.getProvider()));
                } else {
                    f.l_2 activity = searchFragment.R();
                    Q_2 supportFragmentManager = activity.w();
                    androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(supportFragmentManager);

                    PreviewFragment frag = new PreviewFragment();

                    Bundle bundBOT = new Bundle();
                    // The response travels as a string under stream_response; the receiving
                    // fragment must read the same key.
                    bundBOT.putString("stream_response", MainActivity.gson.g(streamResponse));
                    frag.X(bundBOT);

                    // 0x1020002 is android.R.id.content
                    transaction.f(0x1020002, frag, "", 1);
                    // The transaction is added to the back stack, so back returns to the search.
                    transaction.c("");
                    transaction.e(false);
                }
                return D5.k_2.a;

            default:
                SearchAndProvider searchResult = (SearchAndProvider) obj;
                R5.i_2.e(searchResult, "it");
                Class searchItem = null;
                List<StreamResponse> searched = searchResult.getSearch();

                // A null search list, or a null result from it, leaves searchItem null.
                if (searched != null) {
                    StreamResponse response = (StreamResponse) E5.m_2.Y(searched);
                    if (response != null) {
                        searchItem = response.getProvider();
                    }
                }
                // Without a provider nothing is opened.
                if (searchItem != null) {
                    int ordinal = ProvidersManager.INSTANCE.getIndexOf(searchItem);

                    SearchFragment searchFragment2 = this.host;
                    f.l_2 context = searchFragment2.R();
                    String query = searchFragment2.resTitle;

                    // resTitle and language must be set on the host before results arrive, or the
                    // null path is taken.
                    if (query == null) {
                        R5.i_2.h("resTitle");
                        throw null;
                    }

                    String language = searchFragment2.language;
                    if (language == null) {
                        R5.i_2.h("language");
                        throw null;
                    }

                    Q_2 supportFragmentManager2 = context.w();
                    androidx.fragment.app.a_2 transaction2 = new androidx.fragment.app.a_2(supportFragmentManager2);

                    SearchFragment2 serachStream = new SearchFragment2();
                    Log.e("SearchFragment", "query " + query);

                    // These keys and the provider index must match what SearchFragment2.onAttach
                    // reads.
                    Bundle bundBot = new Bundle();
                    bundBot.putString("query", query);
                    bundBot.putString("language", language);
                    bundBot.putInt("provider", ordinal);
                    serachStream.X(bundBot);
                    transaction2.f(0x1020002, serachStream, null, 1);
                    transaction2.c("");
                    transaction2.e(false);
                }
                return D5.k_2.a;
        }
    }

    public final int kind;
}
