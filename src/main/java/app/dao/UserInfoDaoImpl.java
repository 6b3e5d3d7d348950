/*
 * Persists UserInfo records and observes them as a single live value. insert writes all five
 * fields through one INSERT OR REPLACE statement, converting the expiration Date with
 * Converters.toTimestamp, and deleteAll empties the table. Each write runs in its own transaction
 * on the database handle. getUserInfo reads the first row of the whole table on the query
 * executor, turns the stored expiration back into a Date with Converters.toDate, and recomputes
 * whenever the userInfo table changes.
 */
package app.dao;

import android.database.Cursor;

import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;

import java.util.Date;
import java.util.Set;

import app.converters.Converters;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import net.telvanor.news.authentication.UserInfo;

public final class UserInfoDaoImpl implements UserInfoDao {
  private final RoomDatabase database;

  /**
   * With INSERT OR REPLACE, inserting a record whose key already exists replaces the stored row
   * rather than failing.
   */
  private final EntityInsertionAdapter insertionAdapter;

  private final SharedSQLiteStatement deleteStatement;

  public UserInfoDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<UserInfo>(database) {
      @Override
      public String createQuery() {
        // The column order here fixes the bind indexes: uuid 1, accessToken 2, idToken 3,
        // tokenType 4, expirationDate 5.
        return "INSERT OR REPLACE INTO `UserInfo`(`uuid`,`accessToken`,`idToken`,`tokenType`,`expirationDate`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserInfo value) {
        if (value.getUuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUuid());
        }
        if (value.getAccessToken() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAccessToken());
        }
        if (value.getIdToken() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getIdToken());
        }
        if (value.getTokenType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTokenType());
        }
        final Long _tmp;
        // The converter's result may be null. That path binds NULL at index 5.
        _tmp = Converters.toTimestamp(value.getExpirationDate());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp);
        }
      }
    };
    this.deleteStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every row is removed and no argument is bound before
        // execution.
        final String _query = "DELETE FROM userInfo";
        return _query;
      }
    };
  }

  @Override
  public void insert(final UserInfo userInfo) {
    database.beginTransaction();
    try {
      // If binding or execution throws, setTransactionSuccessful is skipped and endTransaction
      // rolls the insert back.
      insertionAdapter.insert(userInfo);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    final SupportSQLiteStatement _stmt = deleteStatement.acquire();
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteStatement.release(_stmt);
    }
  }

  @Override
  public LiveData<UserInfo> getUserInfo() {
    final String _sql = "SELECT * FROM userInfo";
    // The query is fixed and takes zero arguments, so nothing is bound.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<UserInfo>(database.getQueryExecutor()) {
      private InvalidationTracker.Observer observer;

      @Override
      protected UserInfo compute() {
        return computeUserInfo();
      }

      protected UserInfo computeUserInfo() {
        // The field keeps the observer reachable, because the tracker only holds it weakly after
        // addWeakObserver.
        if (observer == null) {
          // Recomputes the value whenever the userInfo table changes.
          observer = new InvalidationTracker.Observer("userInfo") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          database.getInvalidationTracker().addWeakObserver(observer);
        }
        final Cursor _cursor = database.query(_statement);
        try {
          final int _cursorIndexOfUuid = _cursor.getColumnIndexOrThrow("uuid");
          final int _cursorIndexOfAccessToken = _cursor.getColumnIndexOrThrow("accessToken");
          final int _cursorIndexOfIdToken = _cursor.getColumnIndexOrThrow("idToken");
          final int _cursorIndexOfTokenType = _cursor.getColumnIndexOrThrow("tokenType");
          final int _cursorIndexOfExpirationDate = _cursor.getColumnIndexOrThrow("expirationDate");
          final UserInfo _result;
          // Only the first row is read and there is no ORDER BY, so if the table holds several
          // records the rest are ignored; an empty table emits null.
          if(_cursor.moveToFirst()) {
            final String _tmpUuid;
            _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            final String _tmpAccessToken;
            _tmpAccessToken = _cursor.getString(_cursorIndexOfAccessToken);
            final String _tmpIdToken;
            _tmpIdToken = _cursor.getString(_cursorIndexOfIdToken);
            final String _tmpTokenType;
            _tmpTokenType = _cursor.getString(_cursorIndexOfTokenType);
            final Date _tmpExpirationDate;
            final Long _tmp;
            // A NULL expirationDate stays a null Long instead of being read as a number, and that
            // null is what Converters.toDate receives.
            if (_cursor.isNull(_cursorIndexOfExpirationDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfExpirationDate);
            }
            _tmpExpirationDate = Converters.toDate(_tmp);
            _result = new UserInfo(_tmpUuid,_tmpAccessToken,_tmpIdToken,_tmpTokenType,_tmpExpirationDate);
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
        // The pooled query is released only when this wrapper is finalized, since every recompute
        // reuses it.
        _statement.release();
      }
    }.getLiveData();
  }
}
