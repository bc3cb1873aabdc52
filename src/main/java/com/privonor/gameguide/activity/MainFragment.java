/*
 * Builds the main screen: a play button, menu and search icons, and a grid of guide columns that
 * GuideColumnTask fills in the background through the ColumnListAdapter the grid shows. Grid taps
 * are sent by column id to a web page, the gift box, the video list or a guide list, all read from
 * the GameGuide the host MainActivity holds. Several methods cast getActivity() to MainActivity,
 * so that must be the host. The gift box path reads remote config parameters to choose between a
 * companion app (launched, or offered for download) and a web page. isDownloading blocks a second
 * download until endDownLoad clears it.
 */
package com.privonor.gameguide.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragment;
import com.bellebex.core.entity.Column;
import com.bellebex.core.entity.GameGuide;
import com.bellebex.core.util.StringUtil;
import com.bellebex.util.AdapterUtil;
import com.bellebex.util.ResUtil;
import com.bellebex.widget.BaseListAdapter;
import com.umeng.analytics.MobclickAgent;
import com.privonor.gameguide.common.AppMgrUtil;
import com.privonor.gameguide.common.Util;
import com.privonor.gameguide.service.adapter.ColumnListAdapter;
import com.privonor.gameguide.service.task.DownloadTask;
import com.privonor.gameguide.service.task.GuideColumnTask;

/**
 * 程序启动主页面
 *
 */
public class MainFragment extends SherlockFragment {
	private Button mBtnPlay = null;
	private ImageView mIvMenu = null;
	private ImageView mIvSearch = null;
	private GridView mGVGrid = null;
	/**
	 * Set by startDownload and cleared only by endDownLoad; while it is true, further download
	 * requests just show a toast.
	 */
	private boolean isDownloading = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Cached for startGame and startPlaySomething, which run only from click handlers attached
		// below, so it is set before any use.
		pm = getActivity().getPackageManager();
		int layoutId = ResUtil.getLayoutResId(getActivity(),
				"fragment_main_layout");
		// Layout and view ids are looked up by name through ResUtil; findViewById returns null
		// when an id is absent, hence the null checks before each listener below.
		View view = inflater.inflate(layoutId, null);
		int btnPlayId = ResUtil.getIdResId(getActivity(), "btnPlay");
		mBtnPlay = (Button) view.findViewById(btnPlayId);

		int ivMenuId = ResUtil.getIdResId(getActivity(), "ivMenu");
		mIvMenu = (ImageView) view.findViewById(ivMenuId);

		int ivSearchId = ResUtil.getIdResId(getActivity(), "ivSearch");
		mIvSearch = (ImageView) view.findViewById(ivSearchId);
		if (mBtnPlay != null) {
			mBtnPlay.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					MobclickAgent.onEvent(getActivity(), "PlayBtnClick");
					startGame();
				}
			});
		}
		if (mIvMenu != null) {
			mIvMenu.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					toggleMenu();
				}
			});

		}

		if (mIvSearch != null) {
			mIvSearch.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startSearch();
				}
			});

		}

		int gridId = ResUtil.getIdResId(getActivity(), "gvGrid");
		mGVGrid = (GridView) view.findViewById(gridId);
		ColumnListAdapter adapter = new ColumnListAdapter(getActivity());
		mGVGrid.setAdapter(adapter);

		mGVGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent,
					View view, int position, long id) {
				// The grid's adapter is unwrapped through AdapterUtil before indexing, so position
				// maps onto the Column items held by the ColumnListAdapter.
				BaseListAdapter<Column> adapter = (BaseListAdapter<Column>) AdapterUtil
						.getBaseListAdapter(parent
								.getAdapter());
				Column column = adapter.getItem(position);
				handleGridItemClick(column);
			}

		});

		// Fills the same adapter the grid shows, so columns appear when the task delivers them.
		new GuideColumnTask((MainActivity) getActivity(), adapter)
				.execute();

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Does nothing until the host has a GameGuide. The column id picks the target: -5 opens the
	 * forum URL, -3 the gift box, -2 the video list, -1 the website, -100 nothing, and any other
	 * id a guide list for that column. For example, with website "x", column -3 passes
	 * "x/giftlist.html" to startGiftBox.
	 */
	private void handleGridItemClick(Column column) {
		GameGuide gameGuide = ((MainActivity) getActivity()).getGameGuideInfo();
		if (gameGuide != null) {
			String webSiteUrl = gameGuide.getWebsiteUrl();
			Intent intent = new Intent();
			switch (column.getColumnId()) {
			case -100: {
				break;
			}
			case -5: {
				String url = gameGuide.getBbsUrl();
				// An empty forum URL from the GameGuide falls back to the fixed address.
				if (StringUtil.isEmpty(url)) {
					url = "http://bbs.guidesite.example";
				}
				gotoWebSite(url);
				break;
			}
			case -3: {
				startGiftBox(webSiteUrl + "/giftlist.html");
				break;
			}
			case -2: {
				intent.setClass(getActivity(), VideoListActivity.class);
				startActivity(intent);
				break;
			}
			case -1: {
				gotoWebSite(webSiteUrl);
				break;
			}
			default: {
				startGuideList(intent, column);
				break;
			}
			}
		}
	}

	/**
	 * The Column goes into the intent under the key "Column"; reusing the caller's empty intent
	 * keeps the switch's shared Intent in one place.
	 */
	private void startGuideList(Intent intent, Column column) {
		intent.setClass(getActivity(), GuideListActivity.class);
		intent.putExtra("Column", column);
		startActivity(intent);
	}

	private void toggleMenu() {
		MainActivity activity = (MainActivity) getActivity();
		activity.toggle();
	}

	private void startSearch() {
		Intent intent = new Intent();
		intent.setClass(getActivity(), SearchActivity.class);
		startActivity(intent);
	}

	/**
	 * The game's package name comes from the "GAME_PACKAGE" manifest meta-data. A null launch
	 * intent means the package is not installed or has no launcher entry, and the toast reports
	 * it.
	 */
	private void startGame() {
		String packageName = Util.getApplicationMetaData(getActivity(),
				"GAME_PACKAGE");
		Intent i = pm.getLaunchIntentForPackage(packageName);
		if (i != null) {
			startActivity(i);
		} else {
			int strMsg = ResUtil.getStringResId(getActivity(),
					"str_not_install_game");
			Toast.makeText(getActivity(), strMsg, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Every in-app web page opens in ChromeActivity, with the address under the "Url" extra.
	 */
	private void gotoWebSite(String url) {
		Intent intent = new Intent();
		intent.setClass(getActivity(), ChromeActivity.class);
		intent.putExtra("Url", url);
		startActivity(intent);
	}

	private PackageManager pm;

	/**
	 * Takes the app path when ShowAdWall is "true" and the channel's own parameter is empty or
	 * "true", or when the "<channel>_online" parameter is "true". For example, ShowAdWall "true",
	 * channel parameter "false" and no online parameter fall through to opening url in
	 * ChromeActivity. On the app path the companion app starts if installed, otherwise the
	 * download dialog is shown.
	 */
	private void startGiftBox(String url) {
		String channel = Util.getApplicationMetaData(getActivity(),
				"UMENG_CHANNEL");
		String marketOnline = MobclickAgent.getConfigParams(getActivity(),
				channel + "_online");
		// 判断当前渠道是否显示广告
		String showAdOnChannel = MobclickAgent.getConfigParams(getActivity(),
				channel);
		// 判断是否显示广告
		String showAdWall = MobclickAgent.getConfigParams(getActivity(),
				"ShowAdWall");

		// 根据配置判断是否显示广告
		if (("true".equals(showAdWall) && (StringUtil.isEmpty(showAdOnChannel) || "true"
				.equals(showAdOnChannel)))
				|| (StringUtil.isNotEmpty(marketOnline) && "true"
						.equals(marketOnline))) {
			if (!startPlaySomething()) {
				// 下载"玩什么"
				showDownloadDialog();
			}
		} else {
			gotoWebSite(url);
		}
	}

	/**
	 * Uses the launch intent only to test that the package can be launched; the start itself goes
	 * through AppMgrUtil.startApp. Returns false so the caller can offer the download instead.
	 */
	private boolean startPlaySomething() {
		String appId = "com.privonor.playsomething";
		Intent i = pm.getLaunchIntentForPackage(appId);
		if (i != null) {
			AppMgrUtil.startApp(getActivity(), appId);
			return true;
		}
		return false;
	}

	/**
	 * Title and message come from string resources by name; the positive button starts the
	 * download and the negative one only dismisses.
	 */
	private void showDownloadDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		int strTitleId = ResUtil.getStringResId(getActivity(), "app_name");
		builder.setTitle(strTitleId);
		int strMsgId = ResUtil.getStringResId(getActivity(),
				"msg_download_wsm");
		builder.setMessage(strMsgId);
		builder.setPositiveButton("下载", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				startDownload();
			}
		});

		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		builder.show();
	}

	/**
	 * Public so code holding this fragment can reopen downloads once one ends; startDownload
	 * passes the fragment to DownloadTask via setFragment.
	 */
	public void endDownLoad() {
		this.isDownloading = false;
	}

	private void startDownload() {
		if (isDownloading) {
			Toast.makeText(getActivity(), "正在下载中", Toast.LENGTH_SHORT).show();
		} else {
			// The current time is cast to int, which keeps only the low 32 bits, so the id can be
			// negative, but taps at different milliseconds get different ids.
			int taskId = (int) System.currentTimeMillis();
			DownloadTask task = new DownloadTask(getActivity(), taskId, "玩什么");
			task.setFragment(this);
			task.execute("https://download.guidesite.example/apk/app/PlaySomething.apk");
			isDownloading = true;
		}
	}

}
