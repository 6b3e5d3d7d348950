/*
 * Builds and checks the SQLite schema for seven tables and hands out one data-access object per
 * table. createOpenHelper() wraps a delegate in the open helper: createAllTables() lays out the
 * tables and stores the schema hash, and validateMigration() compares the tables on disk with the
 * expected layout and stops on a mismatch. onCreate() and onOpen() pass lifecycle events on to the
 * registered callbacks, and onOpen() also stores the database and starts change tracking. The same
 * seven table names appear in createAllTables(), dropAllTables(), createInvalidationTracker() and
 * clearAllTables(), so a table change must touch all four lists as well as the expected columns.
 * The DAO getters share one lock, this database, and each creates its object at most once, passing
 * this database to it.
 */
package net.telvanor.news.data.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.dao.FeatureFlagsDao;
import app.dao.FeatureFlagsDaoImpl;
import app.dao.PropertyDao;
import app.dao.PropertyDaoImpl;
import app.dao.PushTopicDao;
import app.dao.PushTopicDaoImpl;
import app.dao.SectionDao;
import app.dao.SectionDaoImpl;
import app.dao.UserInfoDao;
import app.dao.UserInfoDaoImpl;
import app.dao.WatchSectionDao;
import app.dao.WatchSectionDaoImpl;
import app.dao.WatchTeaserDao;
import app.dao.WatchTeaserDaoImpl;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Database implementation: creates and validates the schema and lazily creates the DAOs.
 */
public final class SinclairDb_Impl extends SinclairDb {
  /**
   * Cached DAO, written once under the lock in watchTeaserDao(). It is volatile so that a thread
   * taking the unlocked fast path sees the fully built object rather than a stale null or a
   * half-built one.
   */
  private volatile WatchTeaserDao _watchTeaserDao;

  /**
   * Filled lazily by propertyDao() with the same once-only pattern as _watchTeaserDao.
   */
  private volatile PropertyDao _propertyDao;

  /**
   * Filled lazily by featureFlagsDao(), and stays null until that first call.
   */
  private volatile FeatureFlagsDao _featureFlagsDao;

  /**
   * Filled lazily by watchSectionDao() under the shared lock.
   */
  private volatile WatchSectionDao _watchSectionDao;

  /**
   * Filled lazily by sectionDao(). It is volatile for the same visibility reason as the other DAO
   * fields.
   */
  private volatile SectionDao _sectionDao;

  /**
   * Filled lazily by pushTopicDao() with the same double-checked pattern.
   */
  private volatile PushTopicDao _pushTopicDao;

  /**
   * Filled lazily by userInfoDao(), the last of the seven cached DAOs.
   */
  private volatile UserInfoDao _userInfoDao;

  /**
   * Receives the database configuration and returns the helper that the rest of the class reaches
   * through getOpenHelper(), as clearAllTables() does. The delegate below holds all schema
   * knowledge, and the two strings after it are passed to RoomOpenHelper along with it.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The first hash passed after this callback is the same string that createAllTables() writes into
    // room_master_table. Keep both copies identical whenever the CREATE statements change.
    final RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(20) {
      // Creates all tables and records the schema identity hash.
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // IF NOT EXISTS lets this run over a database that already has some of these tables
        // without failing. Each statement here must agree column for column with the expected
        // description built in validateMigration(), or opening fails there.
        db.execSQL("CREATE TABLE IF NOT EXISTS `WatchTeaser` (`section` TEXT NOT NULL, `offsetPosition` INTEGER NOT NULL, `featured` INTEGER NOT NULL, `uuid` TEXT NOT NULL, `storyUuid` TEXT, `title` TEXT NOT NULL, `videoUrl` TEXT NOT NULL, `thumbUrl` TEXT NOT NULL, `storyUrl` TEXT, `videoType` INTEGER NOT NULL, `analytics` TEXT NOT NULL, `duration` REAL, `updatedDate` INTEGER NOT NULL, PRIMARY KEY(`uuid`))");
        // Property has 28 columns keyed by propertyName. The nullable ones are updatedDate plus
        // the last seven (chimeInUrl through weatherRadarContentUrl), and these are exactly the
        // columns marked false in validateMigration().
        db.execSQL("CREATE TABLE IF NOT EXISTS `Property` (`propertyName` TEXT NOT NULL, `updatedDate` INTEGER, `siteSlug` TEXT NOT NULL, `domain` TEXT NOT NULL, `zip` TEXT NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `stationId` TEXT NOT NULL, `liveVideoPlaceholderImageUrl` TEXT NOT NULL, `liveNewsUrl` TEXT NOT NULL, `liveEventUrl` TEXT NOT NULL, `liveNewsDfpAdUnit` TEXT NOT NULL, `liveEventDfpAdUnit` TEXT NOT NULL, `weatherDfpAdUnit` TEXT NOT NULL, `watchDfpAdUnit` TEXT NOT NULL, `searchDfpAdUnit` TEXT NOT NULL, `watchSection` TEXT NOT NULL, `newsfeedLivestreamEnabled` INTEGER NOT NULL, `nativeDfpEnabled` INTEGER NOT NULL, `chimeInEnabled` INTEGER NOT NULL, `demographicsEnabled` INTEGER NOT NULL, `chimeInUrl` TEXT, `chimeInTitle` TEXT, `chimeInImageUrl` TEXT, `chimeInPosition` INTEGER, `trafficContentUrl` TEXT, `weatherContentUrl` TEXT, `weatherRadarContentUrl` TEXT, PRIMARY KEY(`propertyName`))");
        // propertyName is the whole primary key, so the table holds at most one row per property
        // name.
        db.execSQL("CREATE TABLE IF NOT EXISTS `FeatureFlags` (`propertyName` TEXT NOT NULL, `newsfeedLivestream` INTEGER NOT NULL, `nativeDfp` INTEGER NOT NULL, `gaDemographics` INTEGER NOT NULL, `chimeIn` INTEGER NOT NULL, `newWatchExperience` INTEGER NOT NULL, PRIMARY KEY(`propertyName`))");
        // url is the key here, not name, so two sections may share a name as long as their urls
        // differ.
        db.execSQL("CREATE TABLE IF NOT EXISTS `WatchSection` (`name` TEXT NOT NULL, `url` TEXT NOT NULL, `dfpAdUnit` TEXT NOT NULL, `featuredType` INTEGER NOT NULL, `pageSize` INTEGER NOT NULL, PRIMARY KEY(`url`))");
        // Keyed by id alone, so two rows with different propertyName values still cannot share an
        // id. parentId is a plain nullable integer with no declared foreign key.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Section` (`propertyName` TEXT NOT NULL, `id` INTEGER NOT NULL, `url` TEXT, `parentId` INTEGER, `name` TEXT NOT NULL, `isFeatured` INTEGER NOT NULL, `linkType` INTEGER NOT NULL, `layoutType` INTEGER NOT NULL, `teaserListSize` INTEGER NOT NULL, `dfpAdUnit` TEXT, `geminiAdUnit` TEXT, `a9BannerUuid` TEXT, `a9MediumRectangleUuid` TEXT, PRIMARY KEY(`id`))");
        // Two required TEXT columns, with topic as the key. The validateMigration() map for this
        // table is sized 2 to match.
        db.execSQL("CREATE TABLE IF NOT EXISTS `PushTopic` (`topic` TEXT NOT NULL, `flavor` TEXT NOT NULL, PRIMARY KEY(`topic`))");
        // Only uuid is required. The four columns after it have no NOT NULL, so each may be stored
        // empty.
        db.execSQL("CREATE TABLE IF NOT EXISTS `UserInfo` (`uuid` TEXT NOT NULL, `accessToken` TEXT, `idToken` TEXT, `tokenType` TEXT, `expirationDate` INTEGER, PRIMARY KEY(`uuid`))");
        // room_master_table is left out of the DROP list in dropAllTables(), so it survives a
        // drop-and-recreate.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row under the fixed id. Running this again overwrites
        // the stored hash instead of adding a second row.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"da5e5afc314f5a0838cbec1fde7008ca\")");
      }

      // Drops all tables.
      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        // No table declares a foreign key, since every expected TableInfo below has an empty
        // foreign-key set, so the drop order is free. IF EXISTS keeps a missing table from
        // aborting the rest of the list.
        db.execSQL("DROP TABLE IF EXISTS `WatchTeaser`");
        db.execSQL("DROP TABLE IF EXISTS `Property`");
        db.execSQL("DROP TABLE IF EXISTS `FeatureFlags`");
        db.execSQL("DROP TABLE IF EXISTS `WatchSection`");
        db.execSQL("DROP TABLE IF EXISTS `Section`");
        db.execSQL("DROP TABLE IF EXISTS `PushTopic`");
        db.execSQL("DROP TABLE IF EXISTS `UserInfo`");
      }

      // Notifies the registered callbacks that the database was created.
      @Override
      protected void onCreate(SupportSQLiteDatabase db) {
        // The callback list may be null, so the loop runs only when a list exists. Callbacks fire
        // in list order, and each receives the newly created database.
        if (SinclairDb_Impl.this.mCallbacks != null) {
          for (int i = 0, size = SinclairDb_Impl.this.mCallbacks.size(); i < size; i++) {
            SinclairDb_Impl.this.mCallbacks.get(i).onCreate(db);
          }
        }
      }

      // Stores the opened database, initializes change tracking and notifies the registered callbacks.
      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // The field is assigned before internalInitInvalidationTracker(db) and the callbacks run, so it is already set when they
        // execute.
        SinclairDb_Impl.this.mDatabase = db;
        // Tracking is set up before any onOpen callback runs, so every callback already sees a
        // database with tracking in place.
        SinclairDb_Impl.this.internalInitInvalidationTracker(db);
        // Same null guard as in onCreate(). The size is read once before the loop starts.
        if (SinclairDb_Impl.this.mCallbacks != null) {
          for (int i = 0, size = SinclairDb_Impl.this.mCallbacks.size(); i < size; i++) {
            SinclairDb_Impl.this.mCallbacks.get(i).onOpen(db);
          }
        }
      }

      // Checks that every table matches the expected schema.
      @Override
      protected void validateMigration(SupportSQLiteDatabase db) {
        // Each table block follows one pattern: fill a map sized to the column count (13 here)
        // with name, type, non-null flag and primary-key position, add empty foreign-key and index
        // sets, then read the live table and compare. Position 1 marks the single key column and 0
        // marks every other column, so uuid gets 1 to match PRIMARY KEY(`uuid`).
        final HashMap<String, TableInfo.Column> _columnsWatchTeaser = new HashMap<String, TableInfo.Column>(13);
        _columnsWatchTeaser.put("section", new TableInfo.Column("section", "TEXT", true, 0));
        _columnsWatchTeaser.put("offsetPosition", new TableInfo.Column("offsetPosition", "INTEGER", true, 0));
        _columnsWatchTeaser.put("featured", new TableInfo.Column("featured", "INTEGER", true, 0));
        _columnsWatchTeaser.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1));
        // storyUuid has no NOT NULL in the CREATE statement, hence false here. Changing only one
        // of the two sides makes the comparison fail on every open that validates.
        _columnsWatchTeaser.put("storyUuid", new TableInfo.Column("storyUuid", "TEXT", false, 0));
        _columnsWatchTeaser.put("title", new TableInfo.Column("title", "TEXT", true, 0));
        _columnsWatchTeaser.put("videoUrl", new TableInfo.Column("videoUrl", "TEXT", true, 0));
        _columnsWatchTeaser.put("thumbUrl", new TableInfo.Column("thumbUrl", "TEXT", true, 0));
        _columnsWatchTeaser.put("storyUrl", new TableInfo.Column("storyUrl", "TEXT", false, 0));
        _columnsWatchTeaser.put("videoType", new TableInfo.Column("videoType", "INTEGER", true, 0));
        _columnsWatchTeaser.put("analytics", new TableInfo.Column("analytics", "TEXT", true, 0));
        _columnsWatchTeaser.put("duration", new TableInfo.Column("duration", "REAL", false, 0));
        _columnsWatchTeaser.put("updatedDate", new TableInfo.Column("updatedDate", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWatchTeaser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWatchTeaser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWatchTeaser = new TableInfo("WatchTeaser", _columnsWatchTeaser, _foreignKeysWatchTeaser, _indicesWatchTeaser);
        // TableInfo.read() describes the table as it actually exists in db, so this catches any
        // drift between the stored table and the statements in createAllTables().
        final TableInfo _existingWatchTeaser = TableInfo.read(db, "WatchTeaser");
        // The first mismatch throws, so the tables after it go unchecked. The message names only
        // that one table and prints both descriptions, which makes the differing column easy to
        // spot.
        if (! _infoWatchTeaser.equals(_existingWatchTeaser)) {
          throw new IllegalStateException("Migration didn't properly handle WatchTeaser(net.telvanor.news.api.model.WatchTeaser).\n"
                  + " Expected:\n" + _infoWatchTeaser + "\n"
                  + " Found:\n" + _existingWatchTeaser);
        }
        // Sized 28 because Property declares 28 columns. The put calls follow the order of the
        // CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsProperty = new HashMap<String, TableInfo.Column>(28);
        _columnsProperty.put("propertyName", new TableInfo.Column("propertyName", "TEXT", true, 1));
        // updatedDate is nullable here, unlike the NOT NULL column of the same name in
        // WatchTeaser. Each table's map is built and checked on its own.
        _columnsProperty.put("updatedDate", new TableInfo.Column("updatedDate", "INTEGER", false, 0));
        _columnsProperty.put("siteSlug", new TableInfo.Column("siteSlug", "TEXT", true, 0));
        _columnsProperty.put("domain", new TableInfo.Column("domain", "TEXT", true, 0));
        _columnsProperty.put("zip", new TableInfo.Column("zip", "TEXT", true, 0));
        _columnsProperty.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0));
        _columnsProperty.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0));
        _columnsProperty.put("stationId", new TableInfo.Column("stationId", "TEXT", true, 0));
        _columnsProperty.put("liveVideoPlaceholderImageUrl", new TableInfo.Column("liveVideoPlaceholderImageUrl", "TEXT", true, 0));
        _columnsProperty.put("liveNewsUrl", new TableInfo.Column("liveNewsUrl", "TEXT", true, 0));
        _columnsProperty.put("liveEventUrl", new TableInfo.Column("liveEventUrl", "TEXT", true, 0));
        _columnsProperty.put("liveNewsDfpAdUnit", new TableInfo.Column("liveNewsDfpAdUnit", "TEXT", true, 0));
        _columnsProperty.put("liveEventDfpAdUnit", new TableInfo.Column("liveEventDfpAdUnit", "TEXT", true, 0));
        _columnsProperty.put("weatherDfpAdUnit", new TableInfo.Column("weatherDfpAdUnit", "TEXT", true, 0));
        _columnsProperty.put("watchDfpAdUnit", new TableInfo.Column("watchDfpAdUnit", "TEXT", true, 0));
        _columnsProperty.put("searchDfpAdUnit", new TableInfo.Column("searchDfpAdUnit", "TEXT", true, 0));
        _columnsProperty.put("watchSection", new TableInfo.Column("watchSection", "TEXT", true, 0));
        _columnsProperty.put("newsfeedLivestreamEnabled", new TableInfo.Column("newsfeedLivestreamEnabled", "INTEGER", true, 0));
        _columnsProperty.put("nativeDfpEnabled", new TableInfo.Column("nativeDfpEnabled", "INTEGER", true, 0));
        _columnsProperty.put("chimeInEnabled", new TableInfo.Column("chimeInEnabled", "INTEGER", true, 0));
        _columnsProperty.put("demographicsEnabled", new TableInfo.Column("demographicsEnabled", "INTEGER", true, 0));
        _columnsProperty.put("chimeInUrl", new TableInfo.Column("chimeInUrl", "TEXT", false, 0));
        _columnsProperty.put("chimeInTitle", new TableInfo.Column("chimeInTitle", "TEXT", false, 0));
        _columnsProperty.put("chimeInImageUrl", new TableInfo.Column("chimeInImageUrl", "TEXT", false, 0));
        _columnsProperty.put("chimeInPosition", new TableInfo.Column("chimeInPosition", "INTEGER", false, 0));
        _columnsProperty.put("trafficContentUrl", new TableInfo.Column("trafficContentUrl", "TEXT", false, 0));
        _columnsProperty.put("weatherContentUrl", new TableInfo.Column("weatherContentUrl", "TEXT", false, 0));
        _columnsProperty.put("weatherRadarContentUrl", new TableInfo.Column("weatherRadarContentUrl", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProperty = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProperty = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoProperty = new TableInfo("Property", _columnsProperty, _foreignKeysProperty, _indicesProperty);
        final TableInfo _existingProperty = TableInfo.read(db, "Property");
        if (! _infoProperty.equals(_existingProperty)) {
          throw new IllegalStateException("Migration didn't properly handle Property(net.telvanor.news.api.model.Property).\n"
                  + " Expected:\n" + _infoProperty + "\n"
                  + " Found:\n" + _existingProperty);
        }
        final HashMap<String, TableInfo.Column> _columnsFeatureFlags = new HashMap<String, TableInfo.Column>(6);
        // propertyName is the key here (position 1), as in Property. In Section it is an ordinary
        // required column with position 0.
        _columnsFeatureFlags.put("propertyName", new TableInfo.Column("propertyName", "TEXT", true, 1));
        _columnsFeatureFlags.put("newsfeedLivestream", new TableInfo.Column("newsfeedLivestream", "INTEGER", true, 0));
        _columnsFeatureFlags.put("nativeDfp", new TableInfo.Column("nativeDfp", "INTEGER", true, 0));
        _columnsFeatureFlags.put("gaDemographics", new TableInfo.Column("gaDemographics", "INTEGER", true, 0));
        _columnsFeatureFlags.put("chimeIn", new TableInfo.Column("chimeIn", "INTEGER", true, 0));
        _columnsFeatureFlags.put("newWatchExperience", new TableInfo.Column("newWatchExperience", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFeatureFlags = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFeatureFlags = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFeatureFlags = new TableInfo("FeatureFlags", _columnsFeatureFlags, _foreignKeysFeatureFlags, _indicesFeatureFlags);
        final TableInfo _existingFeatureFlags = TableInfo.read(db, "FeatureFlags");
        if (! _infoFeatureFlags.equals(_existingFeatureFlags)) {
          throw new IllegalStateException("Migration didn't properly handle FeatureFlags(net.telvanor.news.api.model.FeatureFlags).\n"
                  + " Expected:\n" + _infoFeatureFlags + "\n"
                  + " Found:\n" + _existingFeatureFlags);
        }
        // Five columns, with url at position 1, matching PRIMARY KEY(`url`) even though name comes
        // first in the table.
        final HashMap<String, TableInfo.Column> _columnsWatchSection = new HashMap<String, TableInfo.Column>(5);
        _columnsWatchSection.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        _columnsWatchSection.put("url", new TableInfo.Column("url", "TEXT", true, 1));
        _columnsWatchSection.put("dfpAdUnit", new TableInfo.Column("dfpAdUnit", "TEXT", true, 0));
        _columnsWatchSection.put("featuredType", new TableInfo.Column("featuredType", "INTEGER", true, 0));
        _columnsWatchSection.put("pageSize", new TableInfo.Column("pageSize", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWatchSection = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWatchSection = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWatchSection = new TableInfo("WatchSection", _columnsWatchSection, _foreignKeysWatchSection, _indicesWatchSection);
        final TableInfo _existingWatchSection = TableInfo.read(db, "WatchSection");
        if (! _infoWatchSection.equals(_existingWatchSection)) {
          throw new IllegalStateException("Migration didn't properly handle WatchSection(net.telvanor.news.api.model.WatchSection).\n"
                  + " Expected:\n" + _infoWatchSection + "\n"
                  + " Found:\n" + _existingWatchSection);
        }
        final HashMap<String, TableInfo.Column> _columnsSection = new HashMap<String, TableInfo.Column>(13);
        _columnsSection.put("propertyName", new TableInfo.Column("propertyName", "TEXT", true, 0));
        // id, not propertyName, carries position 1 here, matching PRIMARY KEY(`id`). A migration
        // that moved the key to propertyName would fail at this table.
        _columnsSection.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsSection.put("url", new TableInfo.Column("url", "TEXT", false, 0));
        _columnsSection.put("parentId", new TableInfo.Column("parentId", "INTEGER", false, 0));
        _columnsSection.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        _columnsSection.put("isFeatured", new TableInfo.Column("isFeatured", "INTEGER", true, 0));
        _columnsSection.put("linkType", new TableInfo.Column("linkType", "INTEGER", true, 0));
        _columnsSection.put("layoutType", new TableInfo.Column("layoutType", "INTEGER", true, 0));
        _columnsSection.put("teaserListSize", new TableInfo.Column("teaserListSize", "INTEGER", true, 0));
        _columnsSection.put("dfpAdUnit", new TableInfo.Column("dfpAdUnit", "TEXT", false, 0));
        _columnsSection.put("geminiAdUnit", new TableInfo.Column("geminiAdUnit", "TEXT", false, 0));
        _columnsSection.put("a9BannerUuid", new TableInfo.Column("a9BannerUuid", "TEXT", false, 0));
        _columnsSection.put("a9MediumRectangleUuid", new TableInfo.Column("a9MediumRectangleUuid", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSection = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSection = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSection = new TableInfo("Section", _columnsSection, _foreignKeysSection, _indicesSection);
        final TableInfo _existingSection = TableInfo.read(db, "Section");
        if (! _infoSection.equals(_existingSection)) {
          throw new IllegalStateException("Migration didn't properly handle Section(net.telvanor.news.api.model.Section).\n"
                  + " Expected:\n" + _infoSection + "\n"
                  + " Found:\n" + _existingSection);
        }
        // The smallest table: two required TEXT columns, with topic as the key.
        final HashMap<String, TableInfo.Column> _columnsPushTopic = new HashMap<String, TableInfo.Column>(2);
        _columnsPushTopic.put("topic", new TableInfo.Column("topic", "TEXT", true, 1));
        _columnsPushTopic.put("flavor", new TableInfo.Column("flavor", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPushTopic = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPushTopic = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPushTopic = new TableInfo("PushTopic", _columnsPushTopic, _foreignKeysPushTopic, _indicesPushTopic);
        final TableInfo _existingPushTopic = TableInfo.read(db, "PushTopic");
        if (! _infoPushTopic.equals(_existingPushTopic)) {
          throw new IllegalStateException("Migration didn't properly handle PushTopic(net.telvanor.news.api.model.PushTopic).\n"
                  + " Expected:\n" + _infoPushTopic + "\n"
                  + " Found:\n" + _existingPushTopic);
        }
        final HashMap<String, TableInfo.Column> _columnsUserInfo = new HashMap<String, TableInfo.Column>(5);
        // Only uuid is required. accessToken, idToken, tokenType and expirationDate are all false,
        // matching their bare types in the CREATE statement.
        _columnsUserInfo.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1));
        _columnsUserInfo.put("accessToken", new TableInfo.Column("accessToken", "TEXT", false, 0));
        _columnsUserInfo.put("idToken", new TableInfo.Column("idToken", "TEXT", false, 0));
        _columnsUserInfo.put("tokenType", new TableInfo.Column("tokenType", "TEXT", false, 0));
        _columnsUserInfo.put("expirationDate", new TableInfo.Column("expirationDate", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserInfo = new TableInfo("UserInfo", _columnsUserInfo, _foreignKeysUserInfo, _indicesUserInfo);
        final TableInfo _existingUserInfo = TableInfo.read(db, "UserInfo");
        if (! _infoUserInfo.equals(_existingUserInfo)) {
          // Unlike the other messages, this one names a class from the authentication package. The
          // text only affects what the exception reports.
          throw new IllegalStateException("Migration didn't properly handle UserInfo(net.telvanor.news.authentication.UserInfo).\n"
                  + " Expected:\n" + _infoUserInfo + "\n"
                  + " Found:\n" + _existingUserInfo);
        }
      }
    }, "da5e5afc314f5a0838cbec1fde7008ca", "6a1ca2af8693a537f56a0e528b78d316");
    // The configuration routes every lifecycle event of the SQLite helper to openHelper, which in
    // turn calls the delegate methods above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(openHelper)
        .build();
    // The concrete helper comes from the factory in the configuration, so swapping factories
    // changes the storage layer without touching this class.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Gives the tracker this database and the watched table names. A table left out of this list
   * cannot be observed for changes.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // These names must list exactly the tables created in createAllTables(), and a table added there belongs
    // here too.
    return new InvalidationTracker(this, "WatchTeaser", "Property", "FeatureFlags", "WatchSection", "Section", "PushTopic", "UserInfo");
  }

  @Override
  public void clearAllTables() {
    // Checks the calling thread before any work starts, because the deletes, the checkpoint and
    // the VACUUM below can block for a while.
    super.assertNotMainThread();
    // The handle is fetched before the transaction starts, so the same handle serves both the
    // deletes and the cleanup in finally.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // All seven tables are emptied inside one transaction, so either every DELETE commits or
      // none does. With no foreign keys, the order of the list does not matter.
      for (String table : new String[] {"WatchTeaser", "Property", "FeatureFlags", "WatchSection", "Section", "PushTopic", "UserInfo"}) {
        _db.execSQL("DELETE FROM `" + table + "`");
      }
      // If any DELETE throws, this line is skipped, so endTransaction() rolls back and the tables
      // keep their rows.
      super.setTransactionSuccessful();
    } finally {
      // The cleanup still runs after a rollback. A caught exception then surfaces only after the
      // checkpoint and the VACUUM attempt.
      super.endTransaction();
      // A full checkpoint moves write-ahead log pages into the main file. The returned cursor is
      // closed at once, since only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite rejects VACUUM inside a transaction. For example, if the caller already holds an
      // outer transaction, the inner endTransaction() does not commit, inTransaction() stays true,
      // and space is not reclaimed.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Double-checked lazy creation. The unlocked read returns an existing DAO without taking the
   * lock, and otherwise the check is repeated under the lock, so two racing threads still build
   * only one instance.
   */
  @Override
  public WatchTeaserDao watchTeaserDao() {
    if (_watchTeaserDao != null) {
      return _watchTeaserDao;
    } else {
      // Every DAO getter locks the same object, this database, so creating one DAO briefly blocks
      // a first call to any other getter.
      synchronized(this) {
        if(_watchTeaserDao == null) {
          _watchTeaserDao = new WatchTeaserDaoImpl(this);
        }
        return _watchTeaserDao;
      }
    }
  }

  /**
   * Same pattern as watchTeaserDao(). The PropertyDaoImpl is built once and receives this
   * database.
   */
  @Override
  public PropertyDao propertyDao() {
    if (_propertyDao != null) {
      return _propertyDao;
    } else {
      synchronized(this) {
        if(_propertyDao == null) {
          _propertyDao = new PropertyDaoImpl(this);
        }
        return _propertyDao;
      }
    }
  }

  /**
   * Same pattern. After the first call, readers never lock.
   */
  @Override
  public FeatureFlagsDao featureFlagsDao() {
    if (_featureFlagsDao != null) {
      return _featureFlagsDao;
    } else {
      synchronized(this) {
        if(_featureFlagsDao == null) {
          _featureFlagsDao = new FeatureFlagsDaoImpl(this);
        }
        return _featureFlagsDao;
      }
    }
  }

  /**
   * Same pattern. The second null check under the lock is what prevents two instances when two
   * threads race.
   */
  @Override
  public WatchSectionDao watchSectionDao() {
    if (_watchSectionDao != null) {
      return _watchSectionDao;
    } else {
      synchronized(this) {
        if(_watchSectionDao == null) {
          _watchSectionDao = new WatchSectionDaoImpl(this);
        }
        return _watchSectionDao;
      }
    }
  }

  /**
   * Same pattern, caching a SectionDaoImpl built with this database.
   */
  @Override
  public SectionDao sectionDao() {
    if (_sectionDao != null) {
      return _sectionDao;
    } else {
      synchronized(this) {
        if(_sectionDao == null) {
          _sectionDao = new SectionDaoImpl(this);
        }
        return _sectionDao;
      }
    }
  }

  /**
   * Same pattern, caching a PushTopicDaoImpl.
   */
  @Override
  public PushTopicDao pushTopicDao() {
    if (_pushTopicDao != null) {
      return _pushTopicDao;
    } else {
      synchronized(this) {
        if(_pushTopicDao == null) {
          _pushTopicDao = new PushTopicDaoImpl(this);
        }
        return _pushTopicDao;
      }
    }
  }

  /**
   * Same pattern, caching a UserInfoDaoImpl. Like every getter here, it never returns null once
   * construction succeeds.
   */
  @Override
  public UserInfoDao userInfoDao() {
    if (_userInfoDao != null) {
      return _userInfoDao;
    } else {
      synchronized(this) {
        if(_userInfoDao == null) {
          _userInfoDao = new UserInfoDaoImpl(this);
        }
        return _userInfoDao;
      }
    }
  }
}
