/*
 * Declares the app's Room database as an abstract class. Each of its seven abstract methods
 * returns the DAO for one kind of stored data, such as watch teasers, sections, push topics or
 * user info.
 */
package net.telvanor.news.data.db;

import androidx.room.RoomDatabase;

import app.dao.WatchTeaserDao;
import app.dao.PropertyDao;
import app.dao.FeatureFlagsDao;
import app.dao.WatchSectionDao;
import app.dao.SectionDao;
import app.dao.PushTopicDao;
import app.dao.UserInfoDao;

public abstract class SinclairDb extends RoomDatabase {
    public abstract WatchTeaserDao watchTeaserDao();

    public abstract PropertyDao propertyDao();

    public abstract FeatureFlagsDao featureFlagsDao();

    public abstract WatchSectionDao watchSectionDao();

    public abstract SectionDao sectionDao();

    public abstract PushTopicDao pushTopicDao();

    public abstract UserInfoDao userInfoDao();
}
