package app.util;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import app.watch.NetworkState;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;

import paging.StatusReport;

/**
 * Convenience LiveData extensions to expose status via LiveData
 * This LiveData relays Status from {@linkplain StatusReport}
 */
public final class StatusLiveDataKt {
    public static final String joinErrors(StatusReport.Report report) {
        return collectErrorMessages(report);
    }

    /**
     * One line per Type, in values() order. A type with no error, or an error with a null
     * message, adds nothing, so a report without messages gives an empty string.
     */
    private static final String collectErrorMessages(StatusReport.Report report) {
        StatusReport.Type[] components = StatusReport.Type.values();
        Collection<String> errorMessages = new ArrayList<>();
        for (StatusReport.Type component : components) {
            Throwable error = report.getError(component);
            String message;
            if (error != null) {
                message = error.getMessage();
            } else {
                message = null;
            }
            if (message != null) {
                errorMessages.add(message);
            }
        }
        return TextUtils.join("\n", errorMessages);
    }

    public static final MutableLiveData<NetworkState> createStatusLiveData(StatusReport statusReport) {
        Intrinsics.checkNotNullParameter(statusReport, "$this$createStatusLiveData");
        final MutableLiveData liveData = new MutableLiveData();
        StatusReport.Listener listener = new StatusReport.Listener() {
            @Override
            public final void onReport(StatusReport.Report report) {
                Intrinsics.checkNotNullParameter(report, "report");
                // Success is checked first, so a successful report never shows as an error. A
                // report that is neither successful nor has errors maps to loading.
                if (report.isSuccessful()) {
                    liveData.postValue(NetworkState.Companion.getLOADED());
                } else if (report.hasErrors()) {
                    liveData.postValue(NetworkState.Companion.error(joinErrors(report)));
                } else {
                    liveData.postValue(NetworkState.Companion.getLOADING());
                }
            }
        };
        statusReport.addListener(listener);

        return liveData;
    }
}
