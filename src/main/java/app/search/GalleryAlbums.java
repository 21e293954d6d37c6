package app.search;

import R5.i_2;

import app.util.DataClassHelper;

import java.util.ArrayList;

/**
 * Value type whose equality and hash cover all four fields, including the mutable photo list.
 * Adding a photo or renaming after insertion into a hash set or map changes its hash.
 */
public final class GalleryAlbums {
    public long id;
    public final ArrayList albumPhotos;
    public String coverUri;
    public String name;

    public GalleryAlbums() {
        ArrayList arrayList = new ArrayList();
        this.id = 0L;
        this.name = "";
        this.coverUri = "";
        this.albumPhotos = arrayList;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GalleryAlbums)) {
            return false;
        }
        GalleryAlbums galleryAlbums = (GalleryAlbums) obj;
        return this.id == galleryAlbums.id && i_2.a(this.name, galleryAlbums.name) && i_2.a(this.coverUri, galleryAlbums.coverUri) && i_2.a(this.albumPhotos, galleryAlbums.albumPhotos);
    }

    public final int hashCode() {
        // The id hash folds the high and low 32 bits by XOR, then name, cover and list are mixed
        // in that order.
        long idValue = this.id;
        return this.albumPhotos.hashCode() + DataClassHelper.hashString(this.coverUri, DataClassHelper.hashString(this.name, ((int) (idValue ^ (idValue >>> 32))) * 31, 31), 31);
    }

    public final String toString() {
        return "GalleryAlbums(id=" + this.id + ", name=" + this.name + ", coverUri=" + this.coverUri + ", albumPhotos=" + this.albumPhotos + ")";
    }
}
