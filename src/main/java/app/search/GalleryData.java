/*
 * Value object for one device video shown in the gallery. The constructor's bit mask swaps chosen
 * arguments for defaults before they are stored. Fields that the constructor does not take are
 * fixed: albumId 0, not selected, enabled, mediaType 1, and an empty dateAdded. equals and
 * hashCode cover every field, including the mutable ones, so changing a field changes equality and
 * hash.
 */
package app.search;

import android.net.Uri;

import kotlin.jvm.internal.Intrinsics;

public final class GalleryData {
    public String albumName;
    public long albumId;
    public String dateAdded;
    public long duration;
    public String data;
    public long id;
    public final boolean isEnabled;
    /**
     * Mutable and part of equals and hashCode, so an instance must not have it changed while it is
     * held in a hash-based set or map.
     */
    public boolean isSelected;
    public int mediaType;
    public String title;
    public Uri videoUri;

    /**
     * defaultsMask bits: 1 resets id to 0, 2 title to "", 4 albumName to "", 8 videoUri to null,
     * 16 data to "", 512 duration to 0; other bits have no effect. For example, mask 10 (8 | 2)
     * blanks the title and nulls the Uri and keeps the rest.
     */
    public GalleryData(long id, String title, String albumName, Uri videoUri, String data, long duration, int defaultsMask) {
        id = (defaultsMask & 1) != 0 ? 0L : id;
        title = (defaultsMask & 2) != 0 ? "" : title;
        albumName = (defaultsMask & 4) != 0 ? "" : albumName;
        videoUri = (defaultsMask & 8) != 0 ? null : videoUri;
        data = (defaultsMask & 16) != 0 ? "" : data;
        duration = (defaultsMask & 512) != 0 ? 0L : duration;
        this.id = id;
        this.title = title;
        this.albumName = albumName;
        this.videoUri = videoUri;
        this.data = data;
        this.albumId = 0L;
        this.isSelected = false;
        this.isEnabled = true;
        this.mediaType = 1;
        this.duration = duration;
        this.dateAdded = "";
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GalleryData)) {
            return false;
        }
        GalleryData galleryData = (GalleryData) obj;
        return this.id == galleryData.id && Intrinsics.areEqual(this.title, galleryData.title) && Intrinsics.areEqual(this.albumName, galleryData.albumName) && Intrinsics.areEqual(this.videoUri, galleryData.videoUri) && Intrinsics.areEqual(this.data, galleryData.data) && this.albumId == galleryData.albumId && this.isSelected == galleryData.isSelected && this.isEnabled == galleryData.isEnabled && this.mediaType == galleryData.mediaType && this.duration == galleryData.duration && Intrinsics.areEqual(this.dateAdded, galleryData.dateAdded);
    }

    public final int hashCode() {
        long idValue = this.id;
        String titleValue = this.title;
        // Uses the usual multiply-by-31 combination; null strings and a null Uri count as 0, so a
        // null videoUri from mask bit 8 hashes without error.
        int result = ((int) (idValue ^ (idValue >>> 32)) * 31 + (titleValue == null ? 0 : titleValue.hashCode())) * 31;
        String albumNameValue = this.albumName;
        result = (result + (albumNameValue == null ? 0 : albumNameValue.hashCode())) * 31;
        Uri uri = this.videoUri;
        result = (result + (uri == null ? 0 : uri.hashCode())) * 31;
        String dataValue = this.data;
        result = (result + (dataValue == null ? 0 : dataValue.hashCode())) * 31;
        long albumIdValue = this.albumId;
        // Each long is folded to an int by XOR of its high and low halves, and each boolean adds 1
        // or 0.
        result = ((result + (int) (albumIdValue ^ (albumIdValue >>> 32))) * 31 + (this.isSelected ? 1 : 0)) * 31;
        result = ((result + (this.isEnabled ? 1 : 0)) * 31 + this.mediaType) * 31;
        long durationValue = this.duration;
        String dateAddedValue = this.dateAdded;
        return (result + (int) (durationValue ^ (durationValue >>> 32))) * 31 + (dateAddedValue == null ? 0 : dateAddedValue.hashCode());
    }

    public final String toString() {
        // Prints all eleven fields in the same order that equals checks them.
        StringBuilder sb = new StringBuilder("GalleryData(id=");
        sb.append(this.id);
        sb.append(", title=");
        sb.append(this.title);
        sb.append(", albumName=");
        sb.append(this.albumName);
        sb.append(", videoUri=");
        sb.append(this.videoUri);
        sb.append(", data=");
        sb.append(this.data);
        sb.append(", albumId=");
        sb.append(this.albumId);
        sb.append(", isSelected=");
        sb.append(this.isSelected);
        sb.append(", isEnabled=");
        sb.append(this.isEnabled);
        sb.append(", mediaType=");
        sb.append(this.mediaType);
        sb.append(", duration=");
        sb.append(this.duration);
        sb.append(", dateAdded=");
        return sb.append(this.dateAdded).append(')').toString();
    }
}
