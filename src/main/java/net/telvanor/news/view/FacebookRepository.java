/*
 * Chains two Graph requests. getUsers loads the pages named by accounts; getPosts then turns each
 * entry into a post id using those pages and loads all of them in one request. Both tasks are kept
 * in fields because postId and getPost read their latest values. Each observable runs its task on
 * subscribe, delivers one result and subscribes on the given scheduler.
 */
package net.telvanor.news.view;

import android.text.TextUtils;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.viewmodel.ComponentInjector;

import net.telvanor.news.api.model.FacebookEntry;
import net.telvanor.news.api.model.FacebookPost;
import net.telvanor.news.api.model.FacebookUser;
import net.telvanor.news.sync.FacebookPostsSyncTask;
import net.telvanor.news.sync.FacebookUsersSyncTask;
import net.telvanor.news.sync.SyncTaskManager;

/**
 * Loads the Facebook pages of a story's embeds, then their posts, through the Graph API sync
 * tasks. A post's Graph id is "<page id>_<post id>".
 */
public class FacebookRepository {

    private static final String USER_FIELDS = "name,picture";
    private static final String POST_FIELDS = "message,type,created_time,full_picture,permalink_url,source,from{name,picture}";

    /**
     * Read by getUsers and getPosts when they build their tasks, so both must be set before those
     * calls.
     */
    SyncTaskManager syncTaskManager;
    String accessToken;

    private final Scheduler scheduler;
    private final String accounts;
    private final List<FacebookEntry> entries;
    private FacebookUsersSyncTask usersTask;
    private FacebookPostsSyncTask postsTask;

    public FacebookRepository(ComponentInjector injector, Scheduler scheduler, String accounts, List<FacebookEntry> entries) {
        injector.inject(this);
        this.scheduler = scheduler;
        this.accounts = accounts;
        this.entries = entries;
    }

    public List<FacebookEntry> getEntries() {
        return entries;
    }

    public Observable<Map<String, FacebookUser>> getUsers() {
        // Each call replaces the task, so postId reads the pages from the most recent call.
        usersTask = new FacebookUsersSyncTask(accounts, accessToken, USER_FIELDS);
        return usersTask.getObservable()
                .doOnSubscribe(disposable -> syncTaskManager.run(usersTask))
                .take(1)
                .subscribeOn(scheduler);
    }

    // Call once getUsers has delivered the pages
    public Observable<Map<String, FacebookPost>> getPosts() {
        // Entries whose page is not among the loaded pages are skipped, and repeats are dropped.
        // For example, two entries on page id 123 with post id 456 both give "123_456", which is
        // requested once. Before the pages load, every entry is skipped and no ids are requested.
        List<String> ids = new ArrayList<>();
        for (FacebookEntry entry : entries) {
            String postId = postId(entry);
            if (postId != null && !ids.contains(postId)) {
                ids.add(postId);
            }
        }
        postsTask = new FacebookPostsSyncTask(TextUtils.join(",", ids), accessToken, POST_FIELDS);
        return postsTask.getObservable()
                .doOnSubscribe(disposable -> syncTaskManager.run(postsTask))
                .take(1)
                .subscribeOn(scheduler);
    }

    public FacebookPost getPost(FacebookEntry entry) {
        String postId = postId(entry);
        // Null until the posts task has a value, and null for an entry whose page or post is
        // missing from the results.
        Map<String, FacebookPost> posts = postsTask != null ? postsTask.getValue() : null;
        return postId != null && posts != null ? posts.get(postId) : null;
    }

    private String postId(FacebookEntry entry) {
        Map<String, FacebookUser> users = usersTask != null ? usersTask.getValue() : null;
        FacebookUser page = users != null ? users.get(entry.getPage()) : null;
        return page != null ? page.getId() + "_" + entry.getId() : null;
    }
}
