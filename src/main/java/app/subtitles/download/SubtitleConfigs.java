/*
 * Builds a Media3 subtitle configuration for a local file. The MIME type is chosen from the file's
 * extension, and the configuration carries the given language and the file name as its label.
 */
package app.subtitles.download;

import android.content.Context;
import android.net.Uri;

import androidx.media3.common.MediaItem;
import androidx.media3.common.MimeTypes;

import java.io.File;
import java.util.Locale;

/** Builds the player's subtitle configuration for a subtitle file on the device. */
public final class SubtitleConfigs {

    public static MediaItem.SubtitleConfiguration fromFile(Context context, File file, String language) {
        // The name is lower-cased in the root locale, so ".VTT" or ".Ass" still match.
        String name = file.getName().toLowerCase(Locale.ROOT);
        // SubRip is the fallback for any name that does not end in .vtt, .ass or .ssa.
        String mimeType = MimeTypes.APPLICATION_SUBRIP;
        if (name.endsWith(".vtt")) {
            mimeType = MimeTypes.TEXT_VTT;
        } else if (name.endsWith(".ass") || name.endsWith(".ssa")) {
            mimeType = MimeTypes.TEXT_SSA;
        }
        return new MediaItem.SubtitleConfiguration.Builder(Uri.fromFile(file))
                .setMimeType(mimeType)
                .setLanguage(language)
                .setLabel(file.getName())
                .build();
    }
}
