/*
 * Sets a WebView up for JavaScript and in-view navigation, then loads addresses into the last
 * WebView set up this way.
 */
package com.xh.caifupeixun.util;

import android.app.Activity;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 在界面的WebView里打开网页（问卷、考试、二维码网址）
 */
public class WebViewUtils {
	private static WebView mWebView;

	public static void web(WebView webView, Activity activity) {
		// The view is kept in a static field, so web must run before webViewUrl, and a later call
		// replaces the target.
		mWebView = webView;
		webView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps followed links inside this view instead of passing them to a
		// browser.
		webView.setWebViewClient(new WebViewClient());
		webView.setWebChromeClient(new WebChromeClient());
	}

	public static void webViewUrl(String url) {
		mWebView.loadUrl(url);
	}
}
