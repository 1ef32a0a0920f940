/*
 * Plays a video from the intent's "url" extra in a VideoView, with a progress dialog shown until
 * the player is prepared. Both the close button and the end of playback finish the screen, first
 * opening Page0_activity when the "home" extra is 1. While resumed, a handler polls every 500 ms
 * to keep the close button in step with the media controller. onStop stops playback and onRestart
 * starts it again.
 */
package com.selmevia.appbuilder.ET47825620ER763;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.MediaController;
import android.widget.VideoView;

public class VideoActivity extends Activity {
	private VideoView mVideoView = null;
	private Button killBtn = null;
	ProgressDialog dialog = null;
	/**
	 * Set in onResume and cleared in onPause; the handler loop keeps rescheduling itself only
	 * while it is true.
	 */
	private boolean go = false;
	MediaController mMediaController = null;

	@Override
	protected void onPause() {
		super.onPause();
		go = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		go = true;
		// Starts the polling loop half a second after each resume.
		handler.sendEmptyMessageDelayed(0, 500);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_activity);
		killBtn = (Button) findViewById(R.id.killBtn);
		mVideoView = (VideoView) findViewById(R.id.VideoView01);
		String url = getIntent().getStringExtra("url");
		dialog = ProgressDialog.show(VideoActivity.this, "正在加载…", "马上开始");
		mVideoView.setVideoURI(Uri.parse(url));

		if (getIntent().getIntExtra("home", 0) == 1) {
			MediaController mc = new MediaController(this);
			mc.setVisibility(View.INVISIBLE);
			mVideoView.setMediaController(mc);
		}
		mMediaController = new MediaController(this);
		mVideoView.setMediaController(mMediaController);
		mVideoView.requestFocus();
		mVideoView.start();
		// The dialog opened above stays up until this callback fires.
		mVideoView.setOnPreparedListener(new OnPreparedListener() {
			public void onPrepared(MediaPlayer mp) {
				dialog.dismiss();
			}
		});
		killBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// A "home" value of 1 opens Page0_activity before this screen closes; any other
				// value, or none, only closes it.
				if (getIntent().getIntExtra("home", 0) == 1) {
					startActivity(new Intent(VideoActivity.this,
							Page0_activity.class));
				}
				finish();
			}
		});
		mVideoView.setOnCompletionListener(new OnCompletionListener() {
			public void onCompletion(MediaPlayer mp) {
				if (getIntent().getIntExtra("home", 0) == 1) {
					startActivity(new Intent(VideoActivity.this,
							Page0_activity.class));
				}
				finish();
			}
		});
	}

	@Override
	protected void onStop() {
		super.onStop();
		mVideoView.stopPlayback();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Playback stopped in onStop starts again; the view reopens the url once it shows.
		mVideoView.start();
	}

	// Shows the close button only while the media controller is visible
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// Once go is false the message is not resent, so the first tick after a pause ends
				// the loop.
				if (go) {
					System.out.println();
					killBtn.setVisibility(mMediaController.isShown() ? View.VISIBLE
							: View.GONE);
					handler.sendEmptyMessageDelayed(0, 500);
				}
				break;
			default:
				break;
			}
		};
	};

}
