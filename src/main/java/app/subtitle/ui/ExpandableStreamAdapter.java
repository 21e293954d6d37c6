/*
 * Backs an expandable list with language groups of StreamLink rows. Group and child ids are just
 * their positions, so nothing about a row survives a change to groups. Each child row decides its
 * icon from the link's download state and hands its click to a DownloadClickListener with this
 * adapter. That listener can read and change the public details and busy fields.
 */
package app.subtitle.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.ralnerel.subtitlewithmovie.R;
import com.ralnerel.subtitlewithmovie.data.model.DownloadState;
import com.ralnerel.subtitlewithmovie.data.model.StreamDetails;
import com.ralnerel.subtitlewithmovie.data.model.StreamLink;
import com.ralnerel.subtitlewithmovie.databinding.ItemStreamLinkBinding;

import java.util.List;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;

/**
 * The links of one StreamDetails grouped by language: a group row per language, a child row per
 * link with its download button (DownloadClickListener). savedIdListener gets the new database id
 * after the first download of unsaved details; busy blocks a second download while one runs.
 */
public final class ExpandableStreamAdapter extends BaseExpandableListAdapter {
    /**
     * Each element must be a kotlin Pair whose second value is a List of StreamLink; links and
     * getChildView cast without checks and throw ClassCastException otherwise.
     */
    public final List groups;
    /**
     * Not final, so it can be replaced with details that carry a database id.
     */
    public StreamDetails details;
    public final SubtitleFileCallback callback;
    public final Function1 savedIdListener;
    public boolean busy;
    public boolean selectable;

    public ExpandableStreamAdapter(List groups, StreamDetails details, SubtitleFileCallback callback, Function1 savedIdListener) {
        this.groups = groups;
        this.details = details;
        this.callback = callback;
        this.savedIdListener = savedIdListener;
    }

    /** The same details under the name SubtitleCoroutine reads. */
    public StreamDetails getStream() {
        return details;
    }

    /**
     * The second value of the group Pair is the list of links; the first is the label shown in the
     * group row.
     */
    private List links(int groupPosition) {
        return (List) ((Pair) groups.get(groupPosition)).getSecond();
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return links(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return links(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Child ids repeat across groups, since the first child of every group is 0; hasStableIds
     * returning false keeps the list from relying on them.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Reuses a recycled group view when one is given, so only the label text changes.
        View view = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_expandable_list_item_1, parent, false);
        // For example, a group ("English", three links) shows the text "English (3)".
        Pair group = (Pair) groups.get(groupPosition);
        ((TextView) view.findViewById(android.R.id.text1)).setText(group.getFirst() + " (" + links(groupPosition).size() + ")");
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        // A new binding is inflated for every child call, and convertView is ignored, so each
        // listener gets a binding that no other row shares.
        ItemStreamLinkBinding binding = ItemStreamLinkBinding.inflate(LayoutInflater.from(context), parent, false);
        StreamLink link = (StreamLink) getChild(groupPosition, childPosition);
        binding.title.setText(link.getTitle());
        binding.owner.setText(link.getOwner());
        // Both conditions are needed: a COMPLETE link with no sub file still shows the download
        // icon, not the trash icon.
        boolean saved = link.getDownloadState() == DownloadState.COMPLETE && link.getSubFile() != null;
        binding.downloadButton.setImageResource(saved ? R.drawable.trash : R.drawable.ic_baseline_download_24);
        // The listener also gets the whole group Pair, not just the link.
        binding.downloadButton.setOnClickListener(new DownloadClickListener(this, context, link, binding, (Pair) groups.get(groupPosition)));
        return binding.root;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
