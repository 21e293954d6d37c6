/*
 * Builds and binds the one-row DELETE statement for StreamDetails or VideoItem entities, chosen by
 * kind. Room's base adapter compiles the SQL from createQuery, and bind fills its single
 * placeholder with the entity's id before each execution.
 */
package app.data.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ralnerel.subtitlewithmovie.data.db.AppDatabase;
import com.ralnerel.subtitlewithmovie.data.model.StreamDetails;
import com.ralnerel.subtitlewithmovie.data.model.VideoItem;

public final class EntityDeleteAdapter extends EntityDeletionOrUpdateAdapter {
   public EntityDeleteAdapter(AppDatabase database, int kind) {
      super(database);
      this.kind = kind;
   }

   @Override
   public final String createQuery() {
      switch (kind) {
         case 0:
            return "DELETE FROM `StreamDetails` WHERE `id` = ?";
         default:
            return "DELETE FROM `VideoItem` WHERE `id` = ?";
      }
   }

   @Override
   public final void bind(SupportSQLiteStatement statement, Object entity) {
      switch (kind) {
         case 0: {
            StreamDetails item = (StreamDetails) entity;
            // A null id binds NULL, and `id = NULL` is never true in SQL, so such an entity
            // deletes nothing.
            if (item.getId() == null) statement.bindNull(1);
            else statement.bindLong(1, item.getId());
            break;
         }
         default: {
            VideoItem item = (VideoItem) entity;
            // The VideoItem id is bound with no null check.
            statement.bindLong(1, item.getId());
            break;
         }
      }
   }

   // 0 deletes StreamDetails rows, any other value deletes VideoItem rows
   public final int kind;
}
