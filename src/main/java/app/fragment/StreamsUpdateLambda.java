/*
 * Two LiveData observers for the preview screen, chosen by kind. Kind 0 receives StreamDetails,
 * hides the progress bar and fills the title, release date and cover. It then groups the stream
 * links by language, moves the user's preferred languages to the front and hands the ordered
 * groups to an ExpandableStreamAdapter on the streams list. Any other kind receives a VideoItem,
 * which may be null, and toggles the library button and the action label. The preview fragment
 * serves both as the click listener for the action views and as the source of the view model's
 * preferences.
 */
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

import com.bumptech.glide.Glide;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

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

public final class StreamsUpdateLambda extends Lambda implements Function1 {

    public final FragmentPreviewBinding binding;
    public final PreviewFragment fragment;
    /**
     * 0 selects the stream-details branch; every other value selects the video-item branch.
     */
    public final int kind;

    public StreamsUpdateLambda(FragmentPreviewBinding fragmentPreviewBinding, PreviewFragment fragment, int kind) {
        super(1);
        this.kind = kind;
        this.binding = fragmentPreviewBinding;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object value) {
        switch (kind) {
            case 0:
                ArrayList<Pair> listLang = null;

                StreamDetails streamDetails = (StreamDetails) value;

                FragmentPreviewBinding previewBinding = this.binding;
                PreviewFragment preview = this.fragment;

                // Listeners are attached and the progress bar is hidden before the null check, so
                // with null details the action views still respond and the header simply stays
                // unfilled.
                previewBinding.actionLayout.setOnClickListener(preview);
                previewBinding.actionButton.setOnClickListener(preview);

                View progressBar = previewBinding.progressBar;

                Intrinsics.checkNotNullExpressionValue(progressBar, "progressBar");
                progressBar.setVisibility(View.GONE);

                if (streamDetails != null) {
                    // The title goes into both the header text and textViewTitle, the
                    // collapsed-bar title that AppBarOffsetListener shows or hides.
                    previewBinding.titleText.setText(streamDetails.getTitle());
                    previewBinding.releaseDateText.setText(streamDetails.getReleaseData());
                    previewBinding.textViewTitle.setText(streamDetails.getTitle());

                    ImageView imageView = previewBinding.coverIv;
                    Intrinsics.checkNotNullExpressionValue(imageView, "coverIv");
                    Glide.with(imageView).load(streamDetails.getCover()).into(imageView);

                    // Direct links from getData take priority; the download links are used only
                    // when that list is empty, and if both are empty the no-data view is shown.
                    Collection list = (Collection) streamDetails.getData();
                    if (list.isEmpty()) {
                        list = streamDetails.getDownloadData();
                    }

                    List<StreamLink> linkData = (List<StreamLink>) list;
                    List<StreamLink> streamLinkList = linkData; // Will be same as linkData
                    Log.e(preview.tag, "data " + linkData.size());

                    if (streamLinkList.isEmpty()) {
                        View noData = previewBinding.noData;

                        Intrinsics.checkNotNullExpressionValue(noData, "noData");
                        noData.setVisibility(View.VISIBLE);
                    } else {
                        View noData = previewBinding.noData;

                        Intrinsics.checkNotNullExpressionValue(noData, "noData");
                        noData.setVisibility(View.GONE);

                        Iterable<StreamLink> iterables = streamLinkList;
                        // LinkedHashMap keeps languages in the order they first appear; for
                        // example, links en, fr, en give the groups en=[first, third] and
                        // fr=[second]. Keys are used exactly as returned, so EN and en form
                        // separate groups here.
                        LinkedHashMap linksByLanguage = new LinkedHashMap();

                        // Group the links by language, keeping their order
                        for (Object element : iterables) {
                            StreamLink link = (StreamLink) element;

                            String key = link.getLang();

                            List group = (List) linksByLanguage.get(key);
                            if (group == null) {
                                group = new ArrayList<>();
                                linksByLanguage.put(key, group);
                            }
                            group.add(element);
                        }

                        // Each group is copied into its own mutable list, then the map becomes a
                        // mutable list of (language, links) pairs, so matched entries can be moved
                        // out below.
                        LinkedHashMap<Object, Object> linkLists = new LinkedHashMap(MapsKt.mapCapacity(linksByLanguage.size()));

                        for (Map.Entry<Object, Object> languageEntry : (Set<Map.Entry<Object, Object>>) linksByLanguage.entrySet()) {
                            linkLists.put(languageEntry.getKey(), (List<StreamLink>) CollectionsKt.toMutableList((Collection) languageEntry.getValue()));
                        }
                        listLang = (ArrayList<Pair>) CollectionsKt.toMutableList((Collection) MapsKt.toList(linkLists));

                        // Read the user's preferred languages from SharedPreferences
                        SharedPreferences preferences = preview.getViewModel().preferences;
                        String key = "user_languages";
                        // The iteration order of the stored set is the order in which preferred
                        // languages are placed first.
                        Iterable userLanguageSet = preferences.getStringSet(key, SetsKt.emptySet()); // langSet

                        // Fallback to an empty set
                        if (userLanguageSet == null) {
                            userLanguageSet = new LinkedHashSet();
                        }

                        Iterable userLanguageList = userLanguageSet;
                        Iterable<String> userLanguages = (Iterable<String>) userLanguageList;

                        ArrayList langListByPreference = new ArrayList<>();

                        // Preferred languages go first, in the user's order; the rest follow
                        for (String lang : userLanguages) {
                            // Linear scan for the first remaining group whose language, lowercased
                            // with Locale.ROOT and trimmed, equals the user language normalised
                            // the same way; for example, a user entry " French" matches the group
                            // "french ". match stays null when no group matches.
                            Iterator optionIterator = listLang.iterator();
                            Object match;
                            while (true) {
                                if (!optionIterator.hasNext()) {
                                    match = null;
                                    break;
                                }

                                match = optionIterator.next();
                                Pair option = (Pair) match;

                                String lowerCaseLanguage = ((String) option.getFirst()).toLowerCase(Locale.ROOT);

                                Intrinsics.checkNotNullExpressionValue(lowerCaseLanguage, "toLowerCase(...)");
                                String optionLanguage = StringsKt.trim((CharSequence) lowerCaseLanguage).toString();

                                String lowerCase = lang.toLowerCase(Locale.ROOT);

                                Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
                                String userLanguage = StringsKt.trim((CharSequence) lowerCase).toString();

                                if (Intrinsics.areEqual(optionLanguage, userLanguage)) {
                                    break;
                                }
                            }

                            Pair matched = (Pair) match;
                            if (matched != null) {
                                langListByPreference.add(matched);
                                // Removing the matched pair stops it from being added twice,
                                // because a later user entry that normalises to the same language
                                // finds nothing. The addAll below then appends only unmatched
                                // groups in first-seen order; for example, groups [en, fr, de]
                                // with preference {de} end as [de, en, fr].
                                listLang.remove(matched);
                            }
                        }
                        langListByPreference.addAll(listLang);
                        Log.e(preview.tag, "streamLinkLang " + listLang.size());

                        ExpandableStreamAdapter expandableStreamAdapter = new ExpandableStreamAdapter(
                                langListByPreference,
                                streamDetails,
                                new CompositeHandler(21, preview),
                                new UiResultLambda(preview, 4, streamDetails)
                        );

                        previewBinding.streamsRecycler.setAdapter(expandableStreamAdapter);
                    }

                }
                return Unit.INSTANCE;

            default:
                VideoItem videoItem = (VideoItem) value;
                boolean hasVideo;
                int labelId;

                // With a null VideoItem the library button is hidden and the label uses
                // R.string.preview; otherwise the button is shown and the label uses
                // R.string.player_start.
                hasVideo = videoItem != null;
                View libraryBtn = this.binding.libraryBtn;

                Intrinsics.checkNotNullExpressionValue(libraryBtn, "libraryBtn");
                libraryBtn.setVisibility(hasVideo ? View.VISIBLE : View.GONE);
                labelId = hasVideo ? R.string.player_start : R.string.preview;

                String label = this.fragment.getString(labelId);
                this.binding.actionText.setText(label);
                return Unit.INSTANCE;
        }
    }
}
