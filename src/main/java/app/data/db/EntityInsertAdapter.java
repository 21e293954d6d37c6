package app.data.db;

import E1.c_2;

import J1.j_2;

import app.compat.CompositeHandler;

import com.ralnerel.subtitlewithmovie.data.db.AppDatabase;
import com.ralnerel.subtitlewithmovie.data.model.StreamDetails;
import com.ralnerel.subtitlewithmovie.data.model.VideoItem;

/**
 * Binds one entity into a prepared INSERT. The binding order in b must match the column list in d:
 * positions 1 to 11 for VideoItem and 1 to 8 for StreamDetails.
 */
public final class EntityInsertAdapter extends c_2 {
   public EntityInsertAdapter(Object object, AppDatabase database,
           int kind) {
      super(database, 1);
      this.kind = kind;
      this.dao = object;
   }

   @Override
   public final String d() {
      switch (kind) {
         case 0:
            // nullif(?, 0) turns an id of 0 into NULL and leaves other ids unchanged, e.g. 0 →
            // NULL and 7 → 7. OR REPLACE overwrites a row with a clashing key instead of failing.
            return "INSERT OR REPLACE INTO `VideoItem` (`id`,`name`,`duration`,`path`,`streamDetailsId`,`time_stamp`,`checked`,`playbackSpeed`,`subtitleTrackIndex`,`position`,`local_subtitle`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
         case 1:
            // Plain INSERT, so a clashing key makes the statement fail instead of replacing the
            // row.
            return "INSERT INTO `VideoItem` (`id`,`name`,`duration`,`path`,`streamDetailsId`,`time_stamp`,`checked`,`playbackSpeed`,`subtitleTrackIndex`,`position`,`local_subtitle`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
         default:
            // There is no nullif here, so the StreamDetails id is stored exactly as given.
            return "INSERT OR REPLACE INTO `StreamDetails` (`id`,`provider`,`title`,`cover`,`url`,`releaseData`,`data`,`downloadData`) VALUES (?,?,?,?,?,?,?,?)";
      }
   }

   @Override
   public final void b(j_2 statement, Object entity) {
      switch (kind) {
         case 0: {
            final VideoItem item = (VideoItem) entity;
            statement.B(1, item.getId());
            if (item.getName() == null) statement.o(2);
            else statement.E(item.getName(), 2);
            statement.B(3, item.getDuration());
            // The path is always converted and bound as text. There is no null branch for it.
            final String uriToString = CompositeHandler.uriToString(item.getPath());
            statement.E(uriToString, 4);
            if (item.getStreamDetails() == null) statement.o(5);
            else statement.B(5, item.getStreamDetails());
            if (item.getTimeStamp() == null) statement.o(6);
            else statement.B(6, item.getTimeStamp());
            // The Boolean is stored as an integer: true → 1, false → 0, and null stays null.
            final Integer checkedValue;
            if (item.getChecked() == null) {
               checkedValue = null;
            } else if (item.getChecked()) {
               checkedValue = 1;
            } else checkedValue = 0;
            if (checkedValue == null) statement.o(7);
            else statement.B(7, checkedValue);
            if (item.getPlaybackSpeed() == null) statement.o(8);
            else statement.q(8, item.getPlaybackSpeed());
            if (item.getSubtitleTrackIndex() == null) statement.o(9);
            else statement.B(9, item.getSubtitleTrackIndex());
            if (item.getPosition() == null) statement.o(10);
            else statement.B(10, item.getPosition());
            final String joinWithComma = CompositeHandler.joinWithComma(item.getLocalSubtitles());
            if (joinWithComma == null) statement.o(11);
            else statement.E(joinWithComma, 11);
            break;

         }
         case 1: {
            final VideoItem item = (VideoItem) entity;
            statement.B(1, item.getId());
            if (item.getName() == null) statement.o(2);
            else statement.E(item.getName(), 2);
            statement.B(3, item.getDuration());
            final String uriToString = CompositeHandler.uriToString(item.getPath());
            statement.E(uriToString, 4);
            if (item.getStreamDetails() == null) statement.o(5);
            else statement.B(5, item.getStreamDetails());
            if (item.getTimeStamp() == null) statement.o(6);
            else statement.B(6, item.getTimeStamp());
            final Integer checkedValue;
            if (item.getChecked() == null) {
               checkedValue = null;
            } else if (item.getChecked()) {
               checkedValue = 1;
            } else checkedValue = 0;
            if (checkedValue == null) statement.o(7);
            else statement.B(7, checkedValue);
            if (item.getPlaybackSpeed() == null) statement.o(8);
            else statement.q(8, item.getPlaybackSpeed());
            if (item.getSubtitleTrackIndex() == null) statement.o(9);
            else statement.B(9, item.getSubtitleTrackIndex());
            if (item.getPosition() == null) statement.o(10);
            else statement.B(10, item.getPosition());
            final String joinWithComma = CompositeHandler.joinWithComma(item.getLocalSubtitles());
            if (joinWithComma == null) statement.o(11);
            else statement.E(joinWithComma, 11);
            break;

         }
         default: {
            final StreamDetails item = (StreamDetails) entity;
            if (item.getId() == null) statement.o(1);
            else statement.B(1, item.getId());
            final StreamDetailsDao parent = (StreamDetailsDao) dao;
            // Provider must be non-null. Its class name is stored here and read back through
            // loadSubtitleProviderClass.
            final String subtitleProvider = item.getProvider().getName();
            statement.E(subtitleProvider, 2);
            if (item.getTitle() == null) statement.o(3);
            else statement.E(item.getTitle(), 3);
            if (item.getCover() == null) statement.o(4);
            else statement.E(item.getCover(), 4);
            if (item.getUrl() == null) statement.o(5);
            else statement.E(item.getUrl(), 5);
            if (item.getReleaseData() == null) statement.o(6);
            else statement.E(item.getReleaseData(), 6);
            // Both link lists are serialized with the owning DAO's converters, so for this kind
            // dao must be a StreamDetailsDao.
            final String json2 = parent.converters.toJson2(item.getData());
            statement.E(json2, 7);
            final String streamLinkListToJson = parent.converters.toJson2(item.getDownloadData());
            statement.E(streamLinkListToJson, 8);
            break;
         }
      }
   }

   // 0 and 1 write VideoItem rows, any other value writes StreamDetails rows
   public final int kind;
   // owning DAO, whose converters are used for StreamDetails rows
   public final Object dao;
}
