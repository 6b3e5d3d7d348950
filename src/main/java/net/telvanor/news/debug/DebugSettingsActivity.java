/*
 * Hosts the debug settings screen. On first creation it puts the settings fragment into the frame.
 * When the user backs out after that fragment reports a clicked preference, it relaunches the app
 * in a cleared task.
 */
package net.telvanor.news.debug;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.rensara.android.kgbt.R;

import net.telvanor.news.activity.FragmentInjectingActivity;

public final class DebugSettingsActivity extends FragmentInjectingActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_debug_settings);
        // This runs only on a fresh start. After recreation the FragmentManager restores the
        // fragment itself, and replacing it again would build a second instance.
        if (savedInstanceState == null) {
            FragmentManager fragmentManager = this.getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.debug_settings_frame, DebugSettingsFragment.Companion.newInstance());
            fragmentTransaction.commit();
        }
    }

    @Override
    public void onBackPressed() {
        // Default back handling runs first. The app restarts only when the fragment in the frame
        // is the settings fragment and its clicked flag is set.
        super.onBackPressed();
        Fragment fragment = this.getSupportFragmentManager().findFragmentById(R.id.debug_settings_frame);
        if (fragment instanceof DebugSettingsFragment) {
            if (((DebugSettingsFragment)fragment).getPreferenceClicked()) {
                // Relaunch the app so the changed settings take effect
                Context context = this.getBaseContext();
                Intent intent = context.getPackageManager().getLaunchIntentForPackage(this.getBaseContext().getPackageName());
                // getLaunchIntentForPackage returns null when the package has no launch activity,
                // and then no restart happens.
                if (intent != null) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    this.startActivity(intent);
                }
            }
        }
    }
}
