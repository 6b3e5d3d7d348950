/*
 * Stores and reads the watch section rows of a Room database. The constructor builds a reusable
 * insert adapter and a shared delete statement once. insert and deleteAll each run their statement
 * inside a transaction and commit only if it finishes. getSections returns LiveData that runs the
 * select on the database query executor and runs it again whenever the watchsection table is
 * invalidated, so changes made through insert or deleteAll produce a fresh list.
 */
package app.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.telvanor.news.api.model.WatchSection;

@SuppressWarnings("unchecked")
public final class WatchSectionDaoImpl implements WatchSectionDao {
  private final RoomDatabase database;

  /**
   * Compiles the insert statement when first needed and binds one WatchSection per row; every
   * insert call shares it.
   */
  private final EntityInsertionAdapter<WatchSection>  __insertionAdapterOfWatchSection;

  /**
   * One DELETE statement reused across deleteAll calls: acquire hands out the compiled statement
   * and release returns it.
   */
  private final SharedSQLiteStatement __deleteAllStatement;

  public WatchSectionDaoImpl(final RoomDatabase __db) {
    this.database = __db;
    this.__insertionAdapterOfWatchSection = new EntityInsertionAdapter<WatchSection>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a new row that clashes with an existing key or unique column removes
        // the old row instead of failing, so re-inserting a section refreshes it.
        return "INSERT OR REPLACE INTO `WatchSection`(`name`,`url`,`dfpAdUnit`,`featuredType`,`pageSize`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final WatchSection value) {
        // String columns 1 to 3 bind NULL for a null value because bindString rejects null; the
        // int columns 4 and 5 always have a value.
        if (value.getName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getName());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUrl());
        }
        if (value.getDfpAdUnit() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDfpAdUnit());
        }
        stmt.bindLong(4, value.getFeaturedType());
        stmt.bindLong(5, value.getPageSize());
      }
    };
    this.__deleteAllStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM watchsection";
        return _query;
      }
    };
  }

  @Override
  public void insert(final WatchSection... sections) {
    // All sections go in one transaction. If any row fails, setTransactionSuccessful is skipped
    // and endTransaction rolls back the earlier rows too. An empty array commits an empty
    // transaction.
    database.beginTransaction();
    try {
      __insertionAdapterOfWatchSection.insert(sections);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // Acquired before the transaction and released in finally after endTransaction, so the shared
    // statement goes back even when the delete throws.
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
  public LiveData<List<WatchSection>> getSections() {
    final String _sql = "SELECT * FROM watchsection";
    // Takes zero bind arguments. This query object is reused on every recompute for as long as the
    // LiveData exists, so it is released only in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new androidx.lifecycle.ComputableLiveData<List<WatchSection>>(database.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<WatchSection> compute() {
        // The observer is registered on the first compute only, and compute runs on the query
        // executor. Each later invalidation of watchsection calls invalidate, which schedules
        // another compute.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("watchsection") {
            @Override
            public void onInvalidated(final Set<String> tables) {
              invalidate();
            }
          };
          // The tracker holds the observer weakly, so the _observer field is what keeps it alive
          // while this LiveData exists.
          database.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = database.query(_statement);
        try {
          // Each column index is looked up by name once per query; a missing column throws instead
          // of reading the wrong field.
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("url");
          final int _cursorIndexOfDfpAdUnit = _cursor.getColumnIndexOrThrow("dfpAdUnit");
          final int _cursorIndexOfFeaturedType = _cursor.getColumnIndexOrThrow("featuredType");
          final int _cursorIndexOfPageSize = _cursor.getColumnIndexOrThrow("pageSize");
          // Sized from the row count. An empty table yields an empty list, never null.
          final List<WatchSection> _result = new ArrayList<WatchSection>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final WatchSection _item;
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpUrl;
            _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            final String _tmpDfpAdUnit;
            _tmpDfpAdUnit = _cursor.getString(_cursorIndexOfDfpAdUnit);
            final int _tmpFeaturedType;
            _tmpFeaturedType = _cursor.getInt(_cursorIndexOfFeaturedType);
            final int _tmpPageSize;
            _tmpPageSize = _cursor.getInt(_cursorIndexOfPageSize);
            _item = new WatchSection(_tmpName,_tmpUrl,_tmpDfpAdUnit,_tmpFeaturedType,_tmpPageSize);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }
}
