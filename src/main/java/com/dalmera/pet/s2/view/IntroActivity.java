/*
 * Plays the intro movie once the window first gains focus and, when the movie ends, asks the user
 * to start the game. On a rooted device a message is shown and the screen closes before playback.
 * The loading layout stays visible until the video is prepared. Confirming the dialog records the
 * intro as seen through LevelData and opens DressUpActivity with goStage set.
 */
package com.dalmera.pet.s2.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.VideoView;

import com.dalmera.pet.s1.custom.CustomDialog;
import com.dalmera.pet.s2.data.LevelData;
import com.priterix.util.GoogleTracker;
import com.priterix.util.R;
import com.priterix.util.RootingHelper;
import com.priterix.util.SoundHelper;

public class IntroActivity extends Activity {
	
	private RelativeLayout layoutLoading	= null;
	private ImageView imgLoading			= null;
	private Handler handler 				= new Handler();
	
	private VideoView video					= null;
	private ImageView imgIntro				= null;
	/**
	 * Set before playMovie so that later focus changes, such as after a dialog closes, do not
	 * start the video again.
	 */
	private boolean isMovieStarted			= false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.intro);
		
		layoutLoading = (RelativeLayout) findViewById(R.id.layoutLoading);
		imgIntro = (ImageView) findViewById(R.id.imgIntro);
		imgLoading = (ImageView) findViewById(R.id.imgLoading);
		
		video = (VideoView) findViewById(R.id.video);
		
		GoogleTracker.run(this, "UA-00000000-0", "MAIN/INTRO");
	}
	
	@Override
	protected void onPause() {
		// Background music stops whenever the screen leaves the foreground.
		SoundHelper.getInstance().stopBGM();
		
		super.onPause();
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		
		if(hasFocus && !isMovieStarted) {
			if (RootingHelper.isRooting()) {
				Toast.makeText(IntroActivity.this, getString(R.string.msg_45), Toast.LENGTH_SHORT).show();
				finish();
				return;
			}
			isMovieStarted = true;
			playMovie();
		}
	}
	
	private void playMovie() {
		String root = getString(R.string.movie_root_path) + getString(R.string.movie_app_path) + getString(R.string.movie_ver_path);
		// The file is read from the same directory, built from the same three string resources,
		// that ImageViewActivity downloads into.
		String path = root + "intro_0001.mp4.rox";
		
		video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {			
			@Override
			public void onPrepared(MediaPlayer mp) {
				// Playback is skipped if the activity is already closing when the player becomes
				// ready.
				if(isFinishing()) {
					return;
				}
				layoutLoading.setVisibility(View.GONE);
				
				if(mp != null) {
					mp.start();
				}
			}
		});
		video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				askStartGame();
			}
		});
		video.setVideoPath(path);
		video.start();
	}
	
	private void startAni() {
		// A five-second full turn about the image centre; aniHandler starts another when it ends,
		// so the spinner keeps turning.
		RotateAnimation animation = new RotateAnimation(0, 360f, imgLoading.getWidth() / 2, imgLoading.getHeight() / 2);
		animation.setDuration(5000);
		animation.setAnimationListener(aniHandler);
		imgLoading.setAnimation(animation);
	}
	
	private Animation.AnimationListener aniHandler = new Animation.AnimationListener() {

		public void onAnimationEnd(Animation animation) {
			startAni();
		}
		
		public void onAnimationRepeat(Animation animation) {}
		public void onAnimationStart(Animation animation) {}
	};
	
	private void askStartGame() {
		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		builder.setTitle(getString(R.string.intro_title));
		builder.setIcon(R.drawable.alert_icon_smile);
		builder.setMessage(Html.fromHtml(getString(R.string.intro_msg)).toString());
		builder.setPositiveButton(R.drawable.style_subpage_btn_ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				SoundHelper.getInstance().stopBGM();
				SoundHelper.getInstance().playEft(IntroActivity.this, R.raw.click);
				// Marks the intro as seen with value 1, then finishes after starting the next
				// screen so that back does not return here.
				LevelData.setIntro(IntroActivity.this, 1);
				Intent intent = new Intent(IntroActivity.this, DressUpActivity.class);
				intent.putExtra("goStage", true);
				startActivity(intent);
				finish();
			}
		});
		
		// The dialog is shown only while the activity is not finishing, and a failure to show it
		// is printed rather than thrown, since completion can arrive as the screen closes.
		if(!isFinishing()) {
			try {
				builder.create().show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
}
