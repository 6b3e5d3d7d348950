package net.telvanor.news.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import androidx.lifecycle.LiveData;
import androidx.room.Room;

import com.squareup.moshi.Moshi;

import java.io.File;
import java.util.Date;
import java.util.Map;

import app.dao.WatchTeaserDao;
import backend.BackendServer;
import io.reactivex.schedulers.Schedulers;
import net.telvanor.news.api.AuthApi;
import net.telvanor.news.api.FacebookUsersApi;
import net.telvanor.news.api.MoreApi;
import net.telvanor.news.api.OldPropertyApi;
import net.telvanor.news.api.SearchApi;
import net.telvanor.news.api.StoryDetailsApi;
import net.telvanor.news.api.SubscriptionsApi;
import net.telvanor.news.api.WatchApi;
import net.telvanor.news.api.adapter.DateAdapter;
import net.telvanor.news.api.model.Analytics;
import net.telvanor.news.api.model.DataResponse;
import net.telvanor.news.api.model.FacadeStory;
import net.telvanor.news.api.model.FacebookUser;
import net.telvanor.news.api.model.FeatureFlags;
import net.telvanor.news.api.model.OldProperty;
import net.telvanor.news.api.model.Teaser;
import net.telvanor.news.api.model.WatchResponse;
import net.telvanor.news.api.model.WatchTeaser;
import net.telvanor.news.authentication.AuthSignInRequestBody;
import net.telvanor.news.authentication.UserInfo;
import net.telvanor.news.data.db.SinclairDb;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.moshi.MoshiConverterFactory;

/**
 * The Room schema opens and validates, and the APIs read the backend stand-in's answers.
 */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

    private BackendServer backend;
    private Retrofit retrofit;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start(0);
        retrofit = new Retrofit.Builder()
                .baseUrl(backend.getBaseUrl())
                .addConverterFactory(MoshiConverterFactory.create(new Moshi.Builder().add(new DateAdapter()).build()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.trampoline()))
                .build();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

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

        SinclairDb db = Room.databaseBuilder(context, SinclairDb.class, file.getName()).allowMainThreadQueries().setQueryExecutor(Runnable::run).build();
        FeatureFlags flags = new FeatureFlags(true, false, false, true, true);
        flags.setPropertyName("kgbt");
        db.featureFlagsDao().insert(flags);
        db.userInfoDao().insert(new UserInfo("u1", "access", "id", "Bearer", new Date(5000)));
        WatchTeaserDao teasers = db.watchTeaserDao();
        WatchTeaser teaser = new WatchTeaser("w1", null, "Title", "http://v", "http://t", null, 0,
                new Analytics("label"), 12.5, new Date(1000));
        teaser.setSection("/video");
        teaser.setOffsetPosition(0);
        teasers.insert(teaser);

        assertEquals(1, teasers.countByKey("/video"));
        assertTrue(value(db.featureFlagsDao().observeFlags("kgbt")).getNewWatchExperience());
        assertEquals(5000, value(db.userInfoDao().getUserInfo()).getExpirationDate().getTime());
        db.close();
    }

    @Test
    public void apisReadTheBackend() throws Exception {
        OldProperty property = retrofit.create(OldPropertyApi.class).getProperty("kgbt").blockingFirst();
        assertEquals("kgbt", property.getApp().getSiteSlug());

        DataResponse<Teaser> page = retrofit.create(MoreApi.class)
                .getSynchronousTeasers("kgbt", "/news", 2, 1).execute().body();
        assertEquals(2, page.data.size());
        assertEquals(2, retrofit.create(SearchApi.class).getSearchResults("kgbt", "festival", 10, 0)
                .blockingFirst().data.size());

        FacadeStory story = new FacadeStory(retrofit.create(StoryDetailsApi.class)
                .getStoryDetails("a1f0c3e2-0007").blockingFirst().data.get(0));
        assertTrue(story.isGallery());
        assertEquals(2, story.getMediaSize());

        WatchResponse watch = retrofit.create(WatchApi.class).getWatchTeasers("kgbt", "/video", 2, 0, 1).execute().body();
        assertEquals(2, watch.getTeaserCount());
        assertEquals("w-0001", watch.getFeatured().get(0).getUuid());

        AuthApi auth = retrofit.create(AuthApi.class);
        assertNotNull(auth.signIn(backend.getBaseUrl() + "auth/signIn",
                new AuthSignInRequestBody("reader@example.com", "valley2024"), "client").execute().body().getAccessToken());
        assertEquals(403, auth.signIn(backend.getBaseUrl() + "auth/signIn",
                new AuthSignInRequestBody("reader@example.com", "wrong"), "client").execute().code());
        assertFalse(retrofit.create(SubscriptionsApi.class)
                .isUserEntitled(backend.getBaseUrl() + "auth/isEntitled", "client", "Bearer x").execute().isSuccessful());

        Map<String, FacebookUser> users = retrofit.create(FacebookUsersApi.class)
                .getFacebookUsers("kgbtnews", "token", "name,picture").blockingFirst();
        assertNotNull(users.get("kgbtnews").getPictureUrl());
        assertNull(users.get("nobody"));
    }
}
