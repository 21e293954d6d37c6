/*
 * Reads and writes StreamDetails rows through Room. The constructor wires an insert, a delete and
 * an update adapter to this DAO and its database; insert and update wrap a single adapter call in
 * a transaction, while findById and findByUrl run a one-parameter SELECT and rebuild a
 * StreamDetails from the first row. The converters field is shared: the adapters reach it through
 * their dao reference to write JSON, and the finders use it to parse that JSON back, so write and
 * read formats stay paired. Each of the four methods asserts it is not inside a suspending
 * transaction before touching the database.
 */
package app.data.db;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.compat.CompositeHandler;

import com.ralnerel.subtitlewithmovie.data.db.AppDatabase;
import com.ralnerel.subtitlewithmovie.data.model.StreamDetails;
import com.ralnerel.subtitlewithmovie.data.model.StreamLink;

import java.util.List;

public final class StreamDetailsDao {
	/**
	 * The adapters receive this, so they can read converters; the field initializer has already
	 * run before this body, so converters is set by then. Kind 2 selects the StreamDetails insert
	 * and update, kind 0 the StreamDetails delete.
	 */
	public StreamDetailsDao(AppDatabase _database) {
		database = _database;
		insertAdapter = new EntityInsertAdapter(this, _database, 2);
		deleteAdapter = new EntityDeleteAdapter(_database, 0);
		updateAdapter = new EntityUpdateAdapter(this, _database, 2);
	}

	/**
	 * Returns the rowid reported by executeInsert; because the SQL is INSERT OR REPLACE, an entity
	 * whose id already exists replaces that row.
	 */
	public long insert(final StreamDetails item) {
		database.assertNotSuspendingTransaction();
		database.beginTransaction();
		try {
			final EntityInsertAdapter adapter = insertAdapter;
			// The adapter hands out one reusable compiled statement; releasing it in finally
			// returns it even when bind or executeInsert throws.
			final SupportSQLiteStatement _stmt = adapter.acquire();
			final long _result;
			try {
				adapter.bind(_stmt, item);
				_result = _stmt.executeInsert();
			} finally {
				adapter.release(_stmt);
			}
			// Only marking success commits; if bind or execute throws, this is skipped and
			// endTransaction rolls the insert back.
			database.setTransactionSuccessful();
			return _result;
		} finally {
			database.endTransaction();
		}
	}

	public void update(final StreamDetails item) {
		database.assertNotSuspendingTransaction();
		database.beginTransaction();
		try {
			// handle binds the item into the UPDATE ... WHERE id = ? statement and executes it; an
			// item whose id matches no row changes nothing and raises no error.
			updateAdapter.handle(item);
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	}

	/**
	 * Returns null when no row has this id.
	 */
	public StreamDetails findById(long id) {
		final String _sql = "SELECT * FROM streamdetails WHERE id = ?";
		// Takes a pooled query object with room for one argument; it is handed back in the finally
		// block below, after the cursor is closed.
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
		int _argIndex = 1;
		_statement.bindLong(_argIndex, id);
		database.assertNotSuspendingTransaction();
		final Cursor _cursor = DBUtil.query(database, _statement, false, null);
		try {
			// Columns are found by name, so their order in SELECT * does not matter, but a missing
			// column throws before any row is read.
			final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
			final int _cursorIndexOfProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "provider");
			final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
			final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
			final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
			final int _cursorIndexOfReleaseData = CursorUtil.getColumnIndexOrThrow(_cursor, "releaseData");
			final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
			final int _cursorIndexOfDownloadData = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadData");
			final StreamDetails _result;
			// Only the first row is read; with no row the method returns null.
			if (_cursor.moveToFirst()) {
				final Long _tmpId;
				if (_cursor.isNull(_cursorIndexOfId)) {
					_tmpId = null;
				} else {
					_tmpId = _cursor.getLong(_cursorIndexOfId);
				}
				final String _tmp;
				if (_cursor.isNull(_cursorIndexOfProvider)) {
					_tmp = null;
				} else {
					_tmp = _cursor.getString(_cursorIndexOfProvider);
				}
				final Class _tmpProvider;
				// The stored class name is turned back into a Class; a NULL column passes null to
				// the loader.
				_tmpProvider = CompositeHandler.loadSubtitleProviderClass(_tmp);
				final String _tmpTitle;
				if (_cursor.isNull(_cursorIndexOfTitle)) {
					_tmpTitle = null;
				} else {
					_tmpTitle = _cursor.getString(_cursorIndexOfTitle);
				}
				final String _tmpCover;
				if (_cursor.isNull(_cursorIndexOfCover)) {
					_tmpCover = null;
				} else {
					_tmpCover = _cursor.getString(_cursorIndexOfCover);
				}
				final String _tmpUrl;
				if (_cursor.isNull(_cursorIndexOfUrl)) {
					_tmpUrl = null;
				} else {
					_tmpUrl = _cursor.getString(_cursorIndexOfUrl);
				}
				final String _tmpReleaseData;
				if (_cursor.isNull(_cursorIndexOfReleaseData)) {
					_tmpReleaseData = null;
				} else {
					_tmpReleaseData = _cursor.getString(_cursorIndexOfReleaseData);
				}
				final String _tmp_1;
				if (_cursor.isNull(_cursorIndexOfData)) {
					_tmp_1 = null;
				} else {
					_tmp_1 = _cursor.getString(_cursorIndexOfData);
				}
				final List<StreamLink> _tmpData;
				// The JSON text goes to the same converters the adapters wrote it with; a NULL
				// column passes null.
				_tmpData = converters.parseJsonList(_tmp_1);
				final String _tmp_2;
				if (_cursor.isNull(_cursorIndexOfDownloadData)) {
					_tmp_2 = null;
				} else {
					_tmp_2 = _cursor.getString(_cursorIndexOfDownloadData);
				}
				final List<StreamLink> _tmpDownloadData;
				_tmpDownloadData = converters.parseJsonList(_tmp_2);
				// Argument order must match the StreamDetails constructor: id, provider, title,
				// cover, url, releaseData, data, downloadData.
				_result = new StreamDetails(_tmpId,_tmpProvider,_tmpTitle,_tmpCover,_tmpUrl,_tmpReleaseData,_tmpData,_tmpDownloadData);
			} else {
				_result = null;
			}
			return _result;
		} finally {
			_cursor.close();
			_statement.release();
		}
	}

	/**
	 * With a null url the query binds NULL, and `url = NULL` is never true in SQL, so the result
	 * is then always null.
	 */
	public StreamDetails findByUrl(String url) {
		// LIMIT 1 returns at most one row even when several rows share the url.
		final String _sql = "SELECT * FROM streamdetails WHERE url = ? LIMIT 1";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
		int _argIndex = 1;
		if (url == null) {
			_statement.bindNull(_argIndex);
		} else {
			_statement.bindString(_argIndex, url);
		}
		database.assertNotSuspendingTransaction();
		final Cursor _cursor = DBUtil.query(database, _statement, false, null);
		try {
			final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
			final int _cursorIndexOfProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "provider");
			final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
			final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
			final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
			final int _cursorIndexOfReleaseData = CursorUtil.getColumnIndexOrThrow(_cursor, "releaseData");
			final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
			final int _cursorIndexOfDownloadData = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadData");
			final StreamDetails _result;
			if (_cursor.moveToFirst()) {
				final Long _tmpId;
				if (_cursor.isNull(_cursorIndexOfId)) {
					_tmpId = null;
				} else {
					_tmpId = _cursor.getLong(_cursorIndexOfId);
				}
				final String _tmp;
				if (_cursor.isNull(_cursorIndexOfProvider)) {
					_tmp = null;
				} else {
					_tmp = _cursor.getString(_cursorIndexOfProvider);
				}
				final Class _tmpProvider;
				// Same decoding as findById: the class name is loaded back into a Class, and the
				// two JSON columns below are parsed by the shared converters.
				_tmpProvider = CompositeHandler.loadSubtitleProviderClass(_tmp);
				final String _tmpTitle;
				if (_cursor.isNull(_cursorIndexOfTitle)) {
					_tmpTitle = null;
				} else {
					_tmpTitle = _cursor.getString(_cursorIndexOfTitle);
				}
				final String _tmpCover;
				if (_cursor.isNull(_cursorIndexOfCover)) {
					_tmpCover = null;
				} else {
					_tmpCover = _cursor.getString(_cursorIndexOfCover);
				}
				final String _tmpUrl;
				if (_cursor.isNull(_cursorIndexOfUrl)) {
					_tmpUrl = null;
				} else {
					_tmpUrl = _cursor.getString(_cursorIndexOfUrl);
				}
				final String _tmpReleaseData;
				if (_cursor.isNull(_cursorIndexOfReleaseData)) {
					_tmpReleaseData = null;
				} else {
					_tmpReleaseData = _cursor.getString(_cursorIndexOfReleaseData);
				}
				final String _tmp_1;
				if (_cursor.isNull(_cursorIndexOfData)) {
					_tmp_1 = null;
				} else {
					_tmp_1 = _cursor.getString(_cursorIndexOfData);
				}
				final List<StreamLink> _tmpData;
				_tmpData = converters.parseJsonList(_tmp_1);
				final String _tmp_2;
				if (_cursor.isNull(_cursorIndexOfDownloadData)) {
					_tmp_2 = null;
				} else {
					_tmp_2 = _cursor.getString(_cursorIndexOfDownloadData);
				}
				final List<StreamLink> _tmpDownloadData;
				_tmpDownloadData = converters.parseJsonList(_tmp_2);
				_result = new StreamDetails(_tmpId,_tmpProvider,_tmpTitle,_tmpCover,_tmpUrl,_tmpReleaseData,_tmpData,_tmpDownloadData);
			} else {
				_result = null;
			}
			return _result;
		} finally {
			_cursor.close();
			_statement.release();
		}
	}

	public final AppDatabase database;
	/**
	 * One converter instance shared by the adapters and both finders, so JSON written on insert or
	 * update is parsed back by the same object.
	 */
	public final CompositeHandler converters = new CompositeHandler(6);
	public final EntityInsertAdapter insertAdapter;
	public final EntityDeleteAdapter deleteAdapter;
	public final EntityUpdateAdapter updateAdapter;

}
