package net.telvanor.news.sync;

import io.reactivex.Observable;

import java.util.Locale;
import java.util.Map;

import net.telvanor.news.api.FacebookPostsApi;
import net.telvanor.news.api.model.FacebookPost;

import retrofit2.Retrofit;

public class FacebookPostsSyncTask extends SyncTask<Map<String, FacebookPost>> {
    private final String accessToken;
    private final String fields;
    private final String ids;

    public FacebookPostsSyncTask(String ids, String accessToken, String fields) {
        // The tag holds only the ids, so tasks for the same ids with different tokens or fields
        // share a tag.
        super(String.format(Locale.US, "FacebookPostsSyncTask:%1$s", new Object[]{ids}), 0);
        this.ids = ids;
        this.accessToken = accessToken;
        this.fields = fields;
    }

    @Override
    protected Observable<Map<String, FacebookPost>> fetch(Retrofit retrofit) {
        return retrofit.create(FacebookPostsApi.class).getFacebookPosts(this.ids, this.accessToken, this.fields)
                .flatMap(Observable::just);
    }
}
