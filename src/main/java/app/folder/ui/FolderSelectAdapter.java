/*
 * Supplies selectable rows for folders. f inflates the row layout and gathers the looked-up views
 * into a PickerBinding held by a FolderSelectViewHolder, and e fills a row from the Folder at its
 * position. A bound row shows the title, the modification date and a short type label derived from
 * the mime type. It also shows a radio button that appears only when selectable is true and is
 * checked when selectedPosition matches the row.
 */
package app.folder.ui;

import D1.M_2;
import D1.v0_2;

import views.PickerBinding;

import clicks.ClickLambda;

import R5.i_2;

import Y5.h_2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.subtitle.ui.ItemClickListener;
import app.subtitle.ui.ItemDiffCallback;
import app.subtitle.ui.SubtitleFileCallback;

import handler.FolderEventHandler;

import com.google.android.material.radiobutton.MaterialRadioButton;
import com.ralnerel.subtitlewithmovie.R;
import com.ralnerel.subtitlewithmovie.data.model.Folder;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class FolderSelectAdapter extends M_2 {
    /**
     * Adapter position of the checked item, or -1 when no item is checked.
     * */
    public int selectedPosition;
    /**
     * The selectable field when it is true show radio button on item view.
     * */
    public final boolean selectable;
    public final SubtitleFileCallback listener;

    public FolderSelectAdapter(@NonNull FolderEventHandler listener, boolean selectable) {
        super(new ItemDiffCallback(6));
        this.listener = listener;
        this.selectable = selectable;
        // -1 means no row starts checked.
        selectedPosition = -1;
    }

    @NonNull
    @Override
    public v0_2 f(@NonNull RecyclerView parent, int viewType) {
        i_2.e(parent, "parent");
        View v = LayoutInflater.from(parent.getContext())
                .inflate(2131558582, parent, false);
        // Each lookup stores its id in missingId first, so the exception below names the first view that
        // was missing.
        int missingId = R.id.cr_subtitle_destination_name_tv;
        TextView destinationTv = (TextView) android.support.v4.media.session.b_2.m(v, R.id.cr_subtitle_destination_name_tv);
        if (destinationTv != null) {
            missingId = 2131362135;
            ImageView imageView = (ImageView) android.support.v4.media.session.b_2.m(v, 2131362135);
            if (imageView != null) {
                missingId = R.id.radio_btn;
                MaterialRadioButton radioBtn = (MaterialRadioButton) android.support.v4.media.session.b_2.m(v, R.id.radio_btn);
                if (radioBtn != null) {
                    missingId = 2131362436;
                    TextView dateTv = (TextView) android.support.v4.media.session.b_2.m(v, 2131362436);
                    if (dateTv != null) {
                        missingId = R.id.title_tv;
                        TextView titleTv = (TextView) android.support.v4.media.session.b_2.m(v, R.id.title_tv);
                        if (titleTv != null) {
                            PickerBinding binding = new PickerBinding((ConstraintLayout) v, destinationTv, radioBtn, dateTv, titleTv, 5);
                            return new FolderSelectViewHolder(this, binding);
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the message names the resource of the first
        // missing id.
        throw new NullPointerException("Missing required view with ID: ".concat(v.getResources().getResourceName(missingId)));
    }

    @Override
    public void e(@NonNull v0_2 holder, int position) {
        FolderSelectViewHolder viewHolder = (FolderSelectViewHolder) holder;
        Object o = h(position);
        i_2.d(o, "getItem(...)");
        Folder item = (Folder) o;
        PickerBinding binding = viewHolder.binding;
        ((TextView) binding.titleTv).setText(item.getTitle());

        long dateModified = item.getDateModified();
        String date;
        // A modification time of 0 is shown as empty text rather than formatted.
        if (dateModified == 0L) {
            date = "";
        } else {
            // The pattern gives year/month/day, two spaces, then 12-hour hour and minute with an
            // AM/PM marker, in the default locale and time zone.
            date = new SimpleDateFormat("yyyy/MM/dd  hh:mm aaa").format(new Date(dateModified));
            i_2.d(date, "format(...)");
        }
        ((TextView) binding.dateTv).setText(date);

        // Short label for known subtitle mime types, otherwise the part after the first "/"
        String mimeType = item.getMimeType();
        String type = "";
        // A null mime type becomes empty text, since switching on a null String throws
        // NullPointerException.
        if (mimeType != null) {
            type = mimeType;
        }
        // String cases match exactly and case-sensitively, so "TEXT/VTT" falls through to the
        // default branch.
        switch (type) {
            case "text/vtt":
                type = "vtt";
                break;
            case "text/x-ssa":
                type = "ssa";
                break;
            case "application/x-subrip":
                type = "srt";
                break;
            case "application/ttml+xml":
                type = "TTML";
                break;
            default:
                if (h_2.J(type, "/", false)) {
                    type = h_2.f0(type, "/", type);
                }
                break;
        }
        ((TextView) binding.typeTv).setText(type);

        MaterialRadioButton radioBtn = (MaterialRadioButton) binding.radioBtn;
        i_2.d(radioBtn, "radioBtn");
        FolderSelectAdapter adapter = viewHolder.adapter;
        // Visibility is set in both branches so a reused row never keeps the previous row's
        // setting.
        if (adapter.selectable) {
            radioBtn.setVisibility(View.VISIBLE);
        } else {
            radioBtn.setVisibility(View.GONE);
        }
        // Checked is assigned on every bind, true or false, so a reused row does not keep an
        // earlier row's check.
        radioBtn.setChecked(adapter.selectedPosition == viewHolder.c());
        radioBtn.setOnClickListener(new ClickLambda(14, viewHolder));

        //click on item
        ItemClickListener clickListener = new ItemClickListener(adapter, viewHolder, item, 2);
        ((ConstraintLayout) binding.root).setOnClickListener(clickListener);
    }
}
