/*
 * Base activity that sets up injection before the framework's onCreate runs. It registers a
 * fragment lifecycle callback that injects every Injectable fragment just before it attaches, then
 * injects the activity itself. Subclasses may override reloadStory, which does nothing here.
 * showError and hideError share one snackbar field, so each showError replaces the reference that
 * hideError will later dismiss.
 */
package net.telvanor.news.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.snackbar.Snackbar;

import app.viewmodel.Injectable;
import net.telvanor.news.NewsApplication;
import net.telvanor.news.api.model.Ads;

/**
 * An activity whose Injectable fragments get their objects from the application as they attach;
 * it also shows a screen's error message with its action.
 */
public abstract class FragmentInjectingActivity extends AppCompatActivity {

    protected boolean contentContainerReady;
    protected View contentContainer;
    private Snackbar errorSnackbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The true flag makes the callback recursive, so fragments in child fragment managers are
        // injected too. Pre-attach fires before the fragment's own onAttach.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(
                new FragmentManager.FragmentLifecycleCallbacks() {
                    @Override
                    public void onFragmentPreAttached(@NonNull FragmentManager fm, @NonNull Fragment f,
                                                      @NonNull Context context) {
                        if (f instanceof Injectable) {
                            NewsApplication.from(context).inject(f);
                        }
                    }
                }, true);
        // Both steps run before super.onCreate, because super.onCreate restores saved fragments;
        // the callback must already be registered when those fragments attach.
        NewsApplication.from(this).inject(this);
        super.onCreate(savedInstanceState);
    }

    /** A story screen shows another story in place; other screens have none to show. */
    protected void reloadStory(String storyId, String dfpAdUnit, Ads ads) {
    }

    /**
     * containerId must name a view in the current layout, since Snackbar.make needs a view to find
     * its parent. A null action leaves the snackbar without a button.
     */
    public void showError(int containerId, String message, int duration, String action,
                          View.OnClickListener actionListener, boolean dismissable) {
        errorSnackbar = Snackbar.make(findViewById(containerId), message, duration);
        if (action != null) {
            errorSnackbar.setAction(action, actionListener);
        }
        errorSnackbar.show();
    }

    /**
     * The field is cleared after dismissing, so a second call does nothing.
     */
    public void hideError() {
        if (errorSnackbar != null) {
            errorSnackbar.dismiss();
            errorSnackbar = null;
        }
    }
}
