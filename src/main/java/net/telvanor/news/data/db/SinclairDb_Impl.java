package net.telvanor.news.data.db;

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
   * The DAO fields are volatile so that an instance assigned inside the synchronized block is
   * visible to threads that read it on the unlocked fast path.
   */
  private volatile WatchTeaserDao _watchTeaserDao;

  private volatile PropertyDao _propertyDao;

  private volatile FeatureFlagsDao _featureFlagsDao;

  private volatile WatchSectionDao _watchSectionDao;

  private volatile SectionDao _sectionDao;

  private volatile PushTopicDao _pushTopicDao;

  private volatile UserInfoDao _userInfoDao;

  /**
   * This builds the open helper whose callbacks create, drop, announce and validate the seven
   * tables, then passes it into the configuration chain below.
   */
  @Override
  protected av.c_2 b(ar.a_2 configuration) {
    // The first hash passed after this callback is the same string that b() writes into
    // room_master_table. Keep both copies identical whenever the CREATE statements change.
    final ar.g_2 openHelper = new ar.g_2(configuration, new ar.g_2.a_2(20) {
      // Creates all tables and records the schema identity hash.
      @Override
      public void b(av.b_2 db) {
        // IF NOT EXISTS lets this run over a database that already has some of these tables
        // without failing. Each statement here must agree column for column with the expected
        // description built in e(), or opening fails there.
        db.c("CREATE TABLE IF NOT EXISTS `WatchTeaser` (`section` TEXT NOT NULL, `offsetPosition` INTEGER NOT NULL, `featured` INTEGER NOT NULL, `uuid` TEXT NOT NULL, `storyUuid` TEXT, `title` TEXT NOT NULL, `videoUrl` TEXT NOT NULL, `thumbUrl` TEXT NOT NULL, `storyUrl` TEXT, `videoType` INTEGER NOT NULL, `analytics` TEXT NOT NULL, `duration` REAL, `updatedDate` INTEGER NOT NULL, PRIMARY KEY(`uuid`))");
        db.c("CREATE TABLE IF NOT EXISTS `Property` (`propertyName` TEXT NOT NULL, `updatedDate` INTEGER, `siteSlug` TEXT NOT NULL, `domain` TEXT NOT NULL, `zip` TEXT NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `stationId` TEXT NOT NULL, `liveVideoPlaceholderImageUrl` TEXT NOT NULL, `liveNewsUrl` TEXT NOT NULL, `liveEventUrl` TEXT NOT NULL, `liveNewsDfpAdUnit` TEXT NOT NULL, `liveEventDfpAdUnit` TEXT NOT NULL, `weatherDfpAdUnit` TEXT NOT NULL, `watchDfpAdUnit` TEXT NOT NULL, `searchDfpAdUnit` TEXT NOT NULL, `watchSection` TEXT NOT NULL, `newsfeedLivestreamEnabled` INTEGER NOT NULL, `nativeDfpEnabled` INTEGER NOT NULL, `chimeInEnabled` INTEGER NOT NULL, `demographicsEnabled` INTEGER NOT NULL, `chimeInUrl` TEXT, `chimeInTitle` TEXT, `chimeInImageUrl` TEXT, `chimeInPosition` INTEGER, `trafficContentUrl` TEXT, `weatherContentUrl` TEXT, `weatherRadarContentUrl` TEXT, PRIMARY KEY(`propertyName`))");
        db.c("CREATE TABLE IF NOT EXISTS `FeatureFlags` (`propertyName` TEXT NOT NULL, `newsfeedLivestream` INTEGER NOT NULL, `nativeDfp` INTEGER NOT NULL, `gaDemographics` INTEGER NOT NULL, `chimeIn` INTEGER NOT NULL, `newWatchExperience` INTEGER NOT NULL, PRIMARY KEY(`propertyName`))");
        db.c("CREATE TABLE IF NOT EXISTS `WatchSection` (`name` TEXT NOT NULL, `url` TEXT NOT NULL, `dfpAdUnit` TEXT NOT NULL, `featuredType` INTEGER NOT NULL, `pageSize` INTEGER NOT NULL, PRIMARY KEY(`url`))");
        db.c("CREATE TABLE IF NOT EXISTS `Section` (`propertyName` TEXT NOT NULL, `id` INTEGER NOT NULL, `url` TEXT, `parentId` INTEGER, `name` TEXT NOT NULL, `isFeatured` INTEGER NOT NULL, `linkType` INTEGER NOT NULL, `layoutType` INTEGER NOT NULL, `teaserListSize` INTEGER NOT NULL, `dfpAdUnit` TEXT, `geminiAdUnit` TEXT, `a9BannerUuid` TEXT, `a9MediumRectangleUuid` TEXT, PRIMARY KEY(`id`))");
        db.c("CREATE TABLE IF NOT EXISTS `PushTopic` (`topic` TEXT NOT NULL, `flavor` TEXT NOT NULL, PRIMARY KEY(`topic`))");
        db.c("CREATE TABLE IF NOT EXISTS `UserInfo` (`uuid` TEXT NOT NULL, `accessToken` TEXT, `idToken` TEXT, `tokenType` TEXT, `expirationDate` INTEGER, PRIMARY KEY(`uuid`))");
        // room_master_table is left out of the DROP list in a(), so it survives a
        // drop-and-recreate.
        db.c("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed id 42 keeps a single row. Running creation again
        // overwrites the hash rather than adding a second row.
        db.c("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"da5e5afc314f5a0838cbec1fde7008ca\")");
      }

      // Drops all tables.
      @Override
      public void a(av.b_2 db) {
        // None of these tables declares a foreign key, so the drop order does not matter. IF
        // EXISTS tolerates tables that were never created.
        db.c("DROP TABLE IF EXISTS `WatchTeaser`");
        db.c("DROP TABLE IF EXISTS `Property`");
        db.c("DROP TABLE IF EXISTS `FeatureFlags`");
        db.c("DROP TABLE IF EXISTS `WatchSection`");
        db.c("DROP TABLE IF EXISTS `Section`");
        db.c("DROP TABLE IF EXISTS `PushTopic`");
        db.c("DROP TABLE IF EXISTS `UserInfo`");
      }

      // Notifies the registered callbacks that the database was created.
      @Override
      protected void d(av.b_2 db) {
        // A null list means no callbacks were registered, and the loop is skipped.
        if (SinclairDb_Impl.this.c != null) {
          for (int i = 0, size = SinclairDb_Impl.this.c.size(); i < size; i++) {
            SinclairDb_Impl.this.c.get(i).a(db);
          }
        }
      }

      // Stores the opened database, initializes change tracking and notifies the registered callbacks.
      @Override
      public void c(av.b_2 db) {
        // The field is assigned before a(db) and the callbacks run, so it is already set when they
        // execute.
        SinclairDb_Impl.this.a = db;
        SinclairDb_Impl.this.a(db);
        if (SinclairDb_Impl.this.c != null) {
          for (int i = 0, size = SinclairDb_Impl.this.c.size(); i < size; i++) {
            SinclairDb_Impl.this.c.get(i).b(db);
          }
        }
      }

      // Checks that every table matches the expected schema.
      @Override
      protected void e(av.b_2 db) {
        // Each entry mirrors a column of the WatchTeaser CREATE statement. The boolean follows NOT
        // NULL, and the number is 1 only for the primary key column. For example, uuid is NOT NULL
        // and the key, so it gets true and 1, while storyUuid is nullable, so it gets false and 0.
        // The map's initial size of 13 equals the column count. A new column still fits if the
        // size is left unchanged, since the map grows.
        final HashMap<String, au.b_2.a_2> _columnsWatchTeaser = new HashMap<String, au.b_2.a_2>(13);
        _columnsWatchTeaser.put("section", new au.b_2.a_2("section", "TEXT", true, 0));
        _columnsWatchTeaser.put("offsetPosition", new au.b_2.a_2("offsetPosition", "INTEGER", true, 0));
        _columnsWatchTeaser.put("featured", new au.b_2.a_2("featured", "INTEGER", true, 0));
        _columnsWatchTeaser.put("uuid", new au.b_2.a_2("uuid", "TEXT", true, 1));
        _columnsWatchTeaser.put("storyUuid", new au.b_2.a_2("storyUuid", "TEXT", false, 0));
        _columnsWatchTeaser.put("title", new au.b_2.a_2("title", "TEXT", true, 0));
        _columnsWatchTeaser.put("videoUrl", new au.b_2.a_2("videoUrl", "TEXT", true, 0));
        _columnsWatchTeaser.put("thumbUrl", new au.b_2.a_2("thumbUrl", "TEXT", true, 0));
        _columnsWatchTeaser.put("storyUrl", new au.b_2.a_2("storyUrl", "TEXT", false, 0));
        _columnsWatchTeaser.put("videoType", new au.b_2.a_2("videoType", "INTEGER", true, 0));
        _columnsWatchTeaser.put("analytics", new au.b_2.a_2("analytics", "TEXT", true, 0));
        _columnsWatchTeaser.put("duration", new au.b_2.a_2("duration", "REAL", false, 0));
        _columnsWatchTeaser.put("updatedDate", new au.b_2.a_2("updatedDate", "INTEGER", true, 0));
        // The expected description lists no foreign keys or indices. Adding one to a CREATE
        // statement needs a matching entry here.
        final HashSet<au.b_2.b_3> _foreignKeysWatchTeaser = new HashSet<au.b_2.b_3>(0);
        final HashSet<au.b_2.d_2> _indicesWatchTeaser = new HashSet<au.b_2.d_2>(0);
        final au.b_2 _infoWatchTeaser = new au.b_2("WatchTeaser", _columnsWatchTeaser, _foreignKeysWatchTeaser, _indicesWatchTeaser);
        final au.b_2 _existingWatchTeaser = au.b_2.a(db, "WatchTeaser");
        // Checks run table by table in creation order and stop at the first mismatch. The
        // exception text carries both the expected and the found description.
        if (! _infoWatchTeaser.equals(_existingWatchTeaser)) {
          throw new IllegalStateException("Migration didn't properly handle WatchTeaser(net.telvanor.news.api.model.WatchTeaser).\n"
                  + " Expected:\n" + _infoWatchTeaser + "\n"
                  + " Found:\n" + _existingWatchTeaser);
        }
        // Unlike in WatchTeaser, updatedDate here is nullable, so its flag is false. The 28
        // entries match the 28 columns of the CREATE statement.
        final HashMap<String, au.b_2.a_2> _columnsProperty = new HashMap<String, au.b_2.a_2>(28);
        _columnsProperty.put("propertyName", new au.b_2.a_2("propertyName", "TEXT", true, 1));
        _columnsProperty.put("updatedDate", new au.b_2.a_2("updatedDate", "INTEGER", false, 0));
        _columnsProperty.put("siteSlug", new au.b_2.a_2("siteSlug", "TEXT", true, 0));
        _columnsProperty.put("domain", new au.b_2.a_2("domain", "TEXT", true, 0));
        _columnsProperty.put("zip", new au.b_2.a_2("zip", "TEXT", true, 0));
        _columnsProperty.put("latitude", new au.b_2.a_2("latitude", "REAL", true, 0));
        _columnsProperty.put("longitude", new au.b_2.a_2("longitude", "REAL", true, 0));
        _columnsProperty.put("stationId", new au.b_2.a_2("stationId", "TEXT", true, 0));
        _columnsProperty.put("liveVideoPlaceholderImageUrl", new au.b_2.a_2("liveVideoPlaceholderImageUrl", "TEXT", true, 0));
        _columnsProperty.put("liveNewsUrl", new au.b_2.a_2("liveNewsUrl", "TEXT", true, 0));
        _columnsProperty.put("liveEventUrl", new au.b_2.a_2("liveEventUrl", "TEXT", true, 0));
        _columnsProperty.put("liveNewsDfpAdUnit", new au.b_2.a_2("liveNewsDfpAdUnit", "TEXT", true, 0));
        _columnsProperty.put("liveEventDfpAdUnit", new au.b_2.a_2("liveEventDfpAdUnit", "TEXT", true, 0));
        _columnsProperty.put("weatherDfpAdUnit", new au.b_2.a_2("weatherDfpAdUnit", "TEXT", true, 0));
        _columnsProperty.put("watchDfpAdUnit", new au.b_2.a_2("watchDfpAdUnit", "TEXT", true, 0));
        _columnsProperty.put("searchDfpAdUnit", new au.b_2.a_2("searchDfpAdUnit", "TEXT", true, 0));
        _columnsProperty.put("watchSection", new au.b_2.a_2("watchSection", "TEXT", true, 0));
        _columnsProperty.put("newsfeedLivestreamEnabled", new au.b_2.a_2("newsfeedLivestreamEnabled", "INTEGER", true, 0));
        _columnsProperty.put("nativeDfpEnabled", new au.b_2.a_2("nativeDfpEnabled", "INTEGER", true, 0));
        _columnsProperty.put("chimeInEnabled", new au.b_2.a_2("chimeInEnabled", "INTEGER", true, 0));
        _columnsProperty.put("demographicsEnabled", new au.b_2.a_2("demographicsEnabled", "INTEGER", true, 0));
        _columnsProperty.put("chimeInUrl", new au.b_2.a_2("chimeInUrl", "TEXT", false, 0));
        _columnsProperty.put("chimeInTitle", new au.b_2.a_2("chimeInTitle", "TEXT", false, 0));
        _columnsProperty.put("chimeInImageUrl", new au.b_2.a_2("chimeInImageUrl", "TEXT", false, 0));
        _columnsProperty.put("chimeInPosition", new au.b_2.a_2("chimeInPosition", "INTEGER", false, 0));
        _columnsProperty.put("trafficContentUrl", new au.b_2.a_2("trafficContentUrl", "TEXT", false, 0));
        _columnsProperty.put("weatherContentUrl", new au.b_2.a_2("weatherContentUrl", "TEXT", false, 0));
        _columnsProperty.put("weatherRadarContentUrl", new au.b_2.a_2("weatherRadarContentUrl", "TEXT", false, 0));
        final HashSet<au.b_2.b_3> _foreignKeysProperty = new HashSet<au.b_2.b_3>(0);
        final HashSet<au.b_2.d_2> _indicesProperty = new HashSet<au.b_2.d_2>(0);
        final au.b_2 _infoProperty = new au.b_2("Property", _columnsProperty, _foreignKeysProperty, _indicesProperty);
        final au.b_2 _existingProperty = au.b_2.a(db, "Property");
        if (! _infoProperty.equals(_existingProperty)) {
          throw new IllegalStateException("Migration didn't properly handle Property(net.telvanor.news.api.model.Property).\n"
                  + " Expected:\n" + _infoProperty + "\n"
                  + " Found:\n" + _existingProperty);
        }
        final HashMap<String, au.b_2.a_2> _columnsFeatureFlags = new HashMap<String, au.b_2.a_2>(6);
        _columnsFeatureFlags.put("propertyName", new au.b_2.a_2("propertyName", "TEXT", true, 1));
        _columnsFeatureFlags.put("newsfeedLivestream", new au.b_2.a_2("newsfeedLivestream", "INTEGER", true, 0));
        _columnsFeatureFlags.put("nativeDfp", new au.b_2.a_2("nativeDfp", "INTEGER", true, 0));
        _columnsFeatureFlags.put("gaDemographics", new au.b_2.a_2("gaDemographics", "INTEGER", true, 0));
        _columnsFeatureFlags.put("chimeIn", new au.b_2.a_2("chimeIn", "INTEGER", true, 0));
        _columnsFeatureFlags.put("newWatchExperience", new au.b_2.a_2("newWatchExperience", "INTEGER", true, 0));
        final HashSet<au.b_2.b_3> _foreignKeysFeatureFlags = new HashSet<au.b_2.b_3>(0);
        final HashSet<au.b_2.d_2> _indicesFeatureFlags = new HashSet<au.b_2.d_2>(0);
        final au.b_2 _infoFeatureFlags = new au.b_2("FeatureFlags", _columnsFeatureFlags, _foreignKeysFeatureFlags, _indicesFeatureFlags);
        final au.b_2 _existingFeatureFlags = au.b_2.a(db, "FeatureFlags");
        if (! _infoFeatureFlags.equals(_existingFeatureFlags)) {
          throw new IllegalStateException("Migration didn't properly handle FeatureFlags(net.telvanor.news.api.model.FeatureFlags).\n"
                  + " Expected:\n" + _infoFeatureFlags + "\n"
                  + " Found:\n" + _existingFeatureFlags);
        }
        // The key of WatchSection is url, not name, so two rows may share a name but never a url.
        final HashMap<String, au.b_2.a_2> _columnsWatchSection = new HashMap<String, au.b_2.a_2>(5);
        _columnsWatchSection.put("name", new au.b_2.a_2("name", "TEXT", true, 0));
        _columnsWatchSection.put("url", new au.b_2.a_2("url", "TEXT", true, 1));
        _columnsWatchSection.put("dfpAdUnit", new au.b_2.a_2("dfpAdUnit", "TEXT", true, 0));
        _columnsWatchSection.put("featuredType", new au.b_2.a_2("featuredType", "INTEGER", true, 0));
        _columnsWatchSection.put("pageSize", new au.b_2.a_2("pageSize", "INTEGER", true, 0));
        final HashSet<au.b_2.b_3> _foreignKeysWatchSection = new HashSet<au.b_2.b_3>(0);
        final HashSet<au.b_2.d_2> _indicesWatchSection = new HashSet<au.b_2.d_2>(0);
        final au.b_2 _infoWatchSection = new au.b_2("WatchSection", _columnsWatchSection, _foreignKeysWatchSection, _indicesWatchSection);
        final au.b_2 _existingWatchSection = au.b_2.a(db, "WatchSection");
        if (! _infoWatchSection.equals(_existingWatchSection)) {
          throw new IllegalStateException("Migration didn't properly handle WatchSection(net.telvanor.news.api.model.WatchSection).\n"
                  + " Expected:\n" + _infoWatchSection + "\n"
                  + " Found:\n" + _existingWatchSection);
        }
        // propertyName is NOT NULL here but not the key, so it gets 0, unlike in Property and
        // FeatureFlags. Section rows are keyed by the integer id alone, so the same id under two
        // property names cannot coexist.
        final HashMap<String, au.b_2.a_2> _columnsSection = new HashMap<String, au.b_2.a_2>(13);
        _columnsSection.put("propertyName", new au.b_2.a_2("propertyName", "TEXT", true, 0));
        _columnsSection.put("id", new au.b_2.a_2("id", "INTEGER", true, 1));
        _columnsSection.put("url", new au.b_2.a_2("url", "TEXT", false, 0));
        _columnsSection.put("parentId", new au.b_2.a_2("parentId", "INTEGER", false, 0));
        _columnsSection.put("name", new au.b_2.a_2("name", "TEXT", true, 0));
        _columnsSection.put("isFeatured", new au.b_2.a_2("isFeatured", "INTEGER", true, 0));
        _columnsSection.put("linkType", new au.b_2.a_2("linkType", "INTEGER", true, 0));
        _columnsSection.put("layoutType", new au.b_2.a_2("layoutType", "INTEGER", true, 0));
        _columnsSection.put("teaserListSize", new au.b_2.a_2("teaserListSize", "INTEGER", true, 0));
        _columnsSection.put("dfpAdUnit", new au.b_2.a_2("dfpAdUnit", "TEXT", false, 0));
        _columnsSection.put("geminiAdUnit", new au.b_2.a_2("geminiAdUnit", "TEXT", false, 0));
        _columnsSection.put("a9BannerUuid", new au.b_2.a_2("a9BannerUuid", "TEXT", false, 0));
        _columnsSection.put("a9MediumRectangleUuid", new au.b_2.a_2("a9MediumRectangleUuid", "TEXT", false, 0));
        final HashSet<au.b_2.b_3> _foreignKeysSection = new HashSet<au.b_2.b_3>(0);
        final HashSet<au.b_2.d_2> _indicesSection = new HashSet<au.b_2.d_2>(0);
        final au.b_2 _infoSection = new au.b_2("Section", _columnsSection, _foreignKeysSection, _indicesSection);
        final au.b_2 _existingSection = au.b_2.a(db, "Section");
        if (! _infoSection.equals(_existingSection)) {
          throw new IllegalStateException("Migration didn't properly handle Section(net.telvanor.news.api.model.Section).\n"
                  + " Expected:\n" + _infoSection + "\n"
                  + " Found:\n" + _existingSection);
        }
        final HashMap<String, au.b_2.a_2> _columnsPushTopic = new HashMap<String, au.b_2.a_2>(2);
        _columnsPushTopic.put("topic", new au.b_2.a_2("topic", "TEXT", true, 1));
        _columnsPushTopic.put("flavor", new au.b_2.a_2("flavor", "TEXT", true, 0));
        final HashSet<au.b_2.b_3> _foreignKeysPushTopic = new HashSet<au.b_2.b_3>(0);
        final HashSet<au.b_2.d_2> _indicesPushTopic = new HashSet<au.b_2.d_2>(0);
        final au.b_2 _infoPushTopic = new au.b_2("PushTopic", _columnsPushTopic, _foreignKeysPushTopic, _indicesPushTopic);
        final au.b_2 _existingPushTopic = au.b_2.a(db, "PushTopic");
        if (! _infoPushTopic.equals(_existingPushTopic)) {
          throw new IllegalStateException("Migration didn't properly handle PushTopic(net.telvanor.news.api.model.PushTopic).\n"
                  + " Expected:\n" + _infoPushTopic + "\n"
                  + " Found:\n" + _existingPushTopic);
        }
        // All columns except uuid are nullable, so a row may hold only its key with no token or
        // expiry.
        final HashMap<String, au.b_2.a_2> _columnsUserInfo = new HashMap<String, au.b_2.a_2>(5);
        _columnsUserInfo.put("uuid", new au.b_2.a_2("uuid", "TEXT", true, 1));
        _columnsUserInfo.put("accessToken", new au.b_2.a_2("accessToken", "TEXT", false, 0));
        _columnsUserInfo.put("idToken", new au.b_2.a_2("idToken", "TEXT", false, 0));
        _columnsUserInfo.put("tokenType", new au.b_2.a_2("tokenType", "TEXT", false, 0));
        _columnsUserInfo.put("expirationDate", new au.b_2.a_2("expirationDate", "INTEGER", false, 0));
        final HashSet<au.b_2.b_3> _foreignKeysUserInfo = new HashSet<au.b_2.b_3>(0);
        final HashSet<au.b_2.d_2> _indicesUserInfo = new HashSet<au.b_2.d_2>(0);
        final au.b_2 _infoUserInfo = new au.b_2("UserInfo", _columnsUserInfo, _foreignKeysUserInfo, _indicesUserInfo);
        final au.b_2 _existingUserInfo = au.b_2.a(db, "UserInfo");
        if (! _infoUserInfo.equals(_existingUserInfo)) {
          throw new IllegalStateException("Migration didn't properly handle UserInfo(net.telvanor.news.authentication.UserInfo).\n"
                  + " Expected:\n" + _infoUserInfo + "\n"
                  + " Found:\n" + _existingUserInfo);
        }
      }
    }, "da5e5afc314f5a0838cbec1fde7008ca", "6a1ca2af8693a537f56a0e528b78d316");
    final av.c_2.b_2 _sqliteConfig = av.c_2.b_2.a(configuration.b)
        .a(configuration.c)
        .a(openHelper)
        .a();
    final av.c_2 _helper = configuration.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  protected ar.c_2 c() {
    // These names must list exactly the tables created in b(), and a table added there belongs
    // here too.
    return new ar.c_2(this, "WatchTeaser", "Property", "FeatureFlags", "WatchSection", "Section", "PushTopic", "UserInfo");
  }

  /**
   * Double-checked creation: the unlocked check returns an existing instance without locking, and
   * the second check under the lock makes sure racing threads create only one WatchTeaserDaoImpl.
   */
  @Override
  public WatchTeaserDao watchTeaserDao() {
    if (_watchTeaserDao != null) {
      return _watchTeaserDao;
    } else {
      synchronized(this) {
        if(_watchTeaserDao == null) {
          _watchTeaserDao = new WatchTeaserDaoImpl(this);
        }
        return _watchTeaserDao;
      }
    }
  }

  /**
   * Same lazy, single-instance pattern as watchTeaserDao, guarded by the same lock on this object.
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
   * Same lazy, single-instance pattern. All DAO getters share one lock, so first-time creation of
   * different DAOs is serialized.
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
   * Same lazy, single-instance pattern as the other DAO getters.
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
   * Same lazy, single-instance pattern as the other DAO getters.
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
   * Same lazy, single-instance pattern as the other DAO getters.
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
   * Same lazy, single-instance pattern as the other DAO getters.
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
