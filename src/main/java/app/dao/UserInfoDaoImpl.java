package app.dao;

import android.database.Cursor;

import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;

import java.util.Date;
import java.util.Set;

import app.converters.Converters;
import ar.b_2;
import ar.c_2;
import ar.e_2;
import ar.h_2;
import ar.i_2;
import av.f_2;
import net.telvanor.news.authentication.UserInfo;

/**
 * Room-style access to the UserInfo table. getUserInfo reads at most one row.
 */
public final class UserInfoDaoImpl implements UserInfoDao {
  private final e_2 database;

  private final b_2 insertionAdapter;

  private final i_2 deleteStatement;

  public UserInfoDaoImpl(e_2 database) {
    this.database = database;
    this.insertionAdapter = new b_2<UserInfo>(database) {
      @Override
      public String a() {
        // INSERT OR REPLACE lets a UserInfo whose key matches a stored row overwrite it instead of
        // failing.
        return "INSERT OR REPLACE INTO `UserInfo`(`uuid`,`accessToken`,`idToken`,`tokenType`,`expirationDate`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void a(f_2 stmt, UserInfo value) {
        if (value.getUuid() == null) {
          stmt.a(1);
        } else {
          stmt.a(1, value.getUuid());
        }
        if (value.getAccessToken() == null) {
          stmt.a(2);
        } else {
          stmt.a(2, value.getAccessToken());
        }
        if (value.getIdToken() == null) {
          stmt.a(3);
        } else {
          stmt.a(3, value.getIdToken());
        }
        if (value.getTokenType() == null) {
          stmt.a(4);
        } else {
          stmt.a(4, value.getTokenType());
        }
        final Long _tmp;
        // The converter's result may be null. That path takes the one-argument call at index 5.
        _tmp = Converters.toTimestamp(value.getExpirationDate());
        if (_tmp == null) {
          stmt.a(5);
        } else {
          stmt.a(5, _tmp);
        }
      }
    };
    this.deleteStatement = new i_2(database) {
      @Override
      public String a() {
        final String _query = "DELETE FROM userInfo";
        return _query;
      }
    };
  }

  @Override
  public void insert(final UserInfo userInfo) {
    database.f();
    try {
      insertionAdapter.a(userInfo);
      database.i();
    } finally {
      database.g();
    }
  }

  @Override
  public void deleteAll() {
    // The statement is taken before the bracket and passed back in finally, even when the delete
    // throws.
    final f_2 _stmt = deleteStatement.c();
    database.f();
    try {
      _stmt.a();
      database.i();
    } finally {
      database.g();
      deleteStatement.a(_stmt);
    }
  }

  @Override
  public LiveData<UserInfo> getUserInfo() {
    // There is no WHERE or ORDER BY. With several rows stored, which row comes first is not fixed.
    // An empty table yields null.
    final String _sql = "SELECT * FROM userInfo";
    final h_2 _statement = h_2.a(_sql, 0);
    return new ComputableLiveData<UserInfo>(database.h()) {
      private c_2.b_2 observer;

      @Override
      protected UserInfo c() {
        return computeUserInfo();
      }

      protected UserInfo computeUserInfo() {
        if (observer == null) {
          // Recomputes the value whenever the userInfo table changes.
          observer = new c_2.b_2("userInfo") {
            @Override
            public void a(Set<String> tables) {
              b();
            }
          };
          database.j().b(observer);
        }
        final Cursor _cursor = database.a(_statement);
        try {
          final int _cursorIndexOfUuid = _cursor.getColumnIndexOrThrow("uuid");
          final int _cursorIndexOfAccessToken = _cursor.getColumnIndexOrThrow("accessToken");
          final int _cursorIndexOfIdToken = _cursor.getColumnIndexOrThrow("idToken");
          final int _cursorIndexOfTokenType = _cursor.getColumnIndexOrThrow("tokenType");
          final int _cursorIndexOfExpirationDate = _cursor.getColumnIndexOrThrow("expirationDate");
          final UserInfo _result;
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
            // getLong returns 0 for NULL, so without this check toDate would receive 0 instead of
            // null.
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
        _statement.a();
      }
    }.a();
  }
}
