// Library internals that ThumbnailSeekBar.setUri inlined (Glide.with(context).asBitmap().load(uri):
// Glide.with, RequestManager.asBitmap and RequestBuilder.load(Uri)), kept out of the build; the app
// calls the library instead.
package com.ralnerel.subtitlewithmovie.player.widget;

final class ThumbnailSeekBarLib {

    /**
     * A null context fails here with the long message before Glide is reached; otherwise the
     * RequestManager for that context builds a Bitmap request and loads uri into it.
     */
    static RequestBuilder load(Context context, Uri uri) {
        Preconditions.checkNotNull(context, "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
        Glide glide = Glide.get(context);
        RequestManager requestManager = glide.requestManagerRetriever.get(context);
        RequestBuilder bitmapRequest = new RequestBuilder(requestManager.glide, requestManager, Bitmap.class, requestManager.context).apply(RequestManager.DECODE_TYPE_BITMAP);
        RequestBuilder loadRequest = bitmapRequest.loadGeneric(uri);
        // Only URIs with scheme android.resource get applyResourceThemeAndSignature on the load
        // request; every other scheme returns the loadGeneric result as it is.
        if ("android.resource".equals(uri.getScheme())) {
            loadRequest = bitmapRequest.applyResourceThemeAndSignature(loadRequest);
        }
        return loadRequest;
    }
}
