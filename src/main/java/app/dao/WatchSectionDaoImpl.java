package app.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.telvanor.news.api.model.WatchSection;

/**
 * Maps WatchSection objects to rows of the watchsection table; `WatchSection` and watchsection are
 * the same table, since SQLite names are case-insensitive.
 */
@SuppressWarnings("unchecked")
public final class WatchSectionDaoImpl implements WatchSectionDao {
  private final ar.e_2 database;

  private final ar.b_2<WatchSection>  __insertionAdapterOfWatchSection;

  private final ar.i_2 __deleteAllStatement;

  public WatchSectionDaoImpl(final ar.e_2 __db) {
    this.database = __db;
    this.__insertionAdapterOfWatchSection = new ar.b_2<WatchSection>(__db) {
      @Override
      public String a() {
        // INSERT OR REPLACE overwrites a row that conflicts on a unique or primary key. Parameter
        // numbers 1 to 5 follow this column list.
        return "INSERT OR REPLACE INTO `WatchSection`(`name`,`url`,`dfpAdUnit`,`featuredType`,`pageSize`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void a(final av.f_2 stmt, final WatchSection value) {
        if (value.getName() == null) {
          stmt.a(1);
        } else {
          stmt.a(1, value.getName());
        }
        if (value.getUrl() == null) {
          stmt.a(2);
        } else {
          stmt.a(2, value.getUrl());
        }
        if (value.getDfpAdUnit() == null) {
          stmt.a(3);
        } else {
          stmt.a(3, value.getDfpAdUnit());
        }
        // featuredType and pageSize are primitive ints, so they are bound without a null check.
        stmt.a(4, value.getFeaturedType());
        stmt.a(5, value.getPageSize());
      }
    };
    this.__deleteAllStatement = new ar.i_2(__db) {
      @Override
      public String a() {
        final String _query = "DELETE FROM watchsection";
        return _query;
      }
    };
  }

  @Override
  public void insert(final WatchSection... sections) {
    database.f();
    try {
      __insertionAdapterOfWatchSection.a(sections);
      database.i();
    } finally {
      database.g();
    }
  }

  @Override
  public void deleteAll() {
    final av.f_2 _stmt = __deleteAllStatement.c();
    database.f();
    try {
      _stmt.a();
      database.i();
    } finally {
      database.g();
      __deleteAllStatement.a(_stmt);
    }
  }

  @Override
  public LiveData<List<WatchSection>> getSections() {
    // There is no ORDER BY, so SQL leaves the list order unspecified and callers should not depend
    // on it.
    final String _sql = "SELECT * FROM watchsection";
    final ar.h_2 _statement = ar.h_2.a(_sql, 0);
    return new androidx.lifecycle.ComputableLiveData<List<WatchSection>>(database.h()) {
      private ar.c_2.b_2 _observer;

      @Override
      protected List<WatchSection> compute() {
        // The observer is registered on the first compute only. Its invalidate call makes the list
        // recompute after a change reported for watchsection.
        if (_observer == null) {
          _observer = new ar.c_2.b_2("watchsection") {
            @Override
            public void a(final Set<String> tables) {
              invalidate();
            }
          };
          database.j().b(_observer);
        }
        final Cursor _cursor = database.a(_statement);
        try {
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("url");
          final int _cursorIndexOfDfpAdUnit = _cursor.getColumnIndexOrThrow("dfpAdUnit");
          final int _cursorIndexOfFeaturedType = _cursor.getColumnIndexOrThrow("featuredType");
          final int _cursorIndexOfPageSize = _cursor.getColumnIndexOrThrow("pageSize");
          // An empty table gives an empty list, not null.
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

      // Runs only when the garbage collector reclaims this object, so _statement stays usable for
      // every recompute until then.
      @Override
      protected void finalize() {
        _statement.a();
      }
    }.getLiveData();
  }
}
