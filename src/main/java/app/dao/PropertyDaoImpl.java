/*
 * Stores Property records in a Room-managed SQLite table and exposes the record for one name as
 * LiveData that refreshes itself. insert maps every field onto the 28 placeholders of an INSERT OR
 * REPLACE statement inside a transaction. On the way in, the update Date becomes epoch
 * milliseconds through Converters and each boolean becomes 0 or 1. observeProperty binds the name
 * into a pooled query, and the returned LiveData runs it on the database's query executor. On its
 * first computation it registers an invalidation observer on the property table. It rebuilds a
 * Property from the first matching row, or yields null when none matches.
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

import app.converters.Converters;
import net.telvanor.news.api.model.Property;

public final class PropertyDaoImpl implements PropertyDao {

    /**
     * Room database handle shared by the insertion adapter, the transaction calls in insert, and
     * the query, executor and invalidation tracker used by observeProperty.
     */
    private final RoomDatabase database;

    /**
     * Prepared INSERT OR REPLACE writer for Property; a row that clashes with a stored one on a
     * unique key replaces it instead of failing, so re-inserting a record overwrites the stored
     * copy.
     */
    private final EntityInsertionAdapter<Property> propertyInsertionAdapter;

    private final SharedSQLiteStatement deleteByNameStatement;
    public PropertyDaoImpl(final RoomDatabase __db) {
        this.database = __db;
        propertyInsertionAdapter = new EntityInsertionAdapter<Property>(__db) {

            public String createQuery() {
                // The column list fixes the placeholder order. bind below must use index 1 for
                // propertyName through 28 for weatherRadarContentUrl. Adding or moving a column
                // therefore means changing the column list, the placeholder count and every later
                // bind index together.
                return "INSERT OR REPLACE INTO `Property`(`propertyName`,`updatedDate`,`siteSlug`,`domain`,`zip`,`latitude`,`longitude`,`stationId`,`liveVideoPlaceholderImageUrl`,`liveNewsUrl`,`liveEventUrl`,`liveNewsDfpAdUnit`,`liveEventDfpAdUnit`,`weatherDfpAdUnit`,`watchDfpAdUnit`,`searchDfpAdUnit`,`watchSection`,`newsfeedLivestreamEnabled`,`nativeDfpEnabled`,`chimeInEnabled`,`demographicsEnabled`,`chimeInUrl`,`chimeInTitle`,`chimeInImageUrl`,`chimeInPosition`,`trafficContentUrl`,`weatherContentUrl`,`weatherRadarContentUrl`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement stmt, final Property value) {
                // Each nullable String is checked first and bound as SQL NULL when absent instead
                // of being handed to bindString; the same pattern repeats for every text column
                // below.
                if (value.getPropertyName() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getPropertyName());
                }
                final Long _tmp;
                // Converters.toTimestamp turns the Date into epoch milliseconds and passes null
                // through. A Date whose getTime() is 1000 is stored as 1000, and a null date
                // becomes SQL NULL.
                _tmp = Converters.toTimestamp(value.getUpdatedDate());
                if (_tmp == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindLong(2, _tmp);
                }
                if (value.getSiteSlug() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getSiteSlug());
                }
                if (value.getDomain() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getDomain());
                }
                if (value.getZip() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getZip());
                }
                // Latitude and longitude are bound with bindDouble and have no null branch, so
                // both columns always receive a number.
                stmt.bindDouble(6, value.getLatitude());
                stmt.bindDouble(7, value.getLongitude());
                if (value.getStationId() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getStationId());
                }
                if (value.getLiveVideoPlaceholderImageUrl() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getLiveVideoPlaceholderImageUrl());
                }
                if (value.getLiveNewsUrl() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getLiveNewsUrl());
                }
                if (value.getLiveEventUrl() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getLiveEventUrl());
                }
                if (value.getLiveNewsDfpAdUnit() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getLiveNewsDfpAdUnit());
                }
                if (value.getLiveEventDfpAdUnit() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getLiveEventDfpAdUnit());
                }
                if (value.getWeatherDfpAdUnit() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getWeatherDfpAdUnit());
                }
                if (value.getWatchDfpAdUnit() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getWatchDfpAdUnit());
                }
                if (value.getSearchDfpAdUnit() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getSearchDfpAdUnit());
                }
                if (value.getWatchSection() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getWatchSection());
                }
                final int _tmp_1;
                // The four enabled flags are stored as integers, 1 for true and 0 for false; the
                // read path treats any nonzero value as true.
                _tmp_1 = value.getNewsfeedLivestreamEnabled() ? 1 : 0;
                stmt.bindLong(18, _tmp_1);
                final int _tmp_2;
                _tmp_2 = value.getNativeDfpEnabled() ? 1 : 0;
                stmt.bindLong(19, _tmp_2);
                final int _tmp_3;
                _tmp_3 = value.getChimeInEnabled() ? 1 : 0;
                stmt.bindLong(20, _tmp_3);
                final int _tmp_4;
                _tmp_4 = value.getDemographicsEnabled() ? 1 : 0;
                stmt.bindLong(21, _tmp_4);
                if (value.getChimeInUrl() == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindString(22, value.getChimeInUrl());
                }
                if (value.getChimeInTitle() == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindString(23, value.getChimeInTitle());
                }
                if (value.getChimeInImageUrl() == null) {
                    stmt.bindNull(24);
                } else {
                    stmt.bindString(24, value.getChimeInImageUrl());
                }
                // chimeInPosition is a nullable number: null is kept as SQL NULL, otherwise it is
                // bound as a long, so position 3 is stored as 3.
                if (value.getChimeInPosition() == null) {
                    stmt.bindNull(25);
                } else {
                    stmt.bindLong(25, value.getChimeInPosition());
                }
                if (value.getTrafficContentUrl() == null) {
                    stmt.bindNull(26);
                } else {
                    stmt.bindString(26, value.getTrafficContentUrl());
                }
                if (value.getWeatherContentUrl() == null) {
                    stmt.bindNull(27);
                } else {
                    stmt.bindString(27, value.getWeatherContentUrl());
                }
                if (value.getWeatherRadarContentUrl() == null) {
                    stmt.bindNull(28);
                } else {
                    stmt.bindString(28, value.getWeatherRadarContentUrl());
                }
            }
        };
        deleteByNameStatement = new SharedSQLiteStatement(__db) {

            public String createQuery() {
                return "DELETE FROM property WHERE propertyName = ?";
            }
        };
    }

    @Override
    public void insert(final Property property) {
        // Begin, insert, mark successful, then end in finally: if the insert throws,
        // setTransactionSuccessful is skipped and endTransaction rolls the write back.
        database.beginTransaction();
        try {
            propertyInsertionAdapter.insert(property);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public LiveData<Property> observeProperty(final String name) {
        final String _sql = "SELECT * FROM property WHERE propertyName = ?";
        final int _statementSize = 1;
        // Takes a query object with one argument slot from Room's pool. It stays bound to this
        // name for the life of the LiveData and is released in finalize.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _statementSize);
        int _argIndex = 1;
        // A null name is bound as NULL; because propertyName = NULL is never true in SQL, the
        // query then finds no row and the LiveData holds null.
        if (name == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, name);
        }
        // ComputableLiveData calls compute on the database's query executor and calls it again
        // after each invalidate(), so observers receive the freshly read Property.
        return new ComputableLiveData<Property>(database.getQueryExecutor()) {
            private InvalidationTracker.Observer _observer;

            @Override
            protected Property compute() {
                return queryProperty();
            }

            protected Property queryProperty() {
                // The observer is created and registered only on the first computation, and later
                // runs reuse it. When the property table changes, onInvalidated calls
                // invalidate(), which schedules another compute and therefore a fresh query.
                if (_observer == null) {
                    _observer = new InvalidationTracker.Observer("property") {
                        @Override
                        public void onInvalidated(Set<String> tables) {
                            invalidate();
                        }
                    };
                    // The tracker holds the observer weakly, so the _observer field is what keeps
                    // it reachable while this LiveData source exists.
                    database.getInvalidationTracker().addWeakObserver(_observer);
                }
                // Stays null when no row matches, and that null is the value the LiveData then
                // emits.
                net.telvanor.news.api.model.Property _result = null;
                final Cursor cursor = database.query(_statement);
                try {
                    // Column positions are looked up by name on each query; getColumnIndexOrThrow
                    // throws if the result lacks any of these columns, so schema renames must be
                    // mirrored here.
                    final int _cursorIndexOfPropertyName = cursor.getColumnIndexOrThrow("propertyName");
                    final int _cursorIndexOfUpdatedDate = cursor.getColumnIndexOrThrow("updatedDate");
                    final int _cursorIndexOfSiteSlug = cursor.getColumnIndexOrThrow("siteSlug");
                    final int _cursorIndexOfDomain = cursor.getColumnIndexOrThrow("domain");
                    final int _cursorIndexOfZip = cursor.getColumnIndexOrThrow("zip");
                    final int _cursorIndexOfLatitude = cursor.getColumnIndexOrThrow("latitude");
                    final int _cursorIndexOfLongitude = cursor.getColumnIndexOrThrow("longitude");
                    final int _cursorIndexOfStationId = cursor.getColumnIndexOrThrow("stationId");
                    final int _cursorIndexOfLiveVideoPlaceholderImageUrl = cursor.getColumnIndexOrThrow("liveVideoPlaceholderImageUrl");
                    final int _cursorIndexOfLiveNewsUrl = cursor.getColumnIndexOrThrow("liveNewsUrl");
                    final int _cursorIndexOfLiveEventUrl = cursor.getColumnIndexOrThrow("liveEventUrl");
                    final int _cursorIndexOfLiveNewsDfpAdUnit = cursor.getColumnIndexOrThrow("liveNewsDfpAdUnit");
                    final int _cursorIndexOfLiveEventDfpAdUnit = cursor.getColumnIndexOrThrow("liveEventDfpAdUnit");
                    final int _cursorIndexOfWeatherDfpAdUnit = cursor.getColumnIndexOrThrow("weatherDfpAdUnit");
                    final int _cursorIndexOfWatchDfpAdUnit = cursor.getColumnIndexOrThrow("watchDfpAdUnit");
                    final int _cursorIndexOfSearchDfpAdUnit = cursor.getColumnIndexOrThrow("searchDfpAdUnit");
                    final int _cursorIndexOfWatchSection = cursor.getColumnIndexOrThrow("watchSection");
                    final int _cursorIndexOfNewsfeedLivestreamEnabled = cursor.getColumnIndexOrThrow("newsfeedLivestreamEnabled");
                    final int _cursorIndexOfNativeDfpEnabled = cursor.getColumnIndexOrThrow("nativeDfpEnabled");
                    final int _cursorIndexOfChimeInEnabled = cursor.getColumnIndexOrThrow("chimeInEnabled");
                    final int _cursorIndexOfDemographicsEnabled = cursor.getColumnIndexOrThrow("demographicsEnabled");
                    final int _cursorIndexOfChimeInUrl = cursor.getColumnIndexOrThrow("chimeInUrl");
                    final int _cursorIndexOfChimeInTitle = cursor.getColumnIndexOrThrow("chimeInTitle");
                    final int _cursorIndexOfChimeInImageUrl = cursor.getColumnIndexOrThrow("chimeInImageUrl");
                    final int _cursorIndexOfChimeInPosition = cursor.getColumnIndexOrThrow("chimeInPosition");
                    final int _cursorIndexOfTrafficContentUrl = cursor.getColumnIndexOrThrow("trafficContentUrl");
                    final int _cursorIndexOfWeatherContentUrl = cursor.getColumnIndexOrThrow("weatherContentUrl");
                    final int _cursorIndexOfWeatherRadarContentUrl = cursor.getColumnIndexOrThrow("weatherRadarContentUrl");
                    // Only the first row is read; any further rows with the same name are ignored.
                    if (cursor.moveToFirst()) {
                        final String _tmpSiteSlug;
                        _tmpSiteSlug = cursor.getString(_cursorIndexOfSiteSlug);
                        final String _tmpDomain;
                        _tmpDomain = cursor.getString(_cursorIndexOfDomain);
                        final String _tmpZip;
                        _tmpZip = cursor.getString(_cursorIndexOfZip);
                        final double _tmpLatitude;
                        // Latitude and longitude are read as plain doubles, matching how they are
                        // written.
                        _tmpLatitude = cursor.getDouble(_cursorIndexOfLatitude);
                        final double _tmpLongitude;
                        _tmpLongitude = cursor.getDouble(_cursorIndexOfLongitude);
                        final String _tmpStationId;
                        _tmpStationId = cursor.getString(_cursorIndexOfStationId);
                        final String _tmpLiveVideoPlaceholderImageUrl;
                        _tmpLiveVideoPlaceholderImageUrl = cursor.getString(_cursorIndexOfLiveVideoPlaceholderImageUrl);
                        final String _tmpLiveNewsUrl;
                        _tmpLiveNewsUrl = cursor.getString(_cursorIndexOfLiveNewsUrl);
                        final String _tmpLiveEventUrl;
                        _tmpLiveEventUrl = cursor.getString(_cursorIndexOfLiveEventUrl);
                        final String _tmpLiveNewsDfpAdUnit;
                        _tmpLiveNewsDfpAdUnit = cursor.getString(_cursorIndexOfLiveNewsDfpAdUnit);
                        final String _tmpLiveEventDfpAdUnit;
                        _tmpLiveEventDfpAdUnit = cursor.getString(_cursorIndexOfLiveEventDfpAdUnit);
                        final String _tmpWeatherDfpAdUnit;
                        _tmpWeatherDfpAdUnit = cursor.getString(_cursorIndexOfWeatherDfpAdUnit);
                        final String _tmpWatchDfpAdUnit;
                        _tmpWatchDfpAdUnit = cursor.getString(_cursorIndexOfWatchDfpAdUnit);
                        final String _tmpSearchDfpAdUnit;
                        _tmpSearchDfpAdUnit = cursor.getString(_cursorIndexOfSearchDfpAdUnit);
                        final String _tmpWatchSection;
                        _tmpWatchSection = cursor.getString(_cursorIndexOfWatchSection);
                        final boolean _tmpNewsfeedLivestreamEnabled;
                        final int _tmp;
                        // Each enabled flag is read as an int and compared with zero: a stored 1
                        // gives true, a stored 0 gives false.
                        _tmp = cursor.getInt(_cursorIndexOfNewsfeedLivestreamEnabled);
                        _tmpNewsfeedLivestreamEnabled = _tmp != 0;
                        final boolean _tmpNativeDfpEnabled;
                        final int _tmp_1;
                        _tmp_1 = cursor.getInt(_cursorIndexOfNativeDfpEnabled);
                        _tmpNativeDfpEnabled = _tmp_1 != 0;
                        final boolean _tmpChimeInEnabled;
                        final int _tmp_2;
                        _tmp_2 = cursor.getInt(_cursorIndexOfChimeInEnabled);
                        _tmpChimeInEnabled = _tmp_2 != 0;
                        final boolean _tmpDemographicsEnabled;
                        final int _tmp_3;
                        _tmp_3 = cursor.getInt(_cursorIndexOfDemographicsEnabled);
                        _tmpDemographicsEnabled = _tmp_3 != 0;
                        final String _tmpChimeInUrl;
                        _tmpChimeInUrl = cursor.getString(_cursorIndexOfChimeInUrl);
                        final String _tmpChimeInTitle;
                        _tmpChimeInTitle = cursor.getString(_cursorIndexOfChimeInTitle);
                        final String _tmpChimeInImageUrl;
                        _tmpChimeInImageUrl = cursor.getString(_cursorIndexOfChimeInImageUrl);
                        final Integer _tmpChimeInPosition;
                        // The isNull check comes first because an int cannot hold a missing value;
                        // a stored NULL stays a null Integer, while a stored 3 becomes 3.
                        if (cursor.isNull(_cursorIndexOfChimeInPosition)) {
                            _tmpChimeInPosition = null;
                        } else {
                            _tmpChimeInPosition = cursor.getInt(_cursorIndexOfChimeInPosition);
                        }
                        final String _tmpTrafficContentUrl;
                        _tmpTrafficContentUrl = cursor.getString(_cursorIndexOfTrafficContentUrl);
                        final String _tmpWeatherContentUrl;
                        _tmpWeatherContentUrl = cursor.getString(_cursorIndexOfWeatherContentUrl);
                        final String _tmpWeatherRadarContentUrl;
                        _tmpWeatherRadarContentUrl = cursor.getString(_cursorIndexOfWeatherRadarContentUrl);
                        // The constructor takes the 26 columns other than propertyName and
                        // updatedDate, in the order listed. Those two are set afterward through
                        // setters.
                        _result = new net.telvanor.news.api.model.Property(_tmpSiteSlug,_tmpDomain,_tmpZip,_tmpLatitude,_tmpLongitude,_tmpStationId,_tmpLiveVideoPlaceholderImageUrl,_tmpLiveNewsUrl,_tmpLiveEventUrl,_tmpLiveNewsDfpAdUnit,_tmpLiveEventDfpAdUnit,_tmpWeatherDfpAdUnit,_tmpWatchDfpAdUnit,_tmpSearchDfpAdUnit,_tmpWatchSection,_tmpNewsfeedLivestreamEnabled,_tmpNativeDfpEnabled,_tmpChimeInEnabled,_tmpDemographicsEnabled,_tmpChimeInUrl,_tmpChimeInTitle,_tmpChimeInImageUrl,_tmpChimeInPosition,_tmpTrafficContentUrl,_tmpWeatherContentUrl,_tmpWeatherRadarContentUrl);
                        _result.setPropertyName(cursor.getString(_cursorIndexOfPropertyName));
                        java.util.Date _tmpUpdatedDate;
                        final Long _tmp_4;
                        // The stored milliseconds are read as a nullable Long and converted back
                        // with Converters.toDate. NULL becomes a null Date, and 1000 becomes a
                        // Date whose getTime() is 1000, reversing the write path.
                        if (cursor.isNull(_cursorIndexOfUpdatedDate)) {
                            _tmp_4 = null;
                        } else {
                            _tmp_4 = cursor.getLong(_cursorIndexOfUpdatedDate);
                        }
                        _tmpUpdatedDate = Converters.toDate(_tmp_4);
                        _result.setUpdatedDate(_tmpUpdatedDate);
                    }
                } finally {
                    // Closed in finally so the cursor is released even if a column lookup throws.
                    cursor.close();
                }
                return _result;
            }

            @Override
            protected void finalize() {
                // Returns the pooled query to Room's pool when this source is garbage-collected;
                // it must live that long because every recompute reuses it.
                _statement.release();
            }
        }.getLiveData();
    }
}
