// Library internals that LibraryAdapter inlined (Glide RequestManager.as(Drawable.class) and
// RequestBuilder.load(Uri) with its android.resource theme/signature step), kept out of the build;
// the app calls the library instead.
package app.subtitle.ui;

final class LibraryAdapterLib {

    static com.bumptech.glide.j_2 load(com.bumptech.glide.l_2 requestManager, Uri path) {
                com.bumptech.glide.j_2 builder = new com.bumptech.glide.j_2(requestManager.x, requestManager,
                        Drawable.class, requestManager.y);
                com.bumptech.glide.j_2 loaded = builder.B(path);
                if ("android.resource".equals(path.getScheme())) {
                    loaded = builder.w(loaded);
                }
        return loaded;
    }
}
