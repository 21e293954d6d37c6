/*
 * Runs a prepared StreamDetails SELECT when called and maps each row to a StreamDetails, returning
 * them in cursor order. It borrows the database and the converters from the given DAO, so provider
 * classes and JSON lists are decoded the same way the DAO's adapters encoded them. The caller
 * builds and binds the query; call only executes it and closes the cursor, leaving the statement
 * to be released in finalize. The two kind branches do the same work.
 */
package app.data.db;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.compat.CompositeHandler;

import com.ralnerel.subtitlewithmovie.data.db.AppDatabase;
import com.ralnerel.subtitlewithmovie.data.model.StreamDetails;
import com.ralnerel.subtitlewithmovie.data.model.StreamLink;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class StreamDetailsQueryCallable implements Callable<List<StreamDetails>> {
	/**
	 * statement must already be acquired and fully bound; this object takes it over and releases
	 * it in finalize.
	 */
	public StreamDetailsQueryCallable(StreamDetailsDao dao, RoomSQLiteQuery statement, int kind) {
		this.kind = kind;
		this.dao = dao;
		this.statement = statement;
	}

	@Override
	public void finalize() {
		// Runs only when the garbage collector finalizes this object, so the pooled query is
		// returned at an unpredictable time after the last call; both branches release it.
		switch (kind) {
			case 0:
				statement.release();
				break;
			default:
				statement.release();
		}
	}

	@Override
	public List<StreamDetails> call() {
		switch (kind) {
			case 0: {
				final AppDatabase __db = dao.database;
				final CompositeHandler __converters = dao.converters;
				// Unlike the DAO's own finders, this path does not assert against a suspending
				// transaction before querying.
				final Cursor _cursor = DBUtil.query(__db, statement, false, null);
				try {
					// Column indexes are looked up by name once per call, before the row loop; a
					// missing column throws before any row is read.
					final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
					final int _cursorIndexOfProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "provider");
					final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
					final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
					final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
					final int _cursorIndexOfReleaseData = CursorUtil.getColumnIndexOrThrow(_cursor, "releaseData");
					final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
					final int _cursorIndexOfDownloadData = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadData");
					// The list is sized from the row count, and an empty result yields an empty
					// list rather than null.
					final List<StreamDetails> _result = new ArrayList<StreamDetails>(_cursor.getCount());
					// The cursor starts before the first row, so moveToNext visits each row
					// exactly once and the list keeps cursor order.
					while (_cursor.moveToNext()) {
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
						// The class name is loaded back into a Class for each row; a NULL column
						// passes null to the loader.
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
						// JSON columns are parsed by the DAO's converters; a NULL column passes
						// null.
						_tmpData = __converters.parseJsonList(_tmp_1);
						final String _tmp_2;
						if (_cursor.isNull(_cursorIndexOfDownloadData)) {
							_tmp_2 = null;
						} else {
							_tmp_2 = _cursor.getString(_cursorIndexOfDownloadData);
						}
						final List<StreamLink> _tmpDownloadData;
						_tmpDownloadData = __converters.parseJsonList(_tmp_2);
						// Argument order must match the StreamDetails constructor, the same order
						// the DAO's finders use.
						final StreamDetails _item = new StreamDetails(_tmpId,_tmpProvider,_tmpTitle,_tmpCover,_tmpUrl,_tmpReleaseData,_tmpData,_tmpDownloadData);
						_result.add(_item);
					}
					return _result;
				} finally {
					// Only the cursor is closed here; the statement stays open until finalize.
					_cursor.close();
				}
			}
			// Same mapping as case 0, row for row.
			default: {
				final AppDatabase __db = dao.database;
				final CompositeHandler __converters = dao.converters;
				final Cursor _cursor = DBUtil.query(__db, statement, false, null);
				try {
					final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
					final int _cursorIndexOfProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "provider");
					final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
					final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
					final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
					final int _cursorIndexOfReleaseData = CursorUtil.getColumnIndexOrThrow(_cursor, "releaseData");
					final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
					final int _cursorIndexOfDownloadData = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadData");
					final List<StreamDetails> _result = new ArrayList<StreamDetails>(_cursor.getCount());
					while (_cursor.moveToNext()) {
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
						_tmpData = __converters.parseJsonList(_tmp_1);
						final String _tmp_2;
						if (_cursor.isNull(_cursorIndexOfDownloadData)) {
							_tmp_2 = null;
						} else {
							_tmp_2 = _cursor.getString(_cursorIndexOfDownloadData);
						}
						final List<StreamLink> _tmpDownloadData;
						_tmpDownloadData = __converters.parseJsonList(_tmp_2);
						final StreamDetails _item = new StreamDetails(_tmpId,_tmpProvider,_tmpTitle,_tmpCover,_tmpUrl,_tmpReleaseData,_tmpData,_tmpDownloadData);
						_result.add(_item);
					}
					return _result;
				} finally {
					_cursor.close();
				}
			}
		}
	}

	/**
	 * Supplies the database to query and the converters used to decode provider and JSON columns.
	 */
	public final StreamDetailsDao dao;
	/**
	 * Owned by this object after construction: used by every call and released only in finalize.
	 */
	public final RoomSQLiteQuery statement;
	/**
	 * Selects the branch in call and finalize; every value currently leads to the same work.
	 */
	public final int kind;
}
