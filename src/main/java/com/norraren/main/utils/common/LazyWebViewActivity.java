package com.norraren.main.utils.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.norraren.main.R;

import unnamed.WebViewFragment;
import unnamed.WebViewFragment2;

/**
 * Shows, under the title in EXTRA_TITLE, the web page in EXTRA_URL (WebViewFragment) or, with
 * EXTRA_LOAD_HTML, the HTML text in EXTRA_HTML (WebViewFragment2).
 */
public class LazyWebViewActivity extends BaseContext {

    public static final String EXTRA_URL = "url";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_HTML = "html";
    public static final String EXTRA_LOAD_HTML = "loadHtml";
    // Marks an investment page, whose "[DOMAIN]" is the investment site.
    public static final String EXTRA_FLAG = "investment";
    // The last PDF link handed to a viewer app.
    public static String pdfUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lazy_web_view);
        Intent intent = getIntent();
        setTitle(intent.getStringExtra(EXTRA_TITLE));
        if (getSupportActionBar() != null) getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (savedInstanceState != null) return;

        Bundle args = new Bundle();
        Fragment fragment;
        if (intent.getBooleanExtra(EXTRA_LOAD_HTML, false)) {
            args.putString("html", intent.getStringExtra(EXTRA_HTML));
            fragment = new WebViewFragment2();
        } else {
            String url = intent.getStringExtra(EXTRA_URL);
            args.putString("URL", intent.getBooleanExtra(EXTRA_FLAG, false) ? WebViewFragment.replaceInvestmentDomain(url) : url);
            fragment = new WebViewFragment();
        }
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(R.id.webContainer, fragment).commit();
    }

    @Override
    public void onStart() {
        super.onStart();
        // An HTML page (the payment page) answers through window.Android.acknowledgement(json).
        if (getIntent().getBooleanExtra(EXTRA_LOAD_HTML, false)) ((WebView) findViewById(R.id.webView)).addJavascriptInterface(new VolContJavascriptInterface(this), "Android");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
