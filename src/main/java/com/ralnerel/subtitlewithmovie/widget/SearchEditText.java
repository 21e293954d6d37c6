/*
 * A search box that shows a clear icon at its end while it holds text, a microphone icon when it
 * is empty and voice search is on, and no icon otherwise. Each text change sends the trimmed query
 * to the shared view model of the MainActivity set as searchSuggestionListener, and the IME search
 * action calls that activity's search. A tap on the end icon clears the text, and the resulting
 * text change refreshes the icon. The hint is restyled once, at construction.
 */
package com.ralnerel.subtitlewithmovie.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.inputmethod.EditorInfo;

import com.ralnerel.subtitlewithmovie.MainActivity;
import com.ralnerel.subtitlewithmovie.R;

import java.util.Objects;

import androidx.appcompat.content.res.AppCompatResources;

import listener.SearchSuggestionListener;

import kotlin.text.StringsKt;

import androidx.appcompat.widget.AppCompatEditText;

public final class SearchEditText extends AppCompatEditText {
    public final Drawable clearIcon;
    public final Drawable voiceSearchIcon;
    public SearchSuggestionListener searchSuggestionListener;
    public boolean voiceSearchEnabled;
    /**
     * Records whether the text was empty at the last check, so onTextChanged refreshes the icon
     * only when text appears or disappears.
     */
    public boolean queryEmpty;

    public SearchEditText(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, R.attr.editTextStyle);
        clearIcon = AppCompatResources.getDrawable(context, R.drawable.abc_ic_clear_material);
        voiceSearchIcon = AppCompatResources.getDrawable(context, R.drawable.ic_mic);
        CharSequence text = this.getText();
        queryEmpty = (text == null || text.length() == 0);
        CharSequence hint = this.getHint();
        if (hint != null) {
            String hintText = hint.toString();
            if (hintText != null) {
                SpannableString styledHint = new SpannableString(hintText);
                // The span runs from 0 to the hint's length, so the whole hint takes the search
                // hint text appearance.
                styledHint.setSpan(new TextAppearanceSpan(this.getContext(), R.style.TextAppearance_App_SearchHint), 0, styledHint.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                this.setHint(styledHint);
            }
        }

    }

    /**
     * Picks the end icon, preferring the clear icon over the voice icon, and sets it only when it
     * differs by reference from the current one; the start drawable is kept, while the top and
     * bottom drawables are dropped.
     */
    public final void refreshDrawables() {
        CharSequence text = this.getText();
        Drawable drawable;
        if (text != null && text.length() != 0) {
            drawable = clearIcon;
        } else if (voiceSearchEnabled) {
            drawable = voiceSearchIcon;
        } else {
            drawable = null;
        }

        // Index 2 of the relative drawables is the end slot.
        if (drawable != this.getCompoundDrawablesRelative()[2]) {
            this.setCompoundDrawablesRelativeWithIntrinsicBounds(this.getCompoundDrawablesRelative()[0], null, drawable, null);
        }

    }

    /**
     * Trims leading and trailing whitespace, and returns an empty string when there is no text, so
     * callers never get null.
     */
    public final String getQuery() {
        Editable text = this.getText();
        String query;
        if (text != null) {
            CharSequence trimmed;
            if ((trimmed = StringsKt.trim(text)) != null) {
                query = trimmed.toString();
                return query == null ? "" : query;
            }
        }

        query = null;
        return query == null ? "" : query;
    }

    public final SearchSuggestionListener getSearchSuggestionListener() {
        return searchSuggestionListener;
    }

    @Override
    public final void onEditorAction(int actionCode) {
        super.onEditorAction(actionCode);
        // Only the search action submits. The listener must be a MainActivity, since it is cast to
        // one.
        if (actionCode == EditorInfo.IME_ACTION_SEARCH) {
            SearchSuggestionListener listener = searchSuggestionListener;
            if (listener != null) {
                String query = this.getQuery();
                ((MainActivity) listener).search(query);
            }
        }

    }

    @Override
    public final boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Back released while focused drops focus before the default pre-IME handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && this.hasFocus()) {
            this.clearFocus();
        }

        return super.onKeyPreIme(keyCode, event);
    }

    @Override
    public final void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(state);
        // The restored text may not match the current icon, so the end icon is picked again.
        this.refreshDrawables();
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        boolean isQueryEmpty = (text == null || text.length() == 0);
        // The icon needs changing only when the text switches between empty and non-empty.
        if (queryEmpty != isQueryEmpty) {
            queryEmpty = isQueryEmpty;
            this.refreshDrawables();
        }

        // Every text change pushes the trimmed query into the view model's queryFlow. This also
        // requires the listener to be a MainActivity.
        SearchSuggestionListener listener = searchSuggestionListener;
        if (listener != null) {
            String query = this.getQuery();

            MainActivity activity = (MainActivity) listener;
            activity.getSharedViewModel().queryFlow.setValue(query);
        }

    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_UP events with a visible end drawable are tested as a clear tap. All other
        // events get the default handling.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Drawable endDrawable = this.getCompoundDrawablesRelative()[2];
            if (endDrawable == null) {
                return super.onTouchEvent(event);
            }

            if (!endDrawable.isVisible()) {
                return super.onTouchEvent(event);
            }

            // Only a tap inside the end drawable clears the text.
            int iconLeft;
            int iconRight;
            // With right-to-left layout, the icon sits after the left padding. Otherwise it ends at
            // the right padding. Both bounds are inclusive, e.g. width 500, icon 48, padding 16
            // gives 436..484.
            if (this.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                iconLeft = this.getPaddingLeft();
                iconRight = this.getPaddingLeft() + endDrawable.getBounds().width();
                int touchX = (int) event.getX();
                if (iconLeft > touchX || touchX > iconRight) {
                    return super.onTouchEvent(event);
                }
            } else {
                iconLeft = this.getWidth() - endDrawable.getBounds().width() - this.getPaddingRight();
                iconRight = this.getWidth() - this.getPaddingRight();
                int touchX = (int) event.getX();
                if (iconLeft > touchX || touchX > iconRight) {
                    return super.onTouchEvent(event);
                }
            }

            // A hit counts as a click for accessibility and sound, and the event is consumed even
            // when the text is already empty, as when the voice icon is tapped.
            this.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_CLICKED);
            this.playSoundEffect(SoundEffectConstants.CLICK);
            CharSequence text = this.getText();
            if (text != null && text.length() != 0) {
                Editable editable = this.getText();
                if (editable != null) {
                    // Clearing runs onTextChanged, which swaps the icon and pushes the empty
                    // query.
                    editable.clear();
                }
            }

            return true;
        } else {
            return super.onTouchEvent(event);
        }
    }

    public final void setQuery(String value) {
        Editable text = this.getText();
        if (!Objects.equals(value, text != null ? text.toString() : null)) {
            this.setText(value);
            // The text is replaced only when it differs, so setting the current query fires no
            // text change; the cursor then moves to the end of the new text.
            this.setSelection(value.length());
        }

    }

    public final void setSearchSuggestionListener(SearchSuggestionListener value) {
        // Passing null stops both query pushes and search submission.
        searchSuggestionListener = value;
    }

    public final void setVoiceSearchEnabled(boolean value) {
        voiceSearchEnabled = value;
        // Refreshes the icon at once, so toggling voice search shows or hides the microphone right
        // away.
        this.refreshDrawables();
    }
}
