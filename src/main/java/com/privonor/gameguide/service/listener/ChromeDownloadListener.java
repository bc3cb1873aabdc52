/*
 * Starts a DownloadTask for each link the WebView offers as a download. The file is named from the
 * URL, and the user agent, disposition, MIME type and length are ignored.
 */
package com.privonor.gameguide.service.listener;

import android.webkit.DownloadListener;

import com.bellebex.core.util.UrlUtil;
import com.privonor.gameguide.activity.ChromeActivity;
import com.privonor.gameguide.service.task.DownloadTask;

/**
 * Hands a download link of the browser on to the app's own DownloadTask.
 */
public class ChromeDownloadListener implements DownloadListener {

	private ChromeActivity context;

	public ChromeDownloadListener(ChromeActivity context) {
		this.context = context;
	}

	@Override
	public void onDownloadStart(String url, String userAgent,
			String contentDisposition, String mimetype, long contentLength) {
		// The long millisecond time is narrowed to its low 32 bits, so two downloads started in
		// the same millisecond get the same id.
		int taskId = (int) System.currentTimeMillis();
		new DownloadTask(context, taskId, UrlUtil.getFileName(url)).execute(url);
	}
}
