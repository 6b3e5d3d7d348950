/*
 * Stores, pages and queries the watch teaser rows of a Room database, converting the analytics and
 * date fields through Converters. The constructor prepares one insert adapter and several shared
 * delete statements. insert, deleteByKey and deleteAll each run inside a transaction and roll back
 * if their statement throws. Reads come in three forms: a paging factory that loads one section's
 * teasers newest first, a LiveData that holds the newest teaser of a section older than a given
 * date, and a count query that runs directly on the calling thread. The paged and LiveData reads
 * run again when the watchteaser table is invalidated, so writes made here reach them.
 */
package app.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.paging.DataSource;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

import app.converters.Converters;
import net.telvanor.news.api.model.Analytics;
import net.telvanor.news.api.model.WatchTeaser;

@SuppressWarnings("unchecked")
public final class WatchTeaserDaoImpl implements WatchTeaserDao {
  private final RoomDatabase database;

  /**
   * Builds one WatchTeaser row per insert. Section, offsetPosition and featured are written
   * alongside the fields the constructor takes.
   */
  private final EntityInsertionAdapter<WatchTeaser>  __insertionAdapterOfWatchTeaser;

  /**
   * Deletes the row whose uuid equals the bound argument.
   */
  private final SharedSQLiteStatement __deleteByUuidStatement;

  /**
   * Backs deleteByKey and removes every teaser of one section.
   */
  private final SharedSQLiteStatement __deleteBySectionStatement;

  /**
   * Removes only the featured teasers of one section, matching featured = 1 as bind writes it.
   */
  private final SharedSQLiteStatement __deleteFeaturedBySectionStatement;

  private final SharedSQLiteStatement __deleteAllStatement;

  /**
   * Statements are prepared once per DAO instance, and each SQL string is compiled when it is
   * first acquired.
   */
  public WatchTeaserDaoImpl(RoomDatabase __db) {
    this.database = __db;
    this.__insertionAdapterOfWatchTeaser = new EntityInsertionAdapter<WatchTeaser>(__db) {
          @Override
          public String createQuery() {
            // With OR REPLACE, a teaser that clashes with an existing row on a key or unique
            // column replaces that row, so teasers fetched again update in place.
            return "INSERT OR REPLACE INTO `WatchTeaser`(`section`,`offsetPosition`,`featured`,`uuid`,`storyUuid`,`title`,`videoUrl`,`thumbUrl`,`storyUrl`,`videoType`,`analytics`,`duration`,`updatedDate`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
          }

          @Override
          public void bind(final SupportSQLiteStatement stmt, final WatchTeaser value) {
            if (value.getSection() == null) {
              stmt.bindNull(1);
            } else {
              stmt.bindString(1, value.getSection());
            }
            stmt.bindLong(2, value.getOffsetPosition());
            final int _tmp;
            // Booleans are stored as 1 or 0. Reads turn any non-zero value back into true.
            _tmp = value.getFeatured() ? 1 : 0;
            stmt.bindLong(3, _tmp);
            if (value.getUuid() == null) {
              stmt.bindNull(4);
            } else {
              stmt.bindString(4, value.getUuid());
            }
            if (value.getStoryUuid() == null) {
              stmt.bindNull(5);
            } else {
              stmt.bindString(5, value.getStoryUuid());
            }
            if (value.getTitle() == null) {
              stmt.bindNull(6);
            } else {
              stmt.bindString(6, value.getTitle());
            }
            if (value.getVideoUrl() == null) {
              stmt.bindNull(7);
            } else {
              stmt.bindString(7, value.getVideoUrl());
            }
            if (value.getThumbUrl() == null) {
              stmt.bindNull(8);
            } else {
              stmt.bindString(8, value.getThumbUrl());
            }
            if (value.getStoryUrl() == null) {
              stmt.bindNull(9);
            } else {
              stmt.bindString(9, value.getStoryUrl());
            }
            stmt.bindLong(10, value.getVideoType());
            final String _tmp_1;
            // Analytics is stored as the string Converters produces. A null result is written as
            // NULL and is read back through Converters.toAnalytics.
            _tmp_1 = Converters.toAnalyticsLabel(value.getAnalytics());
            if (_tmp_1 == null) {
              stmt.bindNull(11);
            } else {
              stmt.bindString(11, _tmp_1);
            }
            // Duration is a nullable Double, so NULL keeps a missing duration distinct from 0.0.
            if (value.getDuration() == null) {
              stmt.bindNull(12);
            } else {
              stmt.bindDouble(12, value.getDuration());
            }
            final Long _tmp_2;
            // Dates are stored as the Long from Converters.toTimestamp, and ORDER BY updatedDate
            // compares these numbers.
            _tmp_2 = Converters.toTimestamp(value.getUpdatedDate());
            if (_tmp_2 == null) {
              stmt.bindNull(13);
            } else {
              stmt.bindLong(13, _tmp_2);
            }
          }
        };
    this.__deleteByUuidStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM watchteaser WHERE uuid = ?";
        return _query;
      }
    };
    this.__deleteBySectionStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM watchteaser WHERE section = ?";
        return _query;
      }
    };
    this.__deleteFeaturedBySectionStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM watchteaser WHERE section = ? AND featured = 1";
        return _query;
      }
    };
    this.__deleteAllStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM watchteaser";
        return _query;
      }
    };
  }

  @Override
  public void insert(final WatchTeaser... teasers) {
    // The whole batch goes in one transaction. A failing row skips setTransactionSuccessful, so
    // endTransaction undoes the rows already written.
    database.beginTransaction();
    try {
      __insertionAdapterOfWatchTeaser.insert(teasers);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void deleteByKey(final String key) {
    // key is the section value. A null key binds NULL, and because section = NULL is never true in
    // SQL, nothing is deleted.
    final SupportSQLiteStatement _stmt = __deleteBySectionStatement.acquire();
    database.beginTransaction();
    try {
      int _argIndex = 1;
      if (key == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, key);
      }
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      // _stmt is passed back to __deleteBySectionStatement inside finally, after database.endTransaction(), so
      // this happens even when the delete throws.
      __deleteBySectionStatement.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    // Clears every teaser of every section. The shared statement is handed back in finally even if
    // the delete throws.
    final SupportSQLiteStatement _stmt = __deleteAllStatement.acquire();
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      __deleteAllStatement.release(_stmt);
    }
  }

  @Override
  public DataSource.Factory<Integer, WatchTeaser> getPagedWatchTeasersByKey(final String key) {
    // Newest first. SQLite sorts NULL lowest, so teasers without an updatedDate come last.
    final String _sql = "SELECT * FROM watchteaser WHERE section = ? ORDER BY updatedDate DESC";
    // Every data source this factory creates captures the same bound query, so each page load
    // filters on the same key.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    return new DataSource.Factory<Integer, WatchTeaser>() {
      @Override
      public DataSource<Integer, WatchTeaser> create() {
        // Each create builds a fresh data source over the same query. The paging library calls it
        // again after the previous source is invalidated.
        return createDataSource();
      }

      public LimitOffsetDataSource<WatchTeaser> createDataSource() {
        // LimitOffsetDataSource wraps the query with LIMIT and OFFSET for each page and
        // invalidates itself when watchteaser changes. Passing false means page loads are not run
        // inside a transaction.
        return new LimitOffsetDataSource<WatchTeaser>(database, _statement, false, "watchteaser") {
          @Override
          protected List<WatchTeaser> convertRows(final Cursor cursor) {
            // Indices are resolved by column name for each page, so the physical column order of
            // the table does not matter.
            final int _cursorIndexOfKey = cursor.getColumnIndexOrThrow("section");
            final int _cursorIndexOfOffsetPosition = cursor.getColumnIndexOrThrow("offsetPosition");
            final int _cursorIndexOfFeatured = cursor.getColumnIndexOrThrow("featured");
            final int _cursorIndexOfUuid = cursor.getColumnIndexOrThrow("uuid");
            final int _cursorIndexOfStoryUuid = cursor.getColumnIndexOrThrow("storyUuid");
            final int _cursorIndexOfTitle = cursor.getColumnIndexOrThrow("title");
            final int _cursorIndexOfVideoUrl = cursor.getColumnIndexOrThrow("videoUrl");
            final int _cursorIndexOfThumbUrl = cursor.getColumnIndexOrThrow("thumbUrl");
            final int _cursorIndexOfStoryUrl = cursor.getColumnIndexOrThrow("storyUrl");
            final int _cursorIndexOfVideoType = cursor.getColumnIndexOrThrow("videoType");
            final int _cursorIndexOfAnalytics = cursor.getColumnIndexOrThrow("analytics");
            final int _cursorIndexOfDuration = cursor.getColumnIndexOrThrow("duration");
            final int _cursorIndexOfUpdatedDate = cursor.getColumnIndexOrThrow("updatedDate");
            final List<WatchTeaser> _result = new ArrayList<WatchTeaser>(cursor.getCount());
            while(cursor.moveToNext()) {
              final String _tmpUuid;
              _tmpUuid = cursor.getString(_cursorIndexOfUuid);
              final String _tmpStoryUuid;
              _tmpStoryUuid = cursor.getString(_cursorIndexOfStoryUuid);
              final String _tmpTitle;
              _tmpTitle = cursor.getString(_cursorIndexOfTitle);
              final String _tmpVideoUrl;
              _tmpVideoUrl = cursor.getString(_cursorIndexOfVideoUrl);
              final String _tmpThumbUrl;
              _tmpThumbUrl = cursor.getString(_cursorIndexOfThumbUrl);
              final String _tmpStoryUrl;
              _tmpStoryUrl = cursor.getString(_cursorIndexOfStoryUrl);
              final int _tmpVideoType;
              _tmpVideoType = cursor.getInt(_cursorIndexOfVideoType);
              final Analytics _tmpAnalytics;
              final String _tmp;
              _tmp = cursor.getString(_cursorIndexOfAnalytics);
              _tmpAnalytics = Converters.toAnalytics(_tmp);
              final Double _tmpDuration;
              // isNull is checked first because getDouble has no way to report a missing value.
              // NULL becomes a null Double.
              if (cursor.isNull(_cursorIndexOfDuration)) {
                _tmpDuration = null;
              } else {
                _tmpDuration = cursor.getDouble(_cursorIndexOfDuration);
              }
              final Date _tmpUpdatedDate;
              final Long _tmp_1;
              // A NULL date becomes a null Long before Converters.toDate turns it into a Date.
              if (cursor.isNull(_cursorIndexOfUpdatedDate)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = cursor.getLong(_cursorIndexOfUpdatedDate);
              }
              _tmpUpdatedDate = Converters.toDate(_tmp_1);
              // The constructor takes ten fields. Section, offsetPosition and featured are not
              // among them, so they are set afterwards through setters.
              final WatchTeaser _item = new WatchTeaser(_tmpUuid,_tmpStoryUuid,_tmpTitle,_tmpVideoUrl,_tmpThumbUrl,_tmpStoryUrl,_tmpVideoType,_tmpAnalytics,_tmpDuration,_tmpUpdatedDate);
              _item.setSection(cursor.getString(_cursorIndexOfKey));
              _item.setOffsetPosition(cursor.getInt(_cursorIndexOfOffsetPosition));
              final boolean _tmpFeatured;
              final int _tmp_2;
              _tmp_2 = cursor.getInt(_cursorIndexOfFeatured);
              _tmpFeatured = _tmp_2 != 0;
              _item.setFeatured(_tmpFeatured);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  @Override
  public LiveData<WatchTeaser> findWatchTeaserByKeyAndDate(final String key, final Date date) {
    // Returns at most one row, strictly older than date, newest first. With teasers dated 10, 20
    // and 30 and a date of 25, the result is the teaser dated 20.
    final String _sql = "SELECT * FROM watchteaser WHERE section = ? AND updatedDate < ? ORDER BY updatedDate DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    _argIndex = 2;
    final Long _tmp;
    // If the converter yields null, NULL is bound. Because updatedDate < NULL is never true, no
    // row matches and the LiveData carries null.
    _tmp = Converters.toTimestamp(date);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    return new androidx.lifecycle.ComputableLiveData<WatchTeaser>(database.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected WatchTeaser compute() {
        // The observer is created on the first compute only. Each later change to watchteaser
        // calls invalidate, which schedules compute again on the query executor.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("watchteaser") {
            @Override
            public void onInvalidated(final Set<String> tables) {
              invalidate();
            }
          };
          // The tracker holds the observer weakly, and the _observer field keeps it reachable
          // while this LiveData lives.
          database.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = database.query(_statement);
        try {
          final int _cursorIndexOfKey = _cursor.getColumnIndexOrThrow("section");
          final int _cursorIndexOfOffsetPosition = _cursor.getColumnIndexOrThrow("offsetPosition");
          final int _cursorIndexOfFeatured = _cursor.getColumnIndexOrThrow("featured");
          final int _cursorIndexOfUuid = _cursor.getColumnIndexOrThrow("uuid");
          final int _cursorIndexOfStoryUuid = _cursor.getColumnIndexOrThrow("storyUuid");
          final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
          final int _cursorIndexOfVideoUrl = _cursor.getColumnIndexOrThrow("videoUrl");
          final int _cursorIndexOfThumbUrl = _cursor.getColumnIndexOrThrow("thumbUrl");
          final int _cursorIndexOfStoryUrl = _cursor.getColumnIndexOrThrow("storyUrl");
          final int _cursorIndexOfVideoType = _cursor.getColumnIndexOrThrow("videoType");
          final int _cursorIndexOfAnalytics = _cursor.getColumnIndexOrThrow("analytics");
          final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
          final int _cursorIndexOfUpdatedDate = _cursor.getColumnIndexOrThrow("updatedDate");
          final WatchTeaser _result;
          // When no row matches, _result stays null and the LiveData emits null.
          if(_cursor.moveToFirst()) {
            final String _tmpUuid;
            _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            final String _tmpStoryUuid;
            _tmpStoryUuid = _cursor.getString(_cursorIndexOfStoryUuid);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpVideoUrl;
            _tmpVideoUrl = _cursor.getString(_cursorIndexOfVideoUrl);
            final String _tmpThumbUrl;
            _tmpThumbUrl = _cursor.getString(_cursorIndexOfThumbUrl);
            final String _tmpStoryUrl;
            _tmpStoryUrl = _cursor.getString(_cursorIndexOfStoryUrl);
            final int _tmpVideoType;
            _tmpVideoType = _cursor.getInt(_cursorIndexOfVideoType);
            final Analytics _tmpAnalytics;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfAnalytics);
            _tmpAnalytics = Converters.toAnalytics(_tmp_1);
            final Double _tmpDuration;
            if (_cursor.isNull(_cursorIndexOfDuration)) {
              _tmpDuration = null;
            } else {
              _tmpDuration = _cursor.getDouble(_cursorIndexOfDuration);
            }
            final Date _tmpUpdatedDate;
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfUpdatedDate)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfUpdatedDate);
            }
            _tmpUpdatedDate = Converters.toDate(_tmp_2);
            _result = new WatchTeaser(_tmpUuid,_tmpStoryUuid,_tmpTitle,_tmpVideoUrl,_tmpThumbUrl,_tmpStoryUrl,_tmpVideoType,_tmpAnalytics,_tmpDuration,_tmpUpdatedDate);
            _result.setSection(_cursor.getString(_cursorIndexOfKey));
            _result.setOffsetPosition(_cursor.getInt(_cursorIndexOfOffsetPosition));
            final boolean _tmpFeatured;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfFeatured);
            _tmpFeatured = _tmp_3 != 0;
            _result.setFeatured(_tmpFeatured);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Every compute reuses this query, so it goes back to the pool only when this object is
        // finalized.
        _statement.release();
      }
    }.getLiveData();
  }

  // Next free offset position for the non-featured teasers of a section.
  @Override
  public int countByKey(final String key) {
    // MAX + 1 is the offset after the highest non-featured offset, not the number of rows. For
    // example, offsets 0, 1 and 4 give 5. Featured teasers are left out.
    final String _sql = "SELECT MAX(offsetPosition) + 1 FROM watchteaser WHERE section = ? AND featured = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    // Runs synchronously on the calling thread and outside any transaction, unlike the LiveData
    // reads.
    final Cursor _cursor = database.query(_statement);
    try {
      final int _result;
      // An aggregate without GROUP BY returns one row, so the fallback of 0 applies only if the
      // cursor comes back empty.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      // _statement.release() runs in finally after the cursor closes, so it happens even when reading
      // throws.
      _statement.release();
    }
  }

}
