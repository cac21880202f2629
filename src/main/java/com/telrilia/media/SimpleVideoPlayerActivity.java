package com.telrilia.media;

import android.app.Activity;
import android.app.ProgressDialog;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import unnamed.AppLog;
import unnamed.IdRes;
import unnamed.LayoutRes;
import unnamed.StringRes;
import unnamed.VideoPlayerCancelListener;
import unnamed.ViewRecycler;

public class SimpleVideoPlayerActivity extends Activity implements
		MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
		MediaPlayer.OnPreparedListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.simple_videoview);
		// Find views
		VideoView videoView = (VideoView) findViewById(IdRes.videoView); // 비디오뷰
		MediaController mediaController = new MediaController(this); // 비디오 컨트롤 가능한 widget

		// url 세팅 및 MediaController 연결
		String videoUrl = getIntent().getStringExtra("videoUrl"); // url 받기
		AppLog.info(this, "videoUrl" + videoUrl);
		// A missing "videoUrl" extra leaves videoUrl null.
		Uri videoUri = Uri.parse(videoUrl); // 비디오 주소 설정
		mediaController.setAnchorView(videoView); // 컨트롤러를 View와 연결
		videoView.setMediaController(mediaController); // 비디오뷰에 해당 컨트롤러 적용
		videoView.setVideoURI(videoUri); // 비디오주소를 비디오뷰에 적용
		videoView.setOnCompletionListener(this);  // call complete method when video reproducing is complete
		videoView.setOnErrorListener(this);  // Video runtime errors
		videoView.setOnPreparedListener(this);  // Video property would know when the information can be obtained
		
		// The dialog stays up until onPrepared or onError hides it.
		showProgress();
		videoView.requestFocus(); // 비디오 포커스 세팅
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		closePlayer();
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// The activity finishes on any playback error; only MEDIA_ERROR_UNKNOWN shows a message.
		closePlayer();
		hideProgress();
		switch (what) {
		case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
			break;
		case MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK:
			break;
		case MediaPlayer.MEDIA_ERROR_UNKNOWN:
			Toast.makeText(getApplicationContext(),
					StringRes.video_player_error, Toast.LENGTH_LONG).show();
			break;
		}

		// Returning false lets the player also call onCompletion, which calls finish again.
		return false;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		// Playback starts once the media is prepared.
		if (!mp.isPlaying()) {
			mp.start();
		}
		hideProgress();
	}

	public void closePlayer() {
		finish();
	}

	// ------------------------------------------------------------------
	//
	// Progress Dialog For Loading Video
	//
	// ------------------------------------------------------------------

	private ProgressDialog progressDialog;

	private void showProgress() {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage(getString(StringRes.message_wating));
			progressDialog.setOnCancelListener(new VideoPlayerCancelListener(
					this));
		}
		progressDialog.show();
	}

	private void hideProgress() {
		// Relies on showProgress having run first, which onCreate guarantees.
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	// ------------------------------------------------------------------
	//
	// Activity Life Cycle
	//
	// ------------------------------------------------------------------
	@Override
	protected void onPause() {
		// Leaving the screen ends playback; there is no resume.
		closePlayer();
		super.onPause();
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	@Override
	protected void onDestroy() {
		// Closes a loading dialog still showing, and releases the view tree before the window goes
		// away.
		hideProgress();
		ViewRecycler.recycle(getWindow().getDecorView());
		System.gc();
		super.onDestroy();
	}

}
