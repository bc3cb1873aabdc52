/*
 * Passes page-load progress and page titles from a WebView to the ChromeActivity that owns it.
 * When progress reaches 100 it looks up the "UMENG_CHANNEL" meta-data and uses that value,
 * together with "ShowAdWall", as keys for Umeng online config parameters.
 */
package com.privonor.gameguide.service.listener;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.bellebex.core.util.StringUtil;
import com.umeng.analytics.MobclickAgent;
import com.privonor.gameguide.activity.ChromeActivity;
import com.privonor.gameguide.common.Util;

public class ChromeWebChromeClient extends WebChromeClient {

	private ChromeActivity context;

	public ChromeWebChromeClient(ChromeActivity context) {
		this.context = context;
	}

	@Override
	public void onProgressChanged(WebView view, int progress) {
		context.setBar(progress);
		if (progress == 100) {
			String channel = Util.getApplicationMetaData(context, "UMENG_CHANNEL");
			String showAdOnChannel = MobclickAgent.getConfigParams(context, channel);
			String showAdWall = MobclickAgent.getConfigParams(context, "ShowAdWall");
			// Both parameters must be exactly "true"; any other value or a missing one fails the
			// test.
			if ("true".equals(showAdWall) && !StringUtil.isEmpty(showAdOnChannel) && "true".equals(showAdOnChannel)) {

			}
		}
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
		// Null or empty titles are ignored, so the activity keeps its previous title.
		if (StringUtil.isNotEmpty(title)) {
			this.context.setTitle(title);
		}
	}

}
