/*
 * Builds a WebView in code as the activity's whole content and loads the given URL once, in
 * onCreate.
 */
package com.calravo.chuchutui.web;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * Shows the web page named by the "web_url" extra.
 */
@Route(path = "/web/")
public class WebActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No layout file is used: the WebView is the only child of android.R.id.content, which is
        // where HeaderTest reads it back.
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("web_url"));
    }
}
