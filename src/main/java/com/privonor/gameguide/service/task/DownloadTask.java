/*
 * Downloads one URL to the APK path from AppMgrUtil and shows the progress in a notification, then
 * hands the file to the package installer. onPreExecute posts the notification, doInBackground
 * streams the bytes and publishes whole percentages, and onProgressUpdate redraws the notification
 * under the same notifyId. onPostExecute removes the notification, tries the install, shows a
 * toast if that fails and tells the fragment, if one was set, that the download ended.
 */
package com.privonor.gameguide.service.task;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.bellebex.util.ResUtil;
import com.privonor.gameguide.activity.MainFragment;
import com.privonor.gameguide.common.AppMgrUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class DownloadTask extends AsyncTask<String, Integer, File> {

	private MainFragment mFragment;

	private NotificationManager mNotifyMgr;

	private Notification notify;

	private Context mContext;
	private int notifyId;
	private String url;
	private String appName;

	private int tvNameId;
	private int tvRateId;
	private int progressId;

	public DownloadTask(Context context, int notifyId, String appName) {
		mContext = context;
		this.notifyId = notifyId;
		this.appName = appName;
		// initParam looks the view ids up through mContext, so it must run after mContext is
		// assigned.
		initParam();
		mNotifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	public void setFragment(MainFragment fragment) {
		this.mFragment = fragment;
	}

	private void initParam() {
		tvNameId = ResUtil.getIdResId(mContext, "fileName");
		tvRateId = ResUtil.getIdResId(mContext, "rate");
		progressId = ResUtil.getIdResId(mContext, "progress");
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		setUpNotification();
	}

	@Override
	protected File doInBackground(String... params) {
		File localFile = null;
		// Exactly one parameter, the URL, is expected; otherwise null is returned and
		// onPostExecute reports the failure.
		if (params != null && params.length == 1) {
			url = params[0];
			localFile = AppMgrUtil.getDownloadFile(url);
			// A file left on the same day's path is removed, so writing starts from an empty file.
			if (localFile.exists()) {
				localFile.delete();
			}

			HttpGet httpGet = null;
			HttpResponse response = null;
			DefaultHttpClient client = null;
			try {
				httpGet = new HttpGet(url);
				client = new DefaultHttpClient();
				response = client.execute(httpGet);

				// For any other status nothing is written, the returned file does not exist,
				// installApp returns false and the failure toast is shown.
				if (response.getStatusLine().getStatusCode() == 200) {
					try (InputStream is = response.getEntity().getContent();
							FileOutputStream fos = new FileOutputStream(localFile)) {
						long totalSize = response.getEntity().getContentLength();
						long currentSize = 0;

						byte[] buf = new byte[8 * 1024];
						int len = 0;
						int newRate = 0;
						int lastRate = -1;
						while ((len = is.read(buf)) != -1) {
							fos.write(buf, 0, len);
							currentSize += len;

							// Multiplying before dividing keeps the integer result exact: 4096
							// bytes of 8192 gives 50.
							newRate = (int) (100 * currentSize / totalSize);
							// 大于1%更新ui
							if (newRate - lastRate >= 1) {
								// lastRate starts at -1, so the first chunk publishes 0; after
								// that, only a rise of at least one point is published.
								lastRate = newRate;
								this.publishProgress(lastRate);
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				// A broken download is not handed to the installer.
				localFile.delete();
			}

		}
		return localFile;
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);

		int rate = values[0];

		// Below 100, only the rate text and the progress bar in the custom layout change.
		if (rate < 100) {
			RemoteViews contentView = notify.contentView;
			contentView.setTextViewText(tvRateId, rate + "%");
			contentView.setProgressBar(progressId, 100, rate, false);
			mNotifyMgr.notify(notifyId, notify);
		} else if (rate == 100) {
			// At 100 the custom layout is dropped for the standard title and text, and the
			// notification becomes auto-cancel instead of ongoing.
			notify.flags = Notification.FLAG_AUTO_CANCEL;
			notify.contentView = null;
			notify.setLatestEventInfo(mContext, "下载完成", appName + "已下载完成", null);
			mNotifyMgr.notify(notifyId, notify);
		}
	}

	@Override
	protected void onPostExecute(File result) {
		super.onPostExecute(result);

		// The notification is removed whatever the outcome, including the completion notification.
		mNotifyMgr.cancel(notifyId);
		if (!AppMgrUtil.installApp(mContext, result)) {
			Toast.makeText(mContext, appName + "下载失败", Toast.LENGTH_SHORT).show();
		}
		if (null != mFragment) {
			mFragment.endDownLoad();
		}
	}

	private void setUpNotification() {
		int icon = ResUtil.getDrawableResId(mContext, "ic_notification_download");
		CharSequence tickerText = appName + "开始下载";
		long when = System.currentTimeMillis();
		notify = new Notification(icon, tickerText, when);

		int layoutId = ResUtil.getLayoutResId(mContext, "notification_download");
		// The ongoing flag keeps the notification from being swiped away during the download.
		notify.flags = Notification.FLAG_ONGOING_EVENT;

		RemoteViews contentView = new RemoteViews(mContext.getPackageName(), layoutId);
		contentView.setTextViewText(tvNameId, appName + "正在下载");
		notify.contentView = contentView;
		mNotifyMgr.notify(notifyId, notify);
	}
}
