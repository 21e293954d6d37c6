/*
 * Bundles several callback and helper roles into one object: the int kind fixed at construction
 * chooses the behaviour, and target holds what that role works on, such as a fragment, a Gson
 * instance, a database or a counter. As a Room open-helper delegate it creates, drops and
 * validates the VideoItem, StreamDetails and StreamLink tables, and starts the database's
 * invalidation tracker on open. As a library, stream or file listener it casts target to a
 * fragment and opens the player, a download, a toast, a preview, a subtitle dialog or a subtitle
 * sheet. Static helpers convert between comma-joined strings and file lists, and between strings
 * and Uris, and load a provider class by name. Instance helpers turn StreamLink lists into JSON
 * and back using the Gson held in target.
 */
package app.compat;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralnerel.subtitlewithmovie.MainActivity;
import com.ralnerel.subtitlewithmovie.data.db.AppDatabase;
import com.ralnerel.subtitlewithmovie.data.model.StreamDetails;
import com.ralnerel.subtitlewithmovie.data.model.StreamLink;
import com.ralnerel.subtitlewithmovie.data.model.VideoItem;
import com.ralnerel.subtitlewithmovie.network.provider.YifySubApi;
import com.ralnerel.subtitlewithmovie.player.PlayerActivity;

import app.model.VideoWrapper;
import app.details.SubtitleSelectFragment;
import app.fragment.LibraryFragment;
import app.fragment.PreviewFragment;
import app.flags.FlagHelper;
import app.subtitle.ui.LibraryCallback;
import app.subtitle.ui.StreamActionListener;
import app.subtitle.ui.SubtitleFileCallback;
import app.exception.ToastUtils;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

// One class serving several roles; kind selects the role of an instance.
public final class CompositeHandler extends RoomOpenHelper.Delegate
        implements
    LibraryCallback, SubtitleFileCallback,
    StreamActionListener {
    /**
     * Selects the role. The switches shown test 6 in the constructor and 20 in onPlay and
     * onPathSelected; any other value takes the default branch.
     */
    public final int kind;
    /**
     * The object the role acts on. Each method casts it to the type it expects, so a target that
     * does not match the kind fails with ClassCastException only when the method is called.
     */
    public Object target;

    public CompositeHandler(int kind, Object target) {
        // Every instance passes schema version 1 to the Room delegate base, whatever role it
        // plays.
        super(1);
        this.kind = kind;
        this.target = target;
    }

    /**
     * Creates its own target: kind 6 gets a new Gson for parseJsonList and toJson, and every other
     * kind gets an AtomicInteger starting at 0.
     */
    public CompositeHandler(int kind) {
        super(1);
        this.kind = kind;
        switch (kind) {
            case 6: {
                this.target = new Gson();
                break;
            }
            default:
                this.target = new AtomicInteger(0);
                break;
        }
    }

    /**
     * Splits on every comma, with no limit and no dropping of empty parts, so "a.srt,b.srt" gives
     * two File objects. A null input returns null rather than an empty list.
     */
    public static ArrayList parseFileList(String joinedPaths) {
        if (joinedPaths == null) return null;
        Iterable paths = (Iterable) StringsKt.split(joinedPaths, new String[]{","}, false, 0);
        // The capacity hint is the collection size when split returns a collection, otherwise 10.
        ArrayList files = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(paths, 10));
        for (String path : (Iterable<String>) paths) {
            files.add(new File(path));
        }
        return files;
    }

    public static Uri parseUri(String uriString) {
        Uri uri = Uri.parse(uriString);
        return uri;
    }

    /**
     * A class name that cannot be found falls back to YifySubApi.class instead of throwing
     * ClassNotFoundException. Other errors from Class.forName, such as a failing static
     * initializer, still propagate.
     */
    public static Class loadSubtitleProviderClass(String className) {
        Class providerClass;
        try {
            providerClass = Class.forName(className);
        } catch (ClassNotFoundException e) {
            providerClass = YifySubApi.class;
        }
        return providerClass;
    }

    /**
     * Returns null for both a null list and an empty list, so parseFileList on the result yields
     * null rather than an empty list. Each element must be a File, because the mapper casts it.
     */
    public static String joinWithComma(List files) {
        if (files == null) return null;
        if (files.isEmpty()) return null;
        // A limit of -1 turns truncation off, so the "..." marker is never appended and every path
        // is joined.
        return CollectionsKt.joinToString((Iterable<Object>) files, ",", "", "", -1, "...", (Function1<Object, CharSequence>) file -> ((File) file).getPath());
    }

    public static String uriToString(Uri uri) {
        String uriString = uri.toString();
        return uriString;
    }

    /**
     * Compares the expected shape of each table with what TableInfo.read finds in the database, in
     * the order VideoItem, StreamDetails, StreamLink. It returns at the first mismatch with a
     * message showing both sides, and returns success only when all three match. The Column
     * arguments are name, type, not-null, primary-key position, default and origin. The expected
     * tables have no foreign keys or indices.
     */
    public static RoomOpenHelper.ValidationResult validateTableSchemas(SupportSQLiteDatabase db) {
        HashMap columns = new HashMap(11);
        // Only VideoItem's id is NOT NULL, which matches its "AUTOINCREMENT NOT NULL" in
        // createAllTables. The other two tables declare id nullable, so their id columns use
        // false.
        columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        columns.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        columns.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, 1));
        columns.put("path", new TableInfo.Column("path", "TEXT", true, 0, null, 1));
        columns.put("streamDetailsId", new TableInfo.Column("streamDetailsId", "INTEGER", false, 0, null, 1));
        columns.put("time_stamp", new TableInfo.Column("time_stamp", "INTEGER", false, 0, null, 1));
        columns.put("checked", new TableInfo.Column("checked", "INTEGER", false, 0, null, 1));
        columns.put("playbackSpeed", new TableInfo.Column("playbackSpeed", "REAL", false, 0, null, 1));
        columns.put("subtitleTrackIndex", new TableInfo.Column("subtitleTrackIndex", "INTEGER", false, 0, null, 1));
        columns.put("position", new TableInfo.Column("position", "INTEGER", false, 0, null, 1));
        columns.put("local_subtitle", new TableInfo.Column("local_subtitle", "TEXT", false, 0, null, 1));
        TableInfo expected = new TableInfo("VideoItem", columns, new HashSet(0), new HashSet(0));
        TableInfo found = TableInfo.read(db, "VideoItem");
        if (!expected.equals(found)) {
            return new RoomOpenHelper.ValidationResult(false, "VideoItem(com.ralnerel.subtitlewithmovie.data.model.VideoItem).\n Expected:\n" + expected + "\n Found:\n" + found);
        } else {
            columns = new HashMap(8);
            columns.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
            columns.put("provider", new TableInfo.Column("provider", "TEXT", true, 0, null, 1));
            columns.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
            columns.put("cover", new TableInfo.Column("cover", "TEXT", true, 0, null, 1));
            columns.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, 1));
            columns.put("releaseData", new TableInfo.Column("releaseData", "TEXT", false, 0, null, 1));
            columns.put("data", new TableInfo.Column("data", "TEXT", true, 0, null, 1));
            columns.put("downloadData", new TableInfo.Column("downloadData", "TEXT", true, 0, null, 1));
            expected = new TableInfo("StreamDetails", columns, new HashSet(0), new HashSet(0));
            found = TableInfo.read(db, "StreamDetails");
            if (!expected.equals(found)) {
                return new RoomOpenHelper.ValidationResult(false, "StreamDetails(com.ralnerel.subtitlewithmovie.data.model.StreamDetails).\n Expected:\n" + expected + "\n Found:\n" + found);
            } else {
                columns = new HashMap(9);
                columns.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
                columns.put("lang", new TableInfo.Column("lang", "TEXT", true, 0, null, 1));
                columns.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
                columns.put("owner", new TableInfo.Column("owner", "TEXT", false, 0, null, 1));
                columns.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
                columns.put("link", new TableInfo.Column("link", "TEXT", true, 0, null, 1));
                columns.put("sub_file", new TableInfo.Column("sub_file", "TEXT", false, 0, null, 1));
                // The defaults must equal SQLite's stored default text exactly, including the
                // quotes around 'NOTHING', or validation fails against tables built by
                // createAllTables.
                columns.put("rating", new TableInfo.Column("rating", "INTEGER", true, 0, "0", 1));
                columns.put("downloadState", new TableInfo.Column("downloadState", "TEXT", true, 0, "'NOTHING'", 1));
                expected = new TableInfo("StreamLink", columns, new HashSet(0), new HashSet(0));
                found = TableInfo.read(db, "StreamLink");
                if (!expected.equals(found)) {
                    return new RoomOpenHelper.ValidationResult(false, "StreamLink(com.ralnerel.subtitlewithmovie.data.model.StreamLink).\n Expected:\n" + expected + "\n Found:\n" + found);
                } else {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
            }
        }
    }

    /**
     * Needs a Gson target, so it works only with instances built by the kind-6 constructor. The
     * anonymous TypeToken keeps the List<StreamLink> element type, so Gson builds StreamLink
     * objects rather than generic maps. A null json string gives null.
     */
    public List parseJsonList(String json) {
        Type listType = new TypeToken<List<StreamLink>>() {}.getType();
        Gson gson = (Gson) this.target;
        Object list = gson.fromJson(json, TypeToken.get(listType));
        return (List) list;
    }

    @Override
    public void onPlay(VideoItem videoItem, StreamDetails streamDetails) {
        // Both branches cast target to LibraryFragment. Kind 20 launches with the fragment's
        // context, and the default branch launches with its hosting activity.
        switch (this.kind) {
            case 20:
                LibraryFragment owner = (LibraryFragment) this.target;
                FlagHelper.startPlayerForVideo(PlayerActivity.sharedSpec, owner.requireContext(), videoItem, streamDetails);
                break;
            default:
                androidx.fragment.app.Fragment fragment = (LibraryFragment) this.target;
                FlagHelper.startPlayerForVideo(PlayerActivity.sharedSpec, fragment.requireActivity(), videoItem, streamDetails);
        }

    }

    @Override
    public void onPathSelected(String path) {
        // For kind 20 the hosting activity must be a MainActivity, which starts a download of the
        // path. Any other kind shows the path in a toast.
        switch (this.kind) {
            case 20:
                ((MainActivity) ((LibraryFragment) this.target).requireActivity()).download(path);
                return;
            default:
                ToastUtils.show(((LibraryFragment) this.target).requireActivity(), path);
                return;
        }
    }

    @Override
    public void onStreamRemoved(StreamDetails info) {
        // Does the same as onStreamChosen: it opens the preview for the given details from the
        // fragment's activity.
        String[] blockedWords = MainActivity.blockedWords;
        PreviewFragment.open(((LibraryFragment) this.target).requireActivity(), info);
    }

    @Override
    public void onItemSelected(VideoWrapper item) {
        // The dialog gets only the video's id, under the key "id", and is shown with an empty tag
        // through the activity's fragment manager.
        VideoItem video = item.video;
        SubtitleSelectFragment dialog = new SubtitleSelectFragment();
        Bundle arguments = new Bundle();
        arguments.putLong("id", video.getId());
        dialog.setArguments(arguments);
        dialog.show(((LibraryFragment) this.target).requireActivity().getSupportFragmentManager(), "");
    }

    @Override
    public void onStreamChosen(StreamDetails streamDetails) {
        String[] blockedWords = MainActivity.blockedWords;
        PreviewFragment.open(((LibraryFragment) this.target).requireActivity(), streamDetails);
    }

    /**
     * target must be a PreviewFragment here. The subtitle sheet opens for the chosen file, and its
     * second argument is null.
     */
    @Override
    public void onFileSelected(File file) {
        ((PreviewFragment) target).showSubtitleSheet(file, null);
    }

    // Kind 5: RoomOpenHelper.Delegate of AppDatabase_Impl (target), as Room's generated code has it.
    @Override
    public void createAllTables(SupportSQLiteDatabase db) {
        // IF NOT EXISTS makes a repeated call harmless. The last two statements record the schema
        // identity hash in Room's master table under the fixed row id 42, which Room checks when
        // the database is opened.
        db.execSQL("CREATE TABLE IF NOT EXISTS `VideoItem` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `duration` INTEGER NOT NULL, `path` TEXT NOT NULL, `streamDetailsId` INTEGER, `time_stamp` INTEGER, `checked` INTEGER, `playbackSpeed` REAL, `subtitleTrackIndex` INTEGER, `position` INTEGER, `local_subtitle` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `StreamDetails` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `provider` TEXT NOT NULL, `title` TEXT NOT NULL, `cover` TEXT NOT NULL, `url` TEXT NOT NULL, `releaseData` TEXT, `data` TEXT NOT NULL, `downloadData` TEXT NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `StreamLink` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `lang` TEXT NOT NULL, `title` TEXT NOT NULL, `owner` TEXT, `description` TEXT, `link` TEXT NOT NULL, `sub_file` TEXT, `rating` INTEGER NOT NULL DEFAULT 0, `downloadState` TEXT NOT NULL DEFAULT 'NOTHING')");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5c1f0e6a9b3d4e2f8a7c6b5d4e3f2a1b')");
    }

    @Override
    public void dropAllTables(SupportSQLiteDatabase db) {
        // Drops only the three entity tables. room_master_table stays, and createAllTables
        // rewrites its row with INSERT OR REPLACE.
        db.execSQL("DROP TABLE IF EXISTS `VideoItem`");
        db.execSQL("DROP TABLE IF EXISTS `StreamDetails`");
        db.execSQL("DROP TABLE IF EXISTS `StreamLink`");
    }

    /**
     * No extra work is needed on first creation, because the tables come from createAllTables.
     */
    @Override
    public void onCreate(SupportSQLiteDatabase db) {
    }

    /**
     * target must be the AppDatabase. Its invalidation tracker starts here, on the opened
     * database, so that observers are told about table changes.
     */
    @Override
    public void onOpen(SupportSQLiteDatabase db) {
        ((AppDatabase) target).internalInitInvalidationTracker(db);
    }

    /**
     * Validation lives in the static method so the same check can be called without an instance.
     */
    @Override
    public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        return validateTableSchemas(db);
    }

    /**
     * The counterpart of parseJsonList and it also uses the Gson in target. Gson takes element
     * types from the runtime objects, since the list's generic type is erased.
     */
    public String toJson(List streamLinks) {
        String json = ((Gson) this.target).toJson(streamLinks);
        return json;
    }

}
