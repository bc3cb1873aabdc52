/*
 * Builds the sliding menu and wires each row it finds by resource name. Home toggles the menu,
 * about opens AboutActivity, feedback opens the feedback screen, update runs a manual update check
 * behind a progress dialog, more shows an offer wall or a web page depending on remote config, and
 * exit finishes the host. toggleMenu casts the host to SlidingFragmentActivity, so that must be
 * the host. A row missing from the layout is skipped.
 */
package com.privonor.gameguide.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragment;
import com.bellebex.app.SlidingFragmentActivity;
import com.bellebex.util.ResUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.privonor.appoffer.YoucAppOffer;
import com.privonor.appoffer.tools.StringUtil;
import com.privonor.gameguide.common.Util;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MenuFragment extends SherlockFragment {
	/**
	 * Used only to force the offer wall when debug logging is enabled.
	 */
	private Logger logger = LoggerFactory.getLogger(getClass());

	LinearLayout mLlHome = null;
	LinearLayout mLlAbout = null;
	LinearLayout mLlFeedback = null;
	LinearLayout mLlUpdate = null;
	LinearLayout mLlMore = null;
	LinearLayout mLlExit = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		int layoutId = ResUtil.getLayoutResId(getActivity(),
				"fragment_menu_layout");
		View view = inflater.inflate(layoutId, null);

		int homeId = ResUtil.getIdResId(getActivity(), "llHome");
		mLlHome = (LinearLayout) view.findViewById(homeId);
		if (mLlHome != null) {
			mLlHome.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					toggleMenu();
				}
			});
		}

		int aboutId = ResUtil.getIdResId(getActivity(), "llAbout");
		mLlAbout = (LinearLayout) view.findViewById(aboutId);
		if (mLlAbout != null) {
			mLlAbout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent i = new Intent();
					i.setClass(v.getContext(), AboutActivity.class);
					getActivity().startActivity(i);
				}
			});
		}

		int feedbackId = ResUtil.getIdResId(getActivity(), "llFeedback");
		mLlFeedback = (LinearLayout) view.findViewById(feedbackId);
		if (mLlFeedback != null) {
			mLlFeedback.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					FeedbackAgent agent = new FeedbackAgent(v.getContext());
					agent.startFeedbackActivity();
				}
			});
		}

		int updateId = ResUtil.getIdResId(getActivity(), "llUpdate");
		// Captured as final so the anonymous update listeners can use it; it is the activity
		// attached when the view was created.
		final Context context = getActivity();
		mLlUpdate = (LinearLayout) view.findViewById(updateId);
		if (mLlUpdate != null) {
			mLlUpdate.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					final ProgressDialog progressDialog = ProgressDialog
							.show(context, null,
									context.getString(ResUtil.getStringResId(
											context,
											"msg_dialog_check_update")));
					// Lets the back key close the dialog while the check runs.
					progressDialog.setCancelable(true);
					// Lets the manual check run on any network, not only Wi-Fi.
					UmengUpdateAgent.setUpdateOnlyWifi(false);

					// Registered before update() is called so the result reaches this listener.
					// Status 1 shows the msg_check_update_lastest string, status 2 the
					// msg_check_update_timeout string, and any other status shows no toast here.
					UmengUpdateAgent
							.setUpdateListener(new UmengUpdateListener() {
								@Override
								public void onUpdateReturned(
										int updateStatus,
										UpdateResponse updateInfo) {
									int noNews = ResUtil.getStringResId(
											context,
											"msg_check_update_lastest");
									int timeout = ResUtil.getStringResId(
											context,
											"msg_check_update_timeout");
									switch (updateStatus) {
									case 1:
										Toast.makeText(context, noNews,
												Toast.LENGTH_SHORT).show();
										break;
									case 2:
										Toast.makeText(context, timeout,
												Toast.LENGTH_SHORT).show();
										break;
									}
									// The listener is static on UmengUpdateAgent, so it is cleared
									// after the first result; a later check then won't reuse this
									// listener or its already dismissed dialog.
									UmengUpdateAgent.setUpdateListener(null);
									progressDialog.dismiss();
								}
							});
					UmengUpdateAgent.update(getActivity());
				}
			});
		}
		// Applies the same ShowAdWall and channel rule as MainFragment's gift box, but without the
		// "<channel>_online" parameter; StringUtil here comes from the appoffer tools package.
		int moreId = ResUtil.getIdResId(getActivity(), "llMore");
		mLlMore = (LinearLayout) view.findViewById(moreId);
		if (mLlMore != null) {
			mLlMore.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String channel = Util.getApplicationMetaData(v.getContext(),
							"UMENG_CHANNEL");
					// 判断当前渠道是否显示广告
					String showAdOnChannel = MobclickAgent.getConfigParams(
							v.getContext(), channel);
					// 判断是否显示广告
					String showAdWall = MobclickAgent.getConfigParams(
							v.getContext(), "ShowAdWall");
					// 调式模式显示广告
					if (logger.isDebugEnabled()) {
						showAdWall = "true";
					}
					// 根据配置判断是否显示广告
					if ("true".equals(showAdWall)
							&& (StringUtil.isEmpty(showAdOnChannel) || "true"
									.equals(showAdOnChannel))) {
						YoucAppOffer.showOffer(getActivity());
					} else {
						startMorePage();
					}
				}
			});
		}
		int exitId = ResUtil.getIdResId(getActivity(), "llExit");
		mLlExit = (LinearLayout) view.findViewById(exitId);
		if (mLlExit != null) {
			mLlExit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Exit finishes the host activity, which closes this menu with it.
					getActivity().finish();
				}
			});

		}

		return view;
	}

	private void toggleMenu() {
		SlidingFragmentActivity activity = (SlidingFragmentActivity) getActivity();
		activity.toggle();
	}

	private void startMorePage() {
		Intent intent = new Intent();
		intent.setClass(getActivity(), ChromeActivity.class);
		intent.putExtra("Url", "http://more.guidesite.example/gameguide");
		startActivity(intent);
	}

}
