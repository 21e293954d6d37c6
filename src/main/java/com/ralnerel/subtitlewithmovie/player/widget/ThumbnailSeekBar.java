/*
 * A media time bar that shows a 200 by 200 pixel popup above the thumb while the user drags,
 * holding a preview image for the dragged position. onScrubStart creates the popup once.
 * onScrubMove moves it and shows the cached bitmap for that position, or a placeholder if there is
 * none. onScrubStop dismisses it. setMediaDuration launches a ThumbnailCacheLoader coroutine for
 * this bar whenever the duration changes, and setUri stores the Glide bitmap request for the
 * media.
 */
package com.ralnerel.subtitlewithmovie.player.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.LruCache;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.core.content.ContextCompat;

import com.ralnerel.subtitlewithmovie.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import androidx.media3.ui.DefaultTimeBar;
import androidx.media3.ui.TimeBar;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import app.thumbnail.ThumbnailCacheLoader;

public final class ThumbnailSeekBar extends DefaultTimeBar implements TimeBar.OnScrubListener {
    /**
     * Keys are rounded positions; with the default entry size of 1, this holds at most 100 bitmaps
     * and evicts the least recently used.
     */
    public final LruCache bitmapCache = new LruCache(100);
    public PopupWindow popupWindow = null;
    /**
     * Stays -1 until setMediaDuration is called; onScrubMove divides by this value to place the
     * popup.
     */
    public long mediaDuration = -1L;
    public RequestBuilder<Bitmap> thumbnailRequest;

    public ThumbnailSeekBar(Context context, AttributeSet attributeSet) {
        // The same attribute set styles both the view and the time bar, and registering itself as
        // listener is what sends scrub callbacks to this class.
        super(context, attributeSet, 0, attributeSet, 0);
        this.addListener(this);
    }

    @Override
    public final void onScrubMove(TimeBar timeBar, long position) {
        long duration = this.mediaDuration;
        float fraction = (float) position / (float) duration;
        int[] location = new int[2];
        getLocationOnScreen(location);
        float x = location[0];
        // Subtracting 100, half the popup width, centers the popup on the thumb, and the y offset
        // puts its top 100 pixels above the bar; for example, a bar at x 40 with width 1000 and
        // fraction 0.5 gives popupX 440.
        int popupX = (int) (x + getWidth() * fraction) - 100;
        int popupY = location[1] - 100;
        PopupWindow popupWindow = this.popupWindow;
        if (popupWindow != null) {
            if (!popupWindow.isShowing()) {
                popupWindow.showAtLocation(this, Gravity.NO_GRAVITY, popupX, popupY);
            } else {
                // Width and height of -1 keep the popup's current size while it moves.
                popupWindow.update(popupX, popupY, -1, -1);
            }
        }
        // Thumbnails are cached at steps of 10000, so round the position down to one.
        long thumbnailPosition = position / 10000L * 10000L;
        // For example, 23456 becomes 20000; a cache miss shows the placeholder instead.
        Bitmap thumbnailBitmap = (Bitmap) bitmapCache.get(thumbnailPosition);
        PopupWindow currentPopup = this.popupWindow;
        View contentView;
        if (currentPopup != null) {
            contentView = currentPopup.getContentView();
        } else {
            contentView = null;
        }

        ImageView imageView;
        if (contentView instanceof ImageView) {
            imageView = (ImageView) contentView;
        } else {
            imageView = null;
        }
        if (thumbnailBitmap == null) {
            if (imageView != null) {
                imageView.setImageResource(R.drawable.placeholder);
            }
        } else if (imageView != null) {
            imageView.setImageBitmap(thumbnailBitmap);
        }


    }

    @Override
    public final void onScrubStart(TimeBar timeBar, long position) {
        // The popup is built only on the first drag and reused afterwards, since onScrubStop only
        // dismisses it.
        if (this.popupWindow == null) {
            ImageView imageView = new ImageView(this.getContext());
            imageView.setLayoutParams(new FrameLayout.LayoutParams(200, 200));
            imageView.setImageResource(R.drawable.placeholder);
            PopupWindow popupWindow = new PopupWindow(imageView, 200, 200);
            popupWindow.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this.getContext(), android.R.color.transparent)));
            popupWindow.setOutsideTouchable(true);
            this.popupWindow = popupWindow;
        }

    }

    @Override
    public final void onScrubStop(TimeBar timeBar, long position, boolean canceled) {
        PopupWindow popupWindow = this.popupWindow;
        if (popupWindow != null) {
            popupWindow.dismiss();
        }

    }

    public final void setMediaDuration(long value) {
        if (value != this.mediaDuration) {
            this.mediaDuration = value;
            // Setting the same duration again launches nothing; each change starts a new loader on
            // the default dispatcher, and no reference to the job is kept.
            BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ThumbnailCacheLoader(this));
        }
    }

    public final void setUri(Uri uri) {
        Context context = this.getContext();
        // Only builds the request; nothing is loaded here.
        RequestBuilder<Bitmap> loadRequest = Glide.with(context).asBitmap().load(uri);

        this.thumbnailRequest = loadRequest;
    }
}
