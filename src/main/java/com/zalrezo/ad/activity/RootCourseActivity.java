/*
 * Shows one full-screen WebView with JavaScript on and loads the address from the intent's
 * URL_EXTRA_KEY extra.
 */
package com.zalrezo.ad.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.zalrezo.ad.constant.AdConstants;

/**
 * 显示 Root 教程等页面
 */
public class RootCourseActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		setContentView(webView);
		String url = getIntent().getStringExtra(AdConstants.URL_EXTRA_KEY);
		// Without the extra, ROOT_LEAD_URL is read at creation time. An empty string is not null,
		// so it is loaded as given.
		if (url == null) {
			url = AdConstants.ROOT_LEAD_URL;
		}
		webView.loadUrl(url);
	}
}
