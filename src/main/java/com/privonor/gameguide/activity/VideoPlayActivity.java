/*
 * Plays one Video, taken from the intent's "Video" serializable extra, in a VideoView with a
 * standard MediaController. onCreate sets the layout and then calls initParams, initComponents and
 * bindEvent in that order. mVideo must be read before its URL is given to the view, and start is
 * called only once the URI is set.
 */
package com.privonor.gameguide.activity;

import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.bellebex.app.BaseActivity;
import com.bellebex.core.entity.Video;
import com.bellebex.util.ResUtil;

/**
 * Plays the video of the "Video" extra; the action bar's Home finishes it.
 */
public class VideoPlayActivity extends BaseActivity {

	private Video mVideo;
	private VideoView mVideoView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResUtil.getLayoutResId(this, "activity_video_play"));

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		initParams();
		initComponents();
		bindEvent();
	}

	@Override
	protected void initParams() {
		mVideo = (Video) getIntent().getSerializableExtra("Video");
		setTitle(mVideo.getTitle());
	}

	@Override
	protected void initComponents() {
		mVideoView = (VideoView) findViewById(ResUtil.getIdResId(this, "vvVideo"));
		mVideoView.setMediaController(new MediaController(this));
		mVideoView.setVideoURI(Uri.parse(mVideo.getUrl()));
	}

	@Override
	protected void bindEvent() {
		mVideoView.start();
	}
}
