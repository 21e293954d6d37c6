package app.fragment;

import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.ralnerel.subtitlewithmovie.R;
import com.ralnerel.subtitlewithmovie.data.model.StreamDetails;
import com.ralnerel.subtitlewithmovie.data.model.StreamLink;
import com.ralnerel.subtitlewithmovie.data.model.VideoItem;

import app.compat.CompositeHandler;
import app.subtitle.ui.ExpandableStreamAdapter;
import app.ui.callback.UiResultLambda;

import imaging.ImageLoading;

import viewbinding.FragmentPreviewBinding;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * kind 0 takes StreamDetails and fills the stream list; any other kind takes a VideoItem and sets
 * the library button and action label.
 */
public final class StreamsUpdateLambda extends R5.j_2 implements Q5.l_2 {

    public final FragmentPreviewBinding binding;
    public final PreviewFragment fragment;
    public final int kind;

    public StreamsUpdateLambda(FragmentPreviewBinding fragmentPreviewBinding, PreviewFragment fragment, int kind) {
        super(1);
        this.kind = kind;
        this.binding = fragmentPreviewBinding;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
            case 0:
                ArrayList<D5.f_2> listLang = null;

                StreamDetails streamDetails = (StreamDetails) obj;

                FragmentPreviewBinding previewBinding = this.binding;
                PreviewFragment preview = this.fragment;

                // Listeners and the hidden progress bar are applied before the null check, so they
                // apply even when no details arrive.
                previewBinding.actionLayout.setOnClickListener(preview);
                previewBinding.actionButton.setOnClickListener(preview);

                View progressBar = previewBinding.progressBar;

                R5.i_2.d(progressBar, "progressBar");
                progressBar.setVisibility(View.GONE);

                // Null details leave the texts, cover and list as they were.
                if (streamDetails != null) {
                    previewBinding.titleText.setText(streamDetails.getTitle());
                    previewBinding.releaseDateText.setText(streamDetails.getReleaseData());
                    previewBinding.textViewTitle.setText(streamDetails.getTitle());

                    ImageView imageView = previewBinding.coverIv;
                    R5.i_2.d(imageView, "coverIv");
                    ImageLoading.load(imageView, streamDetails.getCover());

                    // Download links are used only when the primary data is empty; if both are
                    // empty the noData view is shown.
                    Collection list = (Collection) streamDetails.getData();
                    if (list.isEmpty()) {
                        list = streamDetails.getDownloadData();
                    }

                    List<StreamLink> linkData = (List<StreamLink>) list;
                    List<StreamLink> streamLinkList = linkData; // Will be same as linkData
                    Log.e(preview.tag, "data " + linkData.size());

                    if (streamLinkList.isEmpty()) {
                        View noData = previewBinding.noData;

                        R5.i_2.d(noData, "noData");
                        noData.setVisibility(View.VISIBLE);
                    } else {
                        View noData = previewBinding.noData;

                        R5.i_2.d(noData, "noData");
                        noData.setVisibility(View.GONE);

                        Iterable<StreamLink> iterables = streamLinkList;
                        // LinkedHashMap keeps languages in first-seen order; links en, fr, en give
                        // {en: [1st, 3rd], fr: [2nd]}.
                        LinkedHashMap langList = new LinkedHashMap();

                        // Group the links by language, keeping their order
                        for (Object element : iterables) {
                            StreamLink link = (StreamLink) element;

                            String key = link.getLang();

                            List group = (List) langList.get(key);
                            if (group == null) {
                                group = new ArrayList<>();
                                langList.put(key, group);
                            }
                            group.add(element);
                        }

                        LinkedHashMap<Object, Object> langLists = new LinkedHashMap(E5.z_2.z(langList.size()));

                        for (Map.Entry<Object, Object> languageEntry : (Set<Map.Entry<Object, Object>>) langList.entrySet()) {
                            langLists.put(languageEntry.getKey(), (List<StreamLink>) E5.m_2.k0((Collection) languageEntry.getValue()));
                        }
                        // listLang must stay a mutable ArrayList because matches are removed from
                        // it below.
                        listLang = (ArrayList<D5.f_2>) E5.m_2.k0((Collection) E5.y_2.E(langLists));

                        // Read the user's preferred languages from SharedPreferences
                        SharedPreferences prefsViewUserLang = preview.getViewModel().preferences;
                        String key = "user_languages";
                        Iterable iterables_ = prefsViewUserLang.getStringSet(key, E5.x_2.x); // langSet

                        // Fallback to an empty set
                        if (iterables_ == null) {
                            iterables_ = new LinkedHashSet();
                        }

                        Iterable streamLinkList_ = iterables_;
                        Iterable<String> iterables_lang = (Iterable<String>) streamLinkList_;

                        ArrayList langListDynaOption = new ArrayList<>();

                        // Preferred languages go first, in the user's order; the rest follow
                        for (String lang : iterables_lang) {
                            Iterator optionIterator = listLang.iterator();
                            Object match;
                            while (true) {
                                if (!optionIterator.hasNext()) {
                                    match = null;
                                    break;
                                }

                                match = optionIterator.next();
                                D5.f_2 option = (D5.f_2) match;

                                // Locale.ROOT keeps lower-casing independent of the device locale,
                                // so "I" becomes "i" even under Turkish.
                                String lowerCaseLanguage = ((String) option.x).toLowerCase(Locale.ROOT);

                                R5.i_2.d(lowerCaseLanguage, "toLowerCase(...)");
                                String optionLanguage = Y5.h_2.j0(lowerCaseLanguage).toString();

                                String lowerCase = lang.toLowerCase(Locale.ROOT);

                                R5.i_2.d(lowerCase, "toLowerCase(...)");
                                String userLanguage = Y5.h_2.j0(lowerCase).toString();

                                if (R5.i_2.a(optionLanguage, userLanguage)) {
                                    break;
                                }
                            }

                            D5.f_2 matched = (D5.f_2) match;
                            // A preferred language with no links is skipped; a language that
                            // repeats matches only once, because its entry has already been
                            // removed.
                            if (matched != null) {
                                langListDynaOption.add(matched);
                                listLang.remove(matched);
                            }
                        }
                        // Languages the user did not prefer follow, in their grouping order.
                        langListDynaOption.addAll(listLang);
                        // By now preferred entries have been removed, so this counts only the
                        // remaining languages.
                        Log.e(preview.tag, "streamLinkLang " + listLang.size());

                        // The adapter gets the reordered list, not listLang.
                        ExpandableStreamAdapter expandableStreamAdapter = new ExpandableStreamAdapter(
                                langListDynaOption,
                                streamDetails,
                                new CompositeHandler(21, preview),
                                new UiResultLambda(preview, 4, streamDetails)
                        );

                        previewBinding.streamsRecycler.setAdapter(expandableStreamAdapter);
                    }

                }
                return D5.k_2.a;

            // A non-null VideoItem shows the library button and the player_start label; null hides
            // the button and shows the preview label.
            default:
                VideoItem ViewItem = (VideoItem) obj;
                boolean startToast;
                int startID;

                startToast = ViewItem != null;
                View libraryBtn = this.binding.libraryBtn;

                R5.i_2.d(libraryBtn, "libraryBtn");
                libraryBtn.setVisibility(startToast ? View.VISIBLE : View.GONE);
                startID = startToast ? R.string.player_start : R.string.preview;

                String LabelNames = this.fragment.t(startID);
                this.binding.actionText.setText(LabelNames);
                return D5.k_2.a;
        }
    }
}
