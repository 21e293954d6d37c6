/*
 * Supplies the INSERT SQL and the column bindings for VideoItem and StreamDetails entities, chosen
 * once by kind. Room's base adapter compiles createQuery's text into a statement, and callers such
 * as StreamDetailsDao.insert pass that statement to bind before executing it. Kinds 0 and 1 bind
 * identically and differ only in how a clash on an existing key is handled. For StreamDetails, the
 * provider class and the two link lists are turned into strings, the lists through the converters
 * of the owning DAO, so dao must be a StreamDetailsDao whenever kind is neither 0 nor 1.
 */
package app.data.db;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.compat.CompositeHandler;

import com.ralnerel.subtitlewithmovie.data.db.AppDatabase;
import com.ralnerel.subtitlewithmovie.data.model.StreamDetails;
import com.ralnerel.subtitlewithmovie.data.model.VideoItem;

/**
 * Binds one entity into a prepared INSERT. The binding order in bind must match the column list in createQuery:
 * positions 1 to 11 for VideoItem and 1 to 8 for StreamDetails.
 */
public final class EntityInsertAdapter extends EntityInsertionAdapter {
   /**
    * dao is read only by the StreamDetails branch of bind, which casts it; the VideoItem kinds
    * never touch it.
    */
   public EntityInsertAdapter(Object dao, AppDatabase database,
           int kind) {
      super(database);
      this.kind = kind;
      this.dao = dao;
   }

   @Override
   public final String createQuery() {
      switch (kind) {
         case 0:
            // nullif(?, 0) turns an id of 0 into NULL, so SQLite picks a fresh rowid: a VideoItem
            // with id 0 gets the next free id, one with id 7 keeps 7. OR REPLACE first deletes any
            // row that clashes on a unique key, then inserts.
            return "INSERT OR REPLACE INTO `VideoItem` (`id`,`name`,`duration`,`path`,`streamDetailsId`,`time_stamp`,`checked`,`playbackSpeed`,`subtitleTrackIndex`,`position`,`local_subtitle`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
         case 1:
            // Plain INSERT uses SQLite's default ABORT handling, so an id that already exists
            // raises a constraint error instead of replacing the row.
            return "INSERT INTO `VideoItem` (`id`,`name`,`duration`,`path`,`streamDetailsId`,`time_stamp`,`checked`,`playbackSpeed`,`subtitleTrackIndex`,`position`,`local_subtitle`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
         default:
            // No nullif here, so only a null id lets SQLite choose the key; an id of 0 is stored
            // as 0.
            return "INSERT OR REPLACE INTO `StreamDetails` (`id`,`provider`,`title`,`cover`,`url`,`releaseData`,`data`,`downloadData`) VALUES (?,?,?,?,?,?,?,?)";
      }
   }

   @Override
   public final void bind(SupportSQLiteStatement statement, Object entity) {
      switch (kind) {
         case 0: {
            final VideoItem item = (VideoItem) entity;
            // Position 1 pairs with the nullif in the SQL, so 0 here means "assign a new id".
            statement.bindLong(1, item.getId());
            if (item.getName() == null) statement.bindNull(2);
            else statement.bindString(2, item.getName());
            statement.bindLong(3, item.getDuration());
            // The path is bound with bindString and no null check, unlike the nullable columns
            // around it, so the converted string must be present.
            final String path = CompositeHandler.uriToString(item.getPath());
            statement.bindString(4, path);
            if (item.getStreamDetailsId() == null) statement.bindNull(5);
            else statement.bindLong(5, item.getStreamDetailsId());
            if (item.getTimeStamp() == null) statement.bindNull(6);
            else statement.bindLong(6, item.getTimeStamp());
            // The Boolean is stored as an integer: true becomes 1, false becomes 0, and null stays
            // NULL.
            final Integer checkedValue;
            if (item.getChecked() == null) {
               checkedValue = null;
            } else if (item.getChecked()) {
               checkedValue = 1;
            } else checkedValue = 0;
            if (checkedValue == null) statement.bindNull(7);
            else statement.bindLong(7, checkedValue);
            if (item.getPlaybackSpeed() == null) statement.bindNull(8);
            else statement.bindDouble(8, item.getPlaybackSpeed());
            if (item.getSubtitleTrackIndex() == null) statement.bindNull(9);
            else statement.bindLong(9, item.getSubtitleTrackIndex());
            if (item.getPosition() == null) statement.bindNull(10);
            else statement.bindLong(10, item.getPosition());
            // The local subtitle list is stored as one comma-joined string; a null join result is
            // written as NULL.
            final String localSubtitles = CompositeHandler.joinWithComma(item.getLocalSubtitles());
            if (localSubtitles == null) statement.bindNull(11);
            else statement.bindString(11, localSubtitles);
            break;

         }
         // Binds exactly as case 0; only the SQL from createQuery differs.
         case 1: {
            final VideoItem item = (VideoItem) entity;
            statement.bindLong(1, item.getId());
            if (item.getName() == null) statement.bindNull(2);
            else statement.bindString(2, item.getName());
            statement.bindLong(3, item.getDuration());
            final String path = CompositeHandler.uriToString(item.getPath());
            statement.bindString(4, path);
            if (item.getStreamDetailsId() == null) statement.bindNull(5);
            else statement.bindLong(5, item.getStreamDetailsId());
            if (item.getTimeStamp() == null) statement.bindNull(6);
            else statement.bindLong(6, item.getTimeStamp());
            final Integer checkedValue;
            if (item.getChecked() == null) {
               checkedValue = null;
            } else if (item.getChecked()) {
               checkedValue = 1;
            } else checkedValue = 0;
            if (checkedValue == null) statement.bindNull(7);
            else statement.bindLong(7, checkedValue);
            if (item.getPlaybackSpeed() == null) statement.bindNull(8);
            else statement.bindDouble(8, item.getPlaybackSpeed());
            if (item.getSubtitleTrackIndex() == null) statement.bindNull(9);
            else statement.bindLong(9, item.getSubtitleTrackIndex());
            if (item.getPosition() == null) statement.bindNull(10);
            else statement.bindLong(10, item.getPosition());
            final String localSubtitles = CompositeHandler.joinWithComma(item.getLocalSubtitles());
            if (localSubtitles == null) statement.bindNull(11);
            else statement.bindString(11, localSubtitles);
            break;

         }
         default: {
            final StreamDetails item = (StreamDetails) entity;
            if (item.getId() == null) statement.bindNull(1);
            else statement.bindLong(1, item.getId());
            // This cast fails with ClassCastException unless the adapter was built with a
            // StreamDetailsDao.
            final StreamDetailsDao parent = (StreamDetailsDao) dao;
            // The provider is stored as its class name, which the readers turn back into a Class
            // with loadSubtitleProviderClass; getProvider() must not be null here.
            final String subtitleProvider = item.getProvider().getName();
            statement.bindString(2, subtitleProvider);
            if (item.getTitle() == null) statement.bindNull(3);
            else statement.bindString(3, item.getTitle());
            if (item.getCover() == null) statement.bindNull(4);
            else statement.bindString(4, item.getCover());
            if (item.getUrl() == null) statement.bindNull(5);
            else statement.bindString(5, item.getUrl());
            if (item.getReleaseData() == null) statement.bindNull(6);
            else statement.bindString(6, item.getReleaseData());
            // Both link lists go through the DAO's converters, the same object the finders use to
            // parse them back, and are bound with no null check.
            final String dataJson = parent.converters.toJson(item.getData());
            statement.bindString(7, dataJson);
            final String downloadDataJson = parent.converters.toJson(item.getDownloadData());
            statement.bindString(8, downloadDataJson);
            break;
         }
      }
   }

   // 0 and 1 write VideoItem rows, any other value writes StreamDetails rows
   public final int kind;
   // owning DAO, whose converters are used for StreamDetails rows
   public final Object dao;
}
