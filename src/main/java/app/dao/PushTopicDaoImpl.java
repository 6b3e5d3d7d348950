/*
 * Stores PushTopic rows, each a topic and flavor pair, in a Room-managed SQLite table. insert
 * writes any number of topics through an INSERT OR REPLACE adapter in a single transaction.
 * deleteByFlavorAndTopic runs a shared delete statement in its own transaction. observeTopics
 * returns LiveData that re-reads every topic of one flavor on the query executor whenever the
 * invalidation tracker reports a change to the pushTopic table.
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

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.telvanor.news.api.model.PushTopic;

public final class PushTopicDaoImpl implements PushTopicDao {

  /**
   * Room database handle used for transactions, the shared statements, query execution and
   * invalidation tracking.
   */
  private final RoomDatabase database;

  private final EntityInsertionAdapter<PushTopic> pushTopicInsertionAdapter;

  private final SharedSQLiteStatement deleteByFlavorStatement;

  private final SharedSQLiteStatement deleteByFlavorAndTopicStatement;

  private final SharedSQLiteStatement deleteAllStatement;




  public PushTopicDaoImpl(final RoomDatabase __db) {
    this.database = __db;
    // Binds topic to placeholder 1 and flavor to 2; a null value in either becomes SQL NULL.
    pushTopicInsertionAdapter = new EntityInsertionAdapter<PushTopic>(__db) {

      public String createQuery() {
        return "INSERT OR REPLACE INTO `PushTopic`(`topic`,`flavor`) VALUES (?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final PushTopic value) {
        if (value.getTopic() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTopic());
        }
        if (value.getFlavor() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFlavor());
        }
      }
    };
    deleteByFlavorStatement = new SharedSQLiteStatement(__db) {

      public String createQuery() {
        return "DELETE FROM pushTopic WHERE flavor = ?";
      }
    };
    deleteByFlavorAndTopicStatement = new SharedSQLiteStatement(__db) {

      public String createQuery() {
        return "DELETE FROM pushTopic WHERE flavor = ? AND topic = ?";
      }
    };
    deleteAllStatement = new SharedSQLiteStatement(__db) {

      public String createQuery() {
        return "DELETE FROM pushTopic";
      }
    };
  }

  @Override
  public void insert(final PushTopic... topics) {
    // All topics passed in one call share one transaction: if any insert throws,
    // setTransactionSuccessful is skipped and none of them are kept.
    database.beginTransaction();
    try {
      pushTopicInsertionAdapter.insert(topics);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void deleteByFlavorAndTopic(final String topic, final String flavor) {
    // The shared statement is acquired before the transaction and released in finally after it
    // ends, so it returns for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = deleteByFlavorAndTopicStatement.acquire();
    database.beginTransaction();
    try {
      // The statement's first placeholder is the flavor, the second the topic.
      int _argIndex = 1;
      if (flavor == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, flavor);
      }
      _argIndex = 2;
      if (topic == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, topic);
      }
      // The returned row count is ignored, so a pair that matches nothing deletes nothing and
      // raises no error.
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteByFlavorAndTopicStatement.release(_stmt);
    }
  }

  @Override
  public LiveData<List<PushTopic>> observeTopics(final String flavor) {
    final String _sql = "SELECT * FROM pushTopic WHERE flavor = ?";
    final int _statementSize = 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _statementSize);
    int _argIndex = 1;
    // A null flavor is bound as NULL; because flavor = NULL is never true in SQL, the list is then
    // empty.
    if (flavor == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, flavor);
    }
    return new ComputableLiveData<List<PushTopic>>(database.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<PushTopic> compute() {
        return queryTopics();
      }

      protected List<PushTopic> queryTopics() {
        // Registered once on the first computation. Each change to pushTopic calls invalidate(),
        // which triggers a fresh query.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("pushTopic") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          database.getInvalidationTracker().addWeakObserver(_observer);
        }
        final List<PushTopic> _result;
        final Cursor cursor = database.query(_statement);
        try {
          final int _cursorIndexOfTopic = cursor.getColumnIndexOrThrow("topic");
          final int _cursorIndexOfFlavor = cursor.getColumnIndexOrThrow("flavor");
          // Presized to the row count; with no rows the result is an empty list, not null.
          _result = new ArrayList<PushTopic>(cursor.getCount());
          // moveToNext starts before the first row, so every matching row is visited once, in
          // cursor order.
          while(cursor.moveToNext()) {
            final net.telvanor.news.api.model.PushTopic _item;
            final String _tmpTopic;
            _tmpTopic = cursor.getString(_cursorIndexOfTopic);
            final String _tmpFlavor;
            _tmpFlavor = cursor.getString(_cursorIndexOfFlavor);
            _item = new net.telvanor.news.api.model.PushTopic(_tmpTopic,_tmpFlavor);
            _result.add(_item);
          }
        } finally {
          cursor.close();
        }
        return _result;
      }

      @Override
      protected void finalize() {
        // Returns the pooled query to Room's pool once this source is garbage-collected.
        _statement.release();
      }
    }.getLiveData();
  }
}
