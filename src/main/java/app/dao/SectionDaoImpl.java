/*
 * Persists Section rows and exposes them as observable single values. insert binds every field of
 * each Section onto one INSERT OR REPLACE statement, and deleteSection removes rows by property
 * name; both use the one database handle and its transaction bracket. Each read builds a
 * RoomSQLiteQuery once per call, then wraps it in a ComputableLiveData. That wrapper runs the
 * query on the database's query executor, maps the first matching row back into a Section, and
 * reruns whenever the invalidation tracker reports a change to the section table. Each pooled
 * query is released only when its LiveData wrapper is finalized.
 */
package app.dao;

import android.database.Cursor;

import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;

import java.util.List;
import java.util.Set;

import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import net.telvanor.news.api.model.Section;

/**
 * Room-style access to the Section table. Each write runs between database.beginTransaction() and database.endTransaction(),
 * and database.setTransactionSuccessful() is reached only when the write did not throw.
 */
public final class SectionDaoImpl implements SectionDao {
  /**
   * Handle for every transaction, query and invalidation subscription in this class; the adapter
   * and delete statement are tied to it in the constructor.
   */
  private final RoomDatabase database;

  /**
   * Holds one compiled insert for Section; with INSERT OR REPLACE, a row that conflicts with an
   * existing key replaces it instead of raising an error, so inserting a known section again
   * overwrites it.
   */
  private final EntityInsertionAdapter insertionAdapter;

  /**
   * Reusable delete statement; each acquire must be paired with release so the shared compiled
   * statement is handed back even when execution fails.
   */
  private final SharedSQLiteStatement deleteStatement;

  public SectionDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<Section>(database) {
      @Override
      public String createQuery() {
        // Placeholder positions follow this column list: propertyName is 1, id 2, url 3 and so on
        // up to a9MediumRectangleUuid at 13. bind below must use exactly these indexes, so adding
        // or reordering a column means changing both places together.
        return "INSERT OR REPLACE INTO `Section`(`propertyName`,`id`,`url`,`parentId`,`name`,`isFeatured`,`linkType`,`layoutType`,`teaserListSize`,`dfpAdUnit`,`geminiAdUnit`,`a9BannerUuid`,`a9MediumRectangleUuid`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Section value) {
        // Each nullable getter is bound with bindNull when the value is null. id, linkType,
        // layoutType and teaserListSize are primitives and always take the value form.
        if (value.getPropertyName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPropertyName());
        }
        stmt.bindLong(2, value.getId());
        if (value.getUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUrl());
        }
        if (value.getParentId() == null) {
          stmt.bindNull(4);
        } else {
          // parentId is a boxed Integer, so the null check has to come first; unboxing a null here
          // would throw before anything is bound.
          stmt.bindLong(4, value.getParentId());
        }
        if (value.getName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getName());
        }
        final int _tmp;
        // SQLite has no boolean column type, so isFeatured is stored as the integer 1 or 0.
        _tmp = value.isFeatured() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        stmt.bindLong(7, value.getLinkType());
        stmt.bindLong(8, value.getLayoutType());
        stmt.bindLong(9, value.getTeaserListSize());
        if (value.getDfpAdUnit() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getDfpAdUnit());
        }
        if (value.getGeminiAdUnit() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getGeminiAdUnit());
        }
        if (value.getA9BannerUuid() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getA9BannerUuid());
        }
        if (value.getA9MediumRectangleUuid() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getA9MediumRectangleUuid());
        }
      }
    };
    this.deleteStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Removes every row whose propertyName equals the bound value. When NULL is bound,
        // propertyName = NULL is never true in SQL, so nothing is deleted.
        final String _query = "DELETE FROM section WHERE propertyName = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final Section... sections) {
    // The whole varargs array shares one bracket, so database.setTransactionSuccessful() is reached only if every row
    // went through. database.endTransaction() runs on every path, including exceptions.
    database.beginTransaction();
    try {
      // Each Section in the array is bound and executed in turn on the same compiled statement; an
      // empty array inserts nothing.
      insertionAdapter.insert(sections);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void deleteSection(String propertyName) {
    // The statement is taken before the bracket and passed back to deleteStatement in finally,
    // after database.endTransaction(), even when the delete throws.
    final SupportSQLiteStatement _stmt = deleteStatement.acquire();
    database.beginTransaction();
    try {
      if (propertyName == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, propertyName);
      }
      // The count of deleted rows is discarded; a property name with no rows still commits
      // normally.
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteStatement.release(_stmt);
    }
  }

  /**
   * Emits the first section with the given property name whose url is one of urls, or null when
   * none matches. urls must not be null, since its size is read first; the values are bound before
   * returning, so later changes to the list do not affect this LiveData.
   */
  @Override
  public LiveData<Section> observeSectionIn(String propertyName, List<String> urls) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM section WHERE propertyName = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND url IN(");
    final int _inputSize = urls.size();
    // Writes one comma-separated ? per url. With three urls the SQL ends in url IN(?,?,?) and
    // _argCount is 4: propertyName at index 1, the urls at 2, 3 and 4.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    if (propertyName == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, propertyName);
    }
    // Url arguments start at 2 because binding indexes are 1-based and index 1 already holds
    // propertyName.
    int _argIndex = 2;
    for (String _item : urls) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // compute runs on the query executor rather than the calling thread, and every recompute
    // reuses the same bound _statement unchanged.
    return new ComputableLiveData<Section>(database.getQueryExecutor()) {
      private InvalidationTracker.Observer observer;

      @Override
      protected Section compute() {
        return computeSection();
      }

      protected Section computeSection() {
        // The observer is registered lazily on the first compute. It is kept in this field because
        // addWeakObserver lets the tracker hold it only weakly; without this reference it could be
        // collected and updates would stop.
        if (observer == null) {
          // Recomputes the value whenever the section table changes.
          observer = new InvalidationTracker.Observer("section") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          database.getInvalidationTracker().addWeakObserver(observer);
        }
        // The query has no ORDER BY, so when several urls match, which row comes first is up to
        // SQLite.
        final Cursor _cursor = database.query(_statement);
        try {
          // Columns are looked up by name rather than position; getColumnIndexOrThrow throws
          // IllegalArgumentException if a column is missing from the table.
          final int _cursorIndexOfPropertyName = _cursor.getColumnIndexOrThrow("propertyName");
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("url");
          final int _cursorIndexOfParentId = _cursor.getColumnIndexOrThrow("parentId");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfIsFeatured = _cursor.getColumnIndexOrThrow("isFeatured");
          final int _cursorIndexOfLinkType = _cursor.getColumnIndexOrThrow("linkType");
          final int _cursorIndexOfLayoutType = _cursor.getColumnIndexOrThrow("layoutType");
          final int _cursorIndexOfTeaserListSize = _cursor.getColumnIndexOrThrow("teaserListSize");
          final int _cursorIndexOfDfpAdUnit = _cursor.getColumnIndexOrThrow("dfpAdUnit");
          final int _cursorIndexOfGeminiAdUnit = _cursor.getColumnIndexOrThrow("geminiAdUnit");
          final int _cursorIndexOfA9BannerUuid = _cursor.getColumnIndexOrThrow("a9BannerUuid");
          final int _cursorIndexOfA9MediumRectangleUuid = _cursor.getColumnIndexOrThrow("a9MediumRectangleUuid");
          final Section _result;
          if (_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpUrl;
            _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            final Integer _tmpParentId;
            // The isNull check keeps an absent parent as null; getInt alone would not tell NULL
            // apart from a stored number.
            if (_cursor.isNull(_cursorIndexOfParentId)) {
              _tmpParentId = null;
            } else {
              _tmpParentId = _cursor.getInt(_cursorIndexOfParentId);
            }
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final boolean _tmpIsFeatured;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsFeatured);
            // Any nonzero stored value counts as featured: 1 becomes true, 0 becomes false.
            _tmpIsFeatured = _tmp != 0;
            final int _tmpLinkType;
            _tmpLinkType = _cursor.getInt(_cursorIndexOfLinkType);
            final int _tmpLayoutType;
            _tmpLayoutType = _cursor.getInt(_cursorIndexOfLayoutType);
            final int _tmpTeaserListSize;
            _tmpTeaserListSize = _cursor.getInt(_cursorIndexOfTeaserListSize);
            final String _tmpDfpAdUnit;
            _tmpDfpAdUnit = _cursor.getString(_cursorIndexOfDfpAdUnit);
            final String _tmpGeminiAdUnit;
            _tmpGeminiAdUnit = _cursor.getString(_cursorIndexOfGeminiAdUnit);
            final String _tmpA9BannerUuid;
            _tmpA9BannerUuid = _cursor.getString(_cursorIndexOfA9BannerUuid);
            final String _tmpA9MediumRectangleUuid;
            _tmpA9MediumRectangleUuid = _cursor.getString(_cursorIndexOfA9MediumRectangleUuid);
            // The constructor takes the other twelve columns in this order; propertyName is not
            // among them and is filled in by the setter on the next line.
            _result = new Section(_tmpId,_tmpUrl,_tmpParentId,_tmpName,_tmpIsFeatured,_tmpLinkType,_tmpLayoutType,_tmpTeaserListSize,_tmpDfpAdUnit,_tmpGeminiAdUnit,_tmpA9BannerUuid,_tmpA9MediumRectangleUuid);
            _result.setPropertyName(_cursor.getString(_cursorIndexOfPropertyName));
          } else {
            // No matching row yields null, which the LiveData emits as its value.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query is handed back only when this wrapper is garbage collected, because
        // every recompute needs the same bound statement.
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Same row mapping and invalidation as observeSectionIn, but it matches name exactly instead of
   * a url list. A null name or propertyName binds NULL, which equals nothing in SQL, so the
   * emitted value is null.
   */
  @Override
  public LiveData<Section> observeSection(String propertyName, String name) {
    final String _sql = "SELECT * FROM section WHERE propertyName = ? AND name = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    if (propertyName == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, propertyName);
    }
    if (name == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, name);
    }
    return new ComputableLiveData<Section>(database.getQueryExecutor()) {
      private InvalidationTracker.Observer observer;

      @Override
      protected Section compute() {
        return computeSection();
      }

      protected Section computeSection() {
        if (observer == null) {
          // Recomputes the value whenever the section table changes.
          observer = new InvalidationTracker.Observer("section") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          database.getInvalidationTracker().addWeakObserver(observer);
        }
        final Cursor _cursor = database.query(_statement);
        try {
          final int _cursorIndexOfPropertyName = _cursor.getColumnIndexOrThrow("propertyName");
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("url");
          final int _cursorIndexOfParentId = _cursor.getColumnIndexOrThrow("parentId");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfIsFeatured = _cursor.getColumnIndexOrThrow("isFeatured");
          final int _cursorIndexOfLinkType = _cursor.getColumnIndexOrThrow("linkType");
          final int _cursorIndexOfLayoutType = _cursor.getColumnIndexOrThrow("layoutType");
          final int _cursorIndexOfTeaserListSize = _cursor.getColumnIndexOrThrow("teaserListSize");
          final int _cursorIndexOfDfpAdUnit = _cursor.getColumnIndexOrThrow("dfpAdUnit");
          final int _cursorIndexOfGeminiAdUnit = _cursor.getColumnIndexOrThrow("geminiAdUnit");
          final int _cursorIndexOfA9BannerUuid = _cursor.getColumnIndexOrThrow("a9BannerUuid");
          final int _cursorIndexOfA9MediumRectangleUuid = _cursor.getColumnIndexOrThrow("a9MediumRectangleUuid");
          final Section _result;
          if (_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpUrl;
            _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            final Integer _tmpParentId;
            if (_cursor.isNull(_cursorIndexOfParentId)) {
              _tmpParentId = null;
            } else {
              _tmpParentId = _cursor.getInt(_cursorIndexOfParentId);
            }
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final boolean _tmpIsFeatured;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsFeatured);
            _tmpIsFeatured = _tmp != 0;
            final int _tmpLinkType;
            _tmpLinkType = _cursor.getInt(_cursorIndexOfLinkType);
            final int _tmpLayoutType;
            _tmpLayoutType = _cursor.getInt(_cursorIndexOfLayoutType);
            final int _tmpTeaserListSize;
            _tmpTeaserListSize = _cursor.getInt(_cursorIndexOfTeaserListSize);
            final String _tmpDfpAdUnit;
            _tmpDfpAdUnit = _cursor.getString(_cursorIndexOfDfpAdUnit);
            final String _tmpGeminiAdUnit;
            _tmpGeminiAdUnit = _cursor.getString(_cursorIndexOfGeminiAdUnit);
            final String _tmpA9BannerUuid;
            _tmpA9BannerUuid = _cursor.getString(_cursorIndexOfA9BannerUuid);
            final String _tmpA9MediumRectangleUuid;
            _tmpA9MediumRectangleUuid = _cursor.getString(_cursorIndexOfA9MediumRectangleUuid);
            _result = new Section(_tmpId,_tmpUrl,_tmpParentId,_tmpName,_tmpIsFeatured,_tmpLinkType,_tmpLayoutType,_tmpTeaserListSize,_tmpDfpAdUnit,_tmpGeminiAdUnit,_tmpA9BannerUuid,_tmpA9MediumRectangleUuid);
            _result.setPropertyName(_cursor.getString(_cursorIndexOfPropertyName));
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
        _statement.release();
      }
    }.getLiveData();
  }
}
