/*
 * Forwards the page's load progress to GuideDetailActivity.setBar and copies each non-empty page
 * title into the activity's title, so a blank title leaves the previous one showing.
 */
package com.privonor.gameguide.service.listener;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.bellebex.core.util.StringUtil;
import com.privonor.gameguide.activity.GuideDetailActivity;

public class GuideWebChromeClient extends WebChromeClient {

	private GuideDetailActivity context;

	public GuideWebChromeClient(GuideDetailActivity context) {
		this.context = context;
	}

	@Override
	public void onProgressChanged(WebView view, int progress) {
		context.setBar(progress);
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
		if (StringUtil.isNotEmpty(title)) {
			this.context.setTitle(title);
		}
	}
}
