/*
 * Supplies the News Brief configuration and sends News Brief email sign-ups. getNewsBriefModel
 * parses a JSON override stored in preferences when two debug flags are both on, and otherwise
 * reads the model from remote config. registerUser enqueues the sign-up request.
 * EmailRegisterCallback sends transport errors and non-2xx responses to the caller's failure
 * listener, and only logs a successful response.
 */
package app.auth;

import com.rensara.android.kgbt.R;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import app.auth.RemoteConfigRepository;
import logging.Logger;
import app.property.PrefsManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.ResponseBody;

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

    /**
     * Built once in the constructor and reused each time an override JSON string needs parsing.
     */
    private final JsonAdapter<NewsBriefModel> modelAdapter;

    private final RemoteConfigRepository remoteConfigManager;


    public NewsBriefRepository(
            NewsBriefApi newsBriefApi,
            RemoteConfigRepository remoteConfigManager,
            PrefsManager prefsManager ) {
        Intrinsics.checkNotNullParameter(newsBriefApi, "newsBriefApi");
        Intrinsics.checkNotNullParameter(remoteConfigManager, "remoteConfigManager");
        Intrinsics.checkNotNullParameter(prefsManager, "prefsManager");
        this.newsBriefApi = newsBriefApi;
        this.remoteConfigManager = remoteConfigManager;
        this.prefsManager = prefsManager;

        modelAdapter = (new Moshi.Builder()).build().adapter(NewsBriefModel.class);
    }

    // A debug override model from the preferences takes precedence over the remote one
    public final  NewsBriefModel getNewsBriefModel() {
        // Both flags must be true, and each defaults to false, so release settings without these
        // keys always use the remote model.
        boolean overrideEnabled = prefsManager.getBoolean(
                R.string.settings_debug_enabled, false) && prefsManager.getBoolean(R.string.settings_debug_news_brief, false);
        String overrideModel = prefsManager.getString("news_brief_override_model");
        try {
            // Even with both flags on, a null or empty override string falls back to the remote
            // config model.
            return overrideEnabled && overrideModel != null && overrideModel.length() > 0
                    ? modelAdapter.fromJson(overrideModel)
                    : remoteConfigManager.get("news_brief_model", NewsBriefModel.class);
        } catch (IOException e) {
            // An IOException from parsing the override JSON is rethrown unchecked, so callers
            // receive the original exception without this method declaring it.
            throw rethrow(e);
        }
    }

    // Calls the API with the given request body
    public final void registerUser(
            String url,
            NewsBriefSignUpRequestBody newsbriefBody,
            final Function1<? super Throwable, Unit> failureListener
    ) {
        // Unlike AuthRepository.signIn, the caller passes the complete endpoint URL and nothing is
        // appended here.
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(newsbriefBody, "body");
        Intrinsics.checkNotNullParameter(failureListener, "failureListener");
        Call call = newsBriefApi.registerUser(url, newsbriefBody, "YOUR_NEWSBRIEF_PUB_ID", "YOUR_NEWSBRIEF_LIST_ID");
        // failureListener is called on transport failure and on HTTP error responses, which
        // arrive through onResponse.
        call.enqueue(new EmailRegisterCallback(failureListener));
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so the original Throwable is thrown unchanged. The
        // RuntimeException return type only lets callers write "throw rethrow(e)".
        throw (T) thrown;
    }


    public static final class EmailRegisterCallback implements Callback<ResponseBody> {

        EmailRegisterCallback(Function1<? super Throwable, Unit> failureListener) {
            super();
            this.failureListener = failureListener;
        }

        final Function1<? super Throwable, Unit> failureListener;

        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            Intrinsics.checkNotNullParameter(call, "call");
            Intrinsics.checkNotNullParameter(response, "response");
            // Logs success for 2xx responses; other responses are passed to failureListener.
            if (!response.isSuccessful()) {
                this.failureListener.invoke(new IOException("HTTP " + response.code()));
                return;
            }
            Logger.debug("NewsBriefBlockingViewModel", "Newsbrief email register success");
        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
            Intrinsics.checkNotNullParameter(call, "call");
            Intrinsics.checkNotNullParameter(t, "t");
            // Transport failures with no HTTP response are passed on unchanged.
            this.failureListener.invoke(t);
        }
    }

}
