/*
 * Supplies the UPDATE SQL and bindings for VideoItem and StreamDetails entities, chosen once by
 * kind. Each statement rewrites every column, id included, and finds the row by the entity's id in
 * one extra, final placeholder, so bind fills 12 positions for VideoItem and 9 for StreamDetails.
 * Room's base handle method, called for example by StreamDetailsDao.update, acquires the compiled
 * statement, calls bind, executes it and releases it. As with inserts, the StreamDetails branch
 * reads JSON converters from the owning DAO, so dao must be a StreamDetailsDao for that kind.
 */
package app.data.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.compat.CompositeHandler;

import com.ralnerel.subtitlewithmovie.data.db.AppDatabase;
import com.ralnerel.subtitlewithmovie.data.model.StreamDetails;
import com.ralnerel.subtitlewithmovie.data.model.VideoItem;

public final class EntityUpdateAdapter extends EntityDeletionOrUpdateAdapter {
   public EntityUpdateAdapter(Object dao, AppDatabase database,
           int kind) {
      super(database);
      this.kind = kind;
      this.dao = dao;
   }

   @Override
   public final String createQuery() {
      switch (kind) {
         case 0:
            // UPDATE OR ABORT undoes this statement's changes and raises an error when a
            // constraint fails.
            return "UPDATE OR ABORT `VideoItem` SET `id` = ?,`name` = ?,`duration` = ?,`path` = ?,`streamDetailsId` = ?,`time_stamp` = ?,`checked` = ?,`playbackSpeed` = ?,`subtitleTrackIndex` = ?,`position` = ?,`local_subtitle` = ? WHERE `id` = ?";
         case 1:
            // Plain UPDATE uses SQLite's default conflict handling, which is ABORT, so kinds 0 and
            // 1 behave alike.
            return "UPDATE `VideoItem` SET `id` = ?,`name` = ?,`duration` = ?,`path` = ?,`streamDetailsId` = ?,`time_stamp` = ?,`checked` = ?,`playbackSpeed` = ?,`subtitleTrackIndex` = ?,`position` = ?,`local_subtitle` = ? WHERE `id` = ?";
         default:
            // The id is set to the value it is matched by, so a successful update never changes
            // the row's key.
            return "UPDATE OR ABORT `StreamDetails` SET `id` = ?,`provider` = ?,`title` = ?,`cover` = ?,`url` = ?,`releaseData` = ?,`data` = ?,`downloadData` = ? WHERE `id` = ?";
      }
   }

   @Override
   public final void bind(SupportSQLiteStatement statement, Object entity) {
      switch (kind) {
         case 0: {
            final VideoItem item = (VideoItem) entity;
            // Position 1 sets the id column; position 12 below binds the same value into the WHERE
            // clause.
            statement.bindLong(1, item.getId());
            if (item.getName() == null) statement.bindNull(2);
            else statement.bindString(2, item.getName());
            statement.bindLong(3, item.getDuration());
            // The path is bound with no null check, so the converted string must be present.
            final String path = CompositeHandler.uriToString(item.getPath());
            statement.bindString(4, path);
            if (item.getStreamDetailsId() == null) statement.bindNull(5);
            else statement.bindLong(5, item.getStreamDetailsId());
            if (item.getTimeStamp() == null) statement.bindNull(6);
            else statement.bindLong(6, item.getTimeStamp());
            // The Boolean maps to 1 for true, 0 for false and NULL for null, matching what the
            // insert adapter writes.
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
            // The subtitle list becomes one comma-joined string, or NULL when the join yields
            // null.
            final String localSubtitles = CompositeHandler.joinWithComma(item.getLocalSubtitles());
            if (localSubtitles == null) statement.bindNull(11);
            else statement.bindString(11, localSubtitles);
            // WHERE uses the same id as SET, so VideoItem 7 runs `SET id = 7, ... WHERE id = 7`; a
            // row that does not exist leaves the table unchanged without an error.
            statement.bindLong(12, item.getId());
            break;

         }
         // Binds exactly as case 0; only the SQL text differs.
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
            statement.bindLong(12, item.getId());
            break;

         }
         default: {
            final StreamDetails item = (StreamDetails) entity;
            if (item.getId() == null) statement.bindNull(1);
            else statement.bindLong(1, item.getId());
            // The cast fails unless the adapter was built with a StreamDetailsDao, whose
            // converters serialise the lists.
            final StreamDetailsDao parent = (StreamDetailsDao) dao;
            // The provider's class name is what the readers later pass to
            // loadSubtitleProviderClass.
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
            // Both lists are bound with no null check, so toJson must return a string.
            final String dataJson = parent.converters.toJson(item.getData());
            statement.bindString(7, dataJson);
            final String downloadDataJson = parent.converters.toJson(item.getDownloadData());
            statement.bindString(8, downloadDataJson);
            // A null id binds NULL in WHERE; `id = NULL` matches no row, so the update affects
            // nothing.
            if (item.getId() == null) statement.bindNull(9);
            else statement.bindLong(9, item.getId());
            break;
         }
      }
   }

   // 0 and 1 update VideoItem rows, any other value updates StreamDetails rows
   public final int kind;
   // owning DAO, whose converters are used for StreamDetails rows
   public final Object dao;
}
