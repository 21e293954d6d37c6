/*
 * Inflates one subtitle row and keeps its title, owner and download button for the adapter to fill
 * in; the constructor is private, so the static inflate is the only way to get an instance.
 */
package com.ralnerel.subtitlewithmovie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.ralnerel.subtitlewithmovie.R;

/** Binding of layout item_stream_link: one subtitle link row of ExpandableStreamAdapter. */
public final class ItemStreamLinkBinding implements ViewBinding {
    public final LinearLayout root;
    public final TextView title;
    public final TextView owner;
    public final ImageView downloadButton;

    private ItemStreamLinkBinding(LinearLayout root, TextView title, TextView owner, ImageView downloadButton) {
        this.root = root;
        this.title = title;
        this.owner = owner;
        this.downloadButton = downloadButton;
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static ItemStreamLinkBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // With attach true LayoutInflater returns parent instead of the new row, so the cast and
        // the three lookups below then run against parent; a row binding needs attach false.
        View view = inflater.inflate(R.layout.item_stream_link, parent, attach);
        // The findViewById results go in unchecked: a row lacking stream_title, stream_owner or
        // download_button gives a binding whose matching field is null.
        return new ItemStreamLinkBinding((LinearLayout) view, view.findViewById(R.id.stream_title),
                view.findViewById(R.id.stream_owner), view.findViewById(R.id.download_button));
    }
}
