/*
 * Runs BaseActivity's three setup steps from onCreate; only initComponents does work, filling one
 * text view with the app name and a version line.
 */
package com.privonor.gameguide.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.bellebex.app.BaseActivity;
import com.bellebex.util.ResUtil;

/**
 * Shows the app's name and version.
 */
public class AboutActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResUtil.getLayoutResId(this, "activity_about"));

		// The up arrow is handled by BaseActivity, which finishes the screen.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		initParams();
		initComponents();
		bindEvent();
	}

	@Override
	protected void initParams() {
	}

	@Override
	protected void initComponents() {
		// Stays empty if the package lookup fails, leaving the version label with nothing after
		// it.
		String version = "";
		try {
			version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		TextView tvAbout = (TextView) findViewById(ResUtil.getIdResId(this, "tvAbout"));
		tvAbout.setText(getString(ResUtil.getStringResId(this, "app_name")) + "\n"
				+ getString(ResUtil.getStringResId(this, "str_version")) + " " + version);
	}

	@Override
	protected void bindEvent() {
	}
}
