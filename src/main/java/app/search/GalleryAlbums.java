/*
 * Album model for device videos, together with the MediaStore scan that builds the albums. query
 * walks one cursor, keys albums by bucket id in a LinkedHashMap, and fills an album's id, name,
 * cover and path only when its bucket first appears. Every video, including that first one, is
 * appended to its album's albumPhotos. equals, hashCode and toString use id, name, coverUri and
 * albumPhotos but not path.
 */
package app.search;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public final class GalleryAlbums {
    /**
     * Holds the MediaStore bucket id once query fills it; 0 for an album built by the constructor
     * alone.
     */
    public long id;
    /**
     * Final list that query appends to; each entry is a GalleryData for one video, in cursor
     * order.
     */
    public final ArrayList albumPhotos;
    public String coverUri;
    public String name;
    // Folder of the album's videos (from the first video's file path).
    public String path = "";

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
        return this.id == galleryAlbums.id && Intrinsics.areEqual(this.name, galleryAlbums.name) && Intrinsics.areEqual(this.coverUri, galleryAlbums.coverUri) && Intrinsics.areEqual(this.albumPhotos, galleryAlbums.albumPhotos);
    }

    public final int hashCode() {
        long idValue = this.id;
        // Combines the fields as ((idHash * 31 + name) * 31 + coverUri) * 31 + albumPhotos,
        // leaving path out to match equals.
        return this.albumPhotos.hashCode() + ((((int) (idValue ^ (idValue >>> 32))) * 31 + this.name.hashCode()) * 31 + this.coverUri.hashCode()) * 31;
    }

    public final String toString() {
        return "GalleryAlbums(id=" + this.id + ", name=" + this.name + ", coverUri=" + this.coverUri + ", albumPhotos=" + this.albumPhotos + ")";
    }

    /**
     * The device's videos grouped by folder (MediaStore bucket), newest first. Each album's cover
     * is its newest video; its photos are its videos as GalleryData.
     */
    public static List<GalleryAlbums> query(ContentResolver contentResolver) {
        Uri collection = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {MediaStore.Video.Media._ID, MediaStore.Video.Media.BUCKET_ID,
                MediaStore.Video.Media.BUCKET_DISPLAY_NAME, MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.TITLE, MediaStore.Video.Media.DURATION};
        // LinkedHashMap keeps buckets in first-seen order, and with the DESC sort that means each
        // album sits at the position of its newest video.
        LinkedHashMap<Long, GalleryAlbums> albums = new LinkedHashMap<>();
        Cursor cursor = contentResolver.query(collection, projection, null, null,
                MediaStore.Video.Media.DATE_ADDED + " DESC");
        // ContentResolver.query can return null; an empty list is returned in that case.
        if (cursor == null) {
            return new ArrayList<>();
        }
        try {
            while (cursor.moveToNext()) {
                // Columns are read by position, so these indexes must follow the projection order:
                // 0 _ID, 1 BUCKET_ID, 2 BUCKET_DISPLAY_NAME, 3 DATA, 4 TITLE, 5 DURATION.
                long id = cursor.getLong(0);
                long bucketId = cursor.getLong(1);
                String bucketName = cursor.getString(2);
                String data = cursor.getString(3);
                Uri videoUri = ContentUris.withAppendedId(collection, id);
                GalleryAlbums album = albums.get(bucketId);
                if (album == null) {
                    album = new GalleryAlbums();
                    album.id = bucketId;
                    album.name = bucketName != null ? bucketName : "";
                    album.coverUri = videoUri.toString();
                    // Only the parent folder's last name segment is kept: a DATA of
                    // /sdcard/Movies/Trip/a.mp4 gives a path of Trip. A null DATA or a file with
                    // no parent gives "".
                    File parent = data != null ? new File(data).getParentFile() : null;
                    album.path = parent != null ? parent.getName() : "";
                    albums.put(bucketId, album);
                }
                // Mask 0 keeps every argument as passed; the album name here is the raw bucket
                // name, which may be null, unlike album.name.
                album.albumPhotos.add(new GalleryData(id, cursor.getString(4), bucketName, videoUri, data, cursor.getLong(5), 0));
            }
        } finally {
            cursor.close();
        }
        return new ArrayList<>(albums.values());
    }
}
