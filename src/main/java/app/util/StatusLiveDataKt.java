package app.util;

import androidx.lifecycle.q_2;

import app.watch.NetworkState;

import app.mapping.h_2;

import app.kotlin.internal.j_2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import status.StatusReport;

/**
 * Convenience LiveData extensions to expose status via LiveData
 * This LiveData relays Status from {@linkplain StatusReport}
 */
public final class StatusLiveDataKt {
    public static final String joinErrors(StatusReport.Report report) {
        return collectErrorMessages(report);
    }

    /**
     * One entry per Component, in values() order. A component with no error, or an error with a
     * null message, adds nothing, so a report without messages gives an empty list.
     */
    private static final String collectErrorMessages(StatusReport.Report report) {
        StatusReport.Component[] components = StatusReport.Component.values();
        Collection errorMessages = (Collection) new ArrayList<>();
        for (StatusReport.Component component : components) {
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
        return (String) h_2.c((List) errorMessages);
    }

    public static final q_2<NetworkState> createStatusLiveData(StatusReport $this$createStatusLiveData) {
        j_2.b($this$createStatusLiveData, "$this$createStatusLiveData");
        final q_2 liveData = new q_2();
        StatusReport.Listener listener = (StatusReport.Listener) new StatusReport.Listener() {
            @Override
            public final void onReport(StatusReport.Report report) {
                j_2.b(report, "report");
                // Success is checked first, so a successful report never shows as an error. A
                // report that is neither successful nor has errors maps to loading.
                if (report.isSuccessful()) {
                    liveData.a(NetworkState.Status.success());
                } else if (report.hasErrors()) {
                    liveData.a(NetworkState.Status.error(joinErrors(report)));
                } else {
                    liveData.a(NetworkState.Status.loading());
                }
            }
        };
        $this$createStatusLiveData.addListener(listener);

        return liveData;
    }
}
