package com.privonor.gameguide.service.listener;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.privonor.gameguide.activity.GuideDetailActivity;

/**
 * Links stay in the WebView (the default once a client is set); after a page, the back and
 * forward buttons follow the WebView's history.
 */
public class GuideWebViewClient extends WebViewClient {

	private GuideDetailActivity context;

	public GuideWebViewClient(GuideDetailActivity context) {
		this.context = context;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		context.enableBackBtn(view.canGoBack());
		context.enableForwardBtn(view.canGoForward());
	}
}
