/*
 * Creates a SQLite file by hand with a PushTopic table, then opens that same file through Room's
 * SinclairDb, so Room has to accept tables it did not create. It then inserts through three DAOs
 * and reads the values back, using the value helper to turn LiveData queries into plain return
 * values.
 */
package net.telvanor.news.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import androidx.lifecycle.LiveData;
import androidx.room.Room;

import java.io.File;
import java.util.Date;

import app.dao.WatchTeaserDao;
import net.telvanor.news.api.model.Analytics;
import net.telvanor.news.api.model.FeatureFlags;
import net.telvanor.news.api.model.WatchTeaser;
import net.telvanor.news.authentication.UserInfo;
import net.telvanor.news.data.db.SinclairDb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The Room schema opens and validates a database made before it.
 */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

    /**
     * LiveData only delivers to an active observer, so this registers one that stores each value,
     * idles the main looper so the value is dispatched, and returns the last value stored, or null
     * if none came. The observer is never removed.
     */
    private static <T> T value(LiveData<T> data) {
        final Object[] box = new Object[1];
        data.observeForever(v -> box[0] = v);
        ShadowLooper.idleMainLooper();
        @SuppressWarnings("unchecked") T v = (T) box[0];
        return v;
    }

    @Test
    public void schemaCreatedElsewhereValidatesAndDaosRoundTrip() {
        Context context = RuntimeEnvironment.getApplication();
        File file = context.getDatabasePath("sinclair-test.db");
        file.getParentFile().mkdirs();
        // tables made before Room opens the file: Room must validate them against its schema
        SQLiteDatabase raw = SQLiteDatabase.openOrCreateDatabase(file, null);
        raw.execSQL("CREATE TABLE `PushTopic` (`topic` TEXT NOT NULL, `flavor` TEXT NOT NULL, PRIMARY KEY(`topic`))");
        raw.close();

        // The query executor runs each task on the calling thread, and main-thread queries are
        // allowed, so the LiveData queries below finish within value's single looper idle.
        SinclairDb db = Room.databaseBuilder(context, SinclairDb.class, file.getName()).allowMainThreadQueries().setQueryExecutor(Runnable::run).build();
        FeatureFlags flags = new FeatureFlags(true, false, false, true, true);
        // observeFlags below looks flags up by this same property name.
        flags.setPropertyName("kgbt");
        db.featureFlagsDao().insert(flags);
        // The expiration date is stored as Date(5000), and the read below compares 5000
        // milliseconds, so it checks that the date survives storage exactly.
        db.userInfoDao().insert(new UserInfo("u1", "access", "id", "Bearer", new Date(5000)));
        WatchTeaserDao teasers = db.watchTeaserDao();
        WatchTeaser teaser = new WatchTeaser("w1", null, "Title", "http://v", "http://t", null, 0,
                new Analytics("label"), 12.5, new Date(1000));
        teaser.setSection("/video");
        teaser.setOffsetPosition(0);
        teasers.insert(teaser);

        // Counts the teasers stored under the section set on the teaser, "/video".
        assertEquals(1, teasers.countByKey("/video"));
        assertTrue(value(db.featureFlagsDao().observeFlags("kgbt")).getNewWatchExperience());
        assertEquals(5000, value(db.userInfoDao().getUserInfo()).getExpirationDate().getTime());
        db.close();
    }
}
