package app.auth;

import com.rensara.android.kgbt.R;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import app.config.RemoteConfigManager;
import logging.Logger;
import app.property.PrefsManager;

import hb.n_2;

import hz.ad_2;

import java.io.IOException;

import net.telvanor.news.api.NewsBriefApi;
import net.telvanor.news.api.model.NewsBriefSignUpRequestBody;
import net.telvanor.news.newsbrief.NewsBriefModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Repository dealing with News Brief data and related utils
 *
 * @property newsBriefApi The HTTP API to process News Brief registration
 * @property prefsManager Shared preference manager
 * @property remoteConfigManager Remote configuration manager
 */
public final class NewsBriefRepository {

    private final NewsBriefApi newsBriefApi;

    private final PrefsManager prefsManager;

    private final JsonAdapter<NewsBriefModel> modelAdapter;

    private final RemoteConfigManager remoteConfigManager;


    public NewsBriefRepository(
            NewsBriefApi newsBriefApi,
            RemoteConfigManager remoteConfigManager,
            PrefsManager prefsManager ) {
        hf.j_2.b(newsBriefApi, "newsBriefApi");
        hf.j_2.b(remoteConfigManager, "remoteConfigManager");
        hf.j_2.b(prefsManager, "prefsManager");
        this.newsBriefApi = newsBriefApi;
        this.remoteConfigManager = remoteConfigManager;
        this.prefsManager = prefsManager;

        // The adapter is built once per repository and reused for every override parse.
        modelAdapter = (new Moshi.Builder()).build().adapter(NewsBriefModel.class);
    }

    // A debug override model from the preferences takes precedence over the remote one
    public final  NewsBriefModel getNewsBriefModel() {
        // The override applies only when both debug flags are true and the stored model string is
        // non-empty. Otherwise the remote "news_brief_model" is used.
        boolean overrideEnabled = prefsManager.getBoolean(
                R.string.settings_debug_enabled, false) && prefsManager.getBoolean(R.string.settings_debug_news_brief, false);
        String overrideModel = prefsManager.getString("news_brief_override_model");
        try {
            return overrideEnabled && overrideModel != null && overrideModel.length() > 0
                    ? modelAdapter.fromJson(overrideModel)
                    : remoteConfigManager.get("news_brief_model", NewsBriefModel.class);
        } catch (IOException e) {
            throw rethrow(e);
        }
    }

    // Calls the API with the given request body
    public final void registerUser(
            String url,
            NewsBriefSignUpRequestBody newsbriefBody,
            final he.b_2<? super Throwable, n_2> failureListener
    ) {
        hf.j_2.b(url, "url");
        hf.j_2.b(newsbriefBody, "body");
        hf.j_2.b(failureListener, "failureListener");
        Call call = newsBriefApi.registerUser(url, newsbriefBody, "YOUR_NEWSBRIEF_PUB_ID", "YOUR_NEWSBRIEF_LIST_ID");
        // failureListener is called only on transport failure, since HTTP error responses also
        // arrive through onResponse.
        call.enqueue((Callback) (new EmailRegisterCallback(failureListener)));
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }


    public static final class EmailRegisterCallback implements Callback<ad_2> {

        EmailRegisterCallback(he.b_2<? super Throwable, n_2> failureListener) {
            super();
            this.failureListener = failureListener;
        }

        final he.b_2<? super Throwable, n_2> failureListener;

        @Override
        public void onResponse(Call<ad_2> call, Response<ad_2> response) {
            hf.j_2.b(call, "call");
            hf.j_2.b(response, "response");
            // Logs success for every response, including non-2xx ones, and never calls
            // failureListener.
            Logger.debug("NewsBriefBlockingViewModel", "Newsbrief email register success");
        }

        @Override
        public void onFailure(Call<ad_2> call, Throwable t) {
            hf.j_2.b(call, "call");
            hf.j_2.b(t, "t");
            this.failureListener.a(t);
        }
    }

}
