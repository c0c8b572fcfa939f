package com.mirera.ontheway.document;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mirera.ontheway.R;
import com.mirera.ontheway.base.BaseActivity;
import com.mirera.ontheway.http.HttpHelper;

/**
 * Shows a web page (FAQ, price standard, authorization letter) with its title in the toolbar.
 * Links open inside the page, and back steps through the page history before closing.
 */
public class WebViewActivity extends BaseActivity {

    private static final String KEY_URL = "url";
    private static final String KEY_TITLE = "title";
    private static final String KEY_IS_HTML = "is_html";
    private static final String KEY_HTML = "html";
    private static final String KEY_MIME_TYPE = "mime_type";

    private WebView mWebView;

    /**
     * With isHtml false the page is loaded from url. With isHtml true the given html text is shown
     * instead, with url as its base address and mimeType (text/html when null) as its type.
     */
    public static void open(Activity activity, String url, String title, boolean isHtml, String html, String mimeType) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra(KEY_URL, url);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_IS_HTML, isHtml);
        intent.putExtra(KEY_HTML, html);
        intent.putExtra(KEY_MIME_TYPE, mimeType);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        Intent intent = getIntent();
        String title = intent.getStringExtra(KEY_TITLE);
        setMyToolbar(title == null ? "" : title, true);

        mWebView = new WebView(this);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.setWebViewClient(new WebViewClient());
        ViewGroup container = (ViewGroup) findViewById(R.id.fl_container);
        container.addView(mWebView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        String url = intent.getStringExtra(KEY_URL);
        if (intent.getBooleanExtra(KEY_IS_HTML, false)) {
            String mimeType = intent.getStringExtra(KEY_MIME_TYPE);
            mWebView.loadDataWithBaseURL(url, intent.getStringExtra(KEY_HTML),
                    mimeType == null ? "text/html" : mimeType, "utf-8", null);
        } else if (url != null) {
            mWebView.loadUrl(HttpHelper.backendUrl(url));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    protected void onDestroy() {
        // The WebView leaves the view tree before destroy(), which must not run while attached.
        if (mWebView != null) {
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.stopLoading();
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }
}
