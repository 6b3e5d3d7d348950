package net.telvanor.news.sync;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.Locale;
import java.util.Map;

import net.telvanor.news.api.FacebookPostsApi;
import net.telvanor.news.api.model.FacebookPost;

import retrofit2.Retrofit;

public class FacebookPostsSyncTask extends SyncTask<Map<String, FacebookPost>> {
    private final String accessToken;
    private final String fields;
    private final String pageId;

    public FacebookPostsSyncTask(String str, String str2, String str3) {
        // The tag holds only the page id, so tasks for the same page with different tokens or
        // fields share a tag.
        super(String.format(Locale.US, "FacebookPostsSyncTask:%1$s", new Object[]{str}), 0);
        this.pageId = str;
        this.accessToken = str2;
        this.fields = str3;
    }

    @Override
    protected Observable<Map<String, FacebookPost>> fetch(Retrofit retrofit) {
        return retrofit.create(FacebookPostsApi.class).getFacebookPosts(this.pageId, this.accessToken, this.fields)
                .flatMap((Function) (Function<Map, Observable>) Observable::just);
    }
}
