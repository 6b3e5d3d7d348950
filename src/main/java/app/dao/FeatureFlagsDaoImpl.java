/*
 * Stores FeatureFlags rows in a Room-managed SQLite table and exposes the row for one name as
 * self-refreshing LiveData. insert writes through an INSERT OR REPLACE adapter inside a
 * transaction, storing each of the five boolean flags as 0 or 1. observeFlags binds the name into
 * a pooled query. The returned LiveData runs that query on the database's query executor and
 * listens to the invalidation tracker for the featureflags table. It rebuilds a FeatureFlags from
 * the first matching row.
 */
package app.dao;

import android.database.Cursor;

import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Set;

import net.telvanor.news.api.model.FeatureFlags;

public final class FeatureFlagsDaoImpl implements FeatureFlagsDao {

  /**
   * Room database handle used for the insert transaction and for the query, executor and
   * invalidation tracker behind observeFlags.
   */
  private final RoomDatabase database;

  private final EntityInsertionAdapter<FeatureFlags> featureFlagsInsertionAdapter;

  private final SharedSQLiteStatement deleteByNameStatement;

  private final SharedSQLiteStatement deleteAllStatement;




  public FeatureFlagsDaoImpl(final RoomDatabase __db) {
    this.database = __db;
    // Adapter pairing the INSERT OR REPLACE text with a bind method; placeholder 1 is propertyName
    // and 2 to 6 are the flags in the column-list order, so columns and bind indexes must change
    // together.
    featureFlagsInsertionAdapter = new EntityInsertionAdapter<FeatureFlags>(__db) {

      public String createQuery() {
        return "INSERT OR REPLACE INTO `FeatureFlags`"
                + "(`propertyName`,`newsfeedLivestream`,`nativeDfp`,`gaDemographics`,`chimeIn`,`newWatchExperience`) "
                + "VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final FeatureFlags value) {
        // A missing name is bound as SQL NULL instead of being passed to bindString.
        if (value.getPropertyName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPropertyName());
        }        final int _tmp;
        // Each flag is stored as 1 for true and 0 for false; the read path turns any nonzero value
        // back into true.
        _tmp = value.getNewsfeedLivestream() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getNativeDfp() ? 1 : 0;
        stmt.bindLong(3, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.getGaDemographics() ? 1 : 0;
        stmt.bindLong(4, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.getChimeIn() ? 1 : 0;
        stmt.bindLong(5, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.getNewWatchExperience() ? 1 : 0;
        stmt.bindLong(6, _tmp_4);
      }
    };
    deleteByNameStatement = new SharedSQLiteStatement(__db) {

      public String createQuery() {
        return "DELETE FROM featureflags WHERE propertyName = ?";
      }
    };
    deleteAllStatement = new SharedSQLiteStatement(__db) {

      public String createQuery() {
        return "DELETE FROM featureflags";
      }
    };
  }

  @Override
  public void insert(final FeatureFlags flags) {
    // Begin, insert, mark successful, then end in finally: if the insert throws,
    // setTransactionSuccessful is skipped and endTransaction rolls the write back.
    database.beginTransaction();
    try {
      featureFlagsInsertionAdapter.insert(flags);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }


  @Override
  public LiveData<FeatureFlags> observeFlags(final String name) {
    final String _sql = "SELECT * FROM featureflags WHERE propertyName = ?";
    final int _statementSize = 1;
    // Pooled query with one argument slot; it is reused by every recompute and returned to the
    // pool in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _statementSize);
    int _argIndex = 1;
    // A null name is bound as NULL; because propertyName = NULL is never true in SQL, no row
    // matches and the LiveData holds null.
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    return new ComputableLiveData<FeatureFlags>(database.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected FeatureFlags compute() {
        return queryFlags();
      }

      protected FeatureFlags queryFlags() {
        // The observer is created and registered only on the first computation. Afterwards any
        // change to featureflags calls invalidate(), which schedules another compute and a fresh
        // query.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("featureflags") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          database.getInvalidationTracker().addWeakObserver(_observer);
        }
        FeatureFlags _result = null;
        final Cursor cursor = database.query(_statement);
        try {
          final int _cursorIndexOfPropertyName = cursor.getColumnIndexOrThrow("propertyName");
          final int _cursorIndexOfNewsfeedLivestream = cursor.getColumnIndexOrThrow("newsfeedLivestream");
          final int _cursorIndexOfNativeDfp = cursor.getColumnIndexOrThrow("nativeDfp");
          final int _cursorIndexOfGaDemographics = cursor.getColumnIndexOrThrow("gaDemographics");
          final int _cursorIndexOfChimeIn = cursor.getColumnIndexOrThrow("chimeIn");
          final int _cursorIndexOfNewWatchExperience = cursor.getColumnIndexOrThrow("newWatchExperience");
          // Only the first row is read; _result stays null when the cursor is empty.
          if(cursor.moveToFirst()) {
            final boolean _tmpNewsfeedLivestream;
            final int _tmp;
            _tmp = cursor.getInt(_cursorIndexOfNewsfeedLivestream);
            _tmpNewsfeedLivestream = _tmp != 0;
            final boolean _tmpNativeDfp;
            final int _tmp_1;
            _tmp_1 = cursor.getInt(_cursorIndexOfNativeDfp);
            _tmpNativeDfp = _tmp_1 != 0;
            final boolean _tmpGaDemographics;
            final int _tmp_2;
            _tmp_2 = cursor.getInt(_cursorIndexOfGaDemographics);
            _tmpGaDemographics = _tmp_2 != 0;
            final boolean _tmpChimeIn;
            final int _tmp_3;
            _tmp_3 = cursor.getInt(_cursorIndexOfChimeIn);
            _tmpChimeIn = _tmp_3 != 0;
            final boolean _tmpNewWatchExperience;
            final int _tmp_4;
            _tmp_4 = cursor.getInt(_cursorIndexOfNewWatchExperience);
            _tmpNewWatchExperience = _tmp_4 != 0;
            // propertyName is not a constructor argument, so it is set after construction.
            _result = new FeatureFlags(_tmpNewsfeedLivestream,_tmpNativeDfp,_tmpGaDemographics,_tmpChimeIn,_tmpNewWatchExperience);
            _result.setPropertyName(cursor.getString(_cursorIndexOfPropertyName));
          }
        } finally {
          // Closed in finally so the cursor is released even if a column lookup throws.
          cursor.close();
        }
        return _result;
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }
}
