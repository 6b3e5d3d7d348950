/*
 * Shows the bundled licenses HTML page in a WebView under a toolbar that serves as the action bar,
 * with an up arrow and a custom title view in place of the default title.
 */
package net.telvanor.news.settings;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.rensara.android.kgbt.R;

import app.databinding.LicensesActivityBinding;

public class LicensesActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LicensesActivityBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_licenses);

        setSupportActionBar(binding.toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Set custom title
            actionBar.setDisplayHomeAsUpEnabled(true);
            // The built-in title is hidden so only the binding's title view shows the licenses
            // label; both steps run only when an action bar exists.
            actionBar.setDisplayShowTitleEnabled(false);

            binding.title.setText(R.string.action_bar_licenses);
        }

        // Returning true for move events consumes them, so dragging does not reach the WebView's
        // own handling while down, up and tap events still do.
        binding.webView.setOnTouchListener((view, motionEvent) -> isActionMove(view, motionEvent));
        binding.webView.loadUrl("file:///android_asset/html/licenses.html");
    }

    private static boolean isActionMove(View view, MotionEvent motionEvent) {
        return motionEvent.getAction() == MotionEvent.ACTION_MOVE;
    }
}
