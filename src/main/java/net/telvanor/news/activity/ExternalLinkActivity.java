/*
 * Hosts one WebView that loads the URL from the launching intent, or after recreation rebuilds the
 * page and its history from the saved bundle. The view comes from the data binding created in
 * onCreate, so onSaveInstanceState and onBackPressed depend on onCreate having run first. The
 * toolbar's up item closes the activity at once, whereas the back key steps through the page
 * history before leaving.
 */
package net.telvanor.news.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.rensara.android.kgbt.R;

import app.databinding.ExternalLinkActivityBinding;

/**
 * Shows an outside web page (extra "extra_external_link_key") inside the app, under a toolbar
 * with an up button; back goes back in the page's history first.
 */
public class ExternalLinkActivity extends AppCompatActivity {

    private ExternalLinkActivityBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_external_link);
        setSupportActionBar(binding.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // A plain WebViewClient makes link taps load in this WebView instead of being passed to
        // another app.
        binding.webView.setWebViewClient(new WebViewClient());
        binding.webView.getSettings().setJavaScriptEnabled(true);
        String url = getIntent().getStringExtra("extra_external_link_key");
        // Saved state comes before the extra, so after a rotation the user sees the page they had
        // navigated to, not the first URL. With no saved state and a null URL, the view stays
        // blank.
        if (savedInstanceState != null) {
            binding.webView.restoreState(savedInstanceState);
        } else if (url != null) {
            binding.webView.loadUrl(url);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        binding.webView.saveState(outState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if (binding.webView.canGoBack()) {
            binding.webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
