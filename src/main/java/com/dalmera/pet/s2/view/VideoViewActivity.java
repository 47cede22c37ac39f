/*
 * Plays one movie, named by the "movie" intent extra, after making sure the file or files it needs
 * are stored with the expected sizes. With no "xml_movie_pre_download_list" extra, checkVideo
 * checks the single file "<movie>.mp4.rox" against R.xml.movie_list. Otherwise checkMovieFile
 * checks every entry of the list chosen by getXML. Files that are missing or the wrong size go
 * into downloadList after the target directory path, and the user is asked to download them
 * through DownloaderTask. When the download completes, or when nothing is needed, DecryptThread
 * calls MovieUtil.openMovie and then initVideo, and finish deletes the file at
 * MovieUtil.getSavePath.
 */
package com.dalmera.pet.s2.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.res.XmlResourceParser;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.VideoView;

import com.dalmera.pet.s1.custom.CustomDialog;
import com.dalmera.pet.s2.util.DownloaderTask;
import com.dalmera.pet.s2.util.MovieUtil;
import com.priterix.util.GoogleTracker;
import com.priterix.util.R;
import com.priterix.util.RootingHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.xmlpull.v1.XmlPullParser;

public class VideoViewActivity extends Activity {
	private ProgressDialog downloadDialog = null;
	/**
	 * Byte total of the files to fetch; used both in the prompt text and as the progress maximum.
	 */
	private int downloadSize;
	/**
	 * Element 0 is the target directory path and the rest are file names, which is the order
	 * passed to DownloaderTask.
	 */
	private ArrayList<String> downloadList = null;
	
	private VideoView video = null;
	private RelativeLayout layoutLoading = null;
	private ImageView imgLoading = null;
	/**
	 * Created on the main thread, so DecryptThread uses it to get back to the UI.
	 */
	private Handler handler = new Handler();
	private String movie = null;
	
	/**
	 * The size is shown in whole megabytes, rounded down and then plus one. For example, 5,500,000
	 * bytes gives 5 + 1 = 6. Html.fromHtml(...).toString() reduces the message to plain text.
	 */
	private void askDownload() {
		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		builder.setCancelable(false);
		builder.setTitle(getString(R.string.msg_31));
		builder.setMessage(
			Html.fromHtml(
				new StringBuilder()
				.append(getString(R.string.msg_32))
				.append(downloadSize / 1024 / 1024 + 1)
				.append(getString(R.string.msg_33))
				.toString()
			).toString()
		);
		builder.setPositiveButton(R.drawable.style_subpage_btn_yes, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				doDownload();
				dialog.dismiss();
			}
		});
		builder.setNegativeButton(R.drawable.style_subpage_btn_no, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Declining closes the activity, because there is nothing to play.
				dialog.dismiss();
				finish();
			}
		});
		builder.create().show();
	}
	
	/**
	 * A "name" element sets the key, and the next "size" element is stored under it, so each name
	 * must come before its size. A parse error is logged and ends the loop, keeping the entries
	 * already read.
	 */
	private void checkMovieFile(int id) {
		downloadSize = 0;
		downloadList = new ArrayList<String>();
		
		HashMap<String, Long> map = new HashMap<String, Long>();
		String key = null;
		
		XmlResourceParser xml = getResources().getXml(id);
		try {
			while( xml.getEventType() != XmlResourceParser.END_DOCUMENT ) {
				if( xml.getEventType() == XmlPullParser.START_TAG ) {
					if( xml.getName().equals("name")) {
						key = xml.nextText();
					}
					if( xml.getName().equals("size")) {
						map.put(key, Long.parseLong(xml.nextText()));
					}
				} else if( xml.getEventType() == XmlPullParser.END_TAG ) {
				}
				
				xml.next();
			}
		} catch( Throwable e ) {
			Log.e("PRITERIX", "ERROR");
		}
		xml.close();
		
		StringBuilder path = new StringBuilder();
		path.append(getString(R.string.movie_root_path))
		.append(getString(R.string.movie_app_path))
		.append(getString(R.string.movie_ver_path));
		
		Iterator<String> iter = map.keySet().iterator();
		while( iter.hasNext() ) {
			key = iter.next();
			File file = new File(
				new StringBuilder()
				.append(path.toString())
				.append(key)
				.toString()
			);

			// File.length() returns 0 for a missing file, so an absent file counts as a mismatch
			// just like a wrong size.
			if( file.length() != map.get(key) ) {
				// On the first mismatch only, the directory path is put at index 0 and each
				// directory level is created. mkdir simply returns false when a directory already
				// exists.
				if( downloadSize == 0 ) {
					downloadList.add(path.toString());
	
					new File(getString(R.string.movie_root_path)).mkdir();
					new File(
						new StringBuilder()
						.append(getString(R.string.movie_root_path))
						.append(getString(R.string.movie_app_path))
						.toString()
					).mkdir();
					new File(
						new StringBuilder()
						.append(getString(R.string.movie_root_path))
						.append(getString(R.string.movie_app_path))
						.append(getString(R.string.movie_ver_path))
						.toString()
					).mkdir();
				}
				
				Log.i("PRITERIX", "key : " + key);
				downloadSize += map.get(key);
				downloadList.add(key);
			}
		}
		
		// An empty list means every file already matches, so playback setup starts without asking.
		if( downloadList.size() == 0 ) {
			(new DecryptThread()).start();
		} else {
			askDownload();
		}
	}
	
	private void checkVideo() {
		HashMap<String, Integer> map = new HashMap<String, Integer>();
		String key = null;
		
		XmlResourceParser xml = getResources().getXml(R.xml.movie_list);
		try {
			while( xml.getEventType() != XmlResourceParser.END_DOCUMENT ) {
				if( xml.getEventType() == XmlPullParser.START_TAG ) {
					if( xml.getName().equals("name")) {
						key = xml.nextText();
					}
					if( xml.getName().equals("size")) {
						map.put(key, Integer.parseInt(xml.nextText()));
						Log.i("PRITERIX", "key : " + key);
					}
				} else if( xml.getEventType() == XmlPullParser.END_TAG ) {
				}
				
				xml.next();
			}
		} catch( Throwable e ) {
			Log.e("PRITERIX", "ERROR");
		}
		xml.close();
		
		Log.i("PRITERIX", "movie : " + movie);
		// The size is looked up under the file name "<movie>.mp4.rox", the same name checked on
		// storage below.
		downloadSize = map.get(
			new StringBuilder()
			.append(movie)
			.append(".mp4.rox")
			.toString()
		);
		
		StringBuilder path = new StringBuilder();
		path.append(getString(R.string.movie_root_path))
		.append(getString(R.string.movie_app_path))
		.append(getString(R.string.movie_ver_path));
		
		File file = new File(
			new StringBuilder()
			.append(path.toString())
			.append(movie)
			.append(".mp4.rox")
			.toString()
		);

		// An exact size match skips the download; otherwise the list is rebuilt as the directory
		// followed by the one file.
		if( file != null && file.length() == downloadSize ) {
			(new DecryptThread()).start();
		} else {
			downloadList = new ArrayList<String>();
			downloadList.add(path.toString());
			downloadList.add(
				new StringBuilder()
				.append(movie)
				.append(".mp4.rox")
				.toString()
			);
			askDownload();
		}
	}
	
	private void doDownload() {
		// When there is no connection, a notice is shown and the activity closes instead of
		// downloading.
		if( isOffline() == true ) {
			CustomDialog.Builder builder = new CustomDialog.Builder(this);
			builder.setTitle(getString(R.string.msg_50));
			builder.setMessage(getString(R.string.msg_54));
			builder.setCancelable(false);
			builder.setPositiveButton(R.drawable.style_subpage_btn_yes, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					finish();
				}
			});
			builder.create().show();
			
			return;
		}
		
		final DownloaderTask task = new DownloaderTask();
		// The handler is attached before execute so that progress reaches downloadDialog.
		task.setProgressHandler(downloadHandler);
		downloadDialog = new ProgressDialog(this);
		downloadDialog.setCancelable(false);
		downloadDialog.setTitle(this.getString(R.string.msg_31));
		downloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		downloadDialog.setMax(downloadSize);
		// Cancelling stops the task and closes the activity, so no partial file is played.
		downloadDialog.setButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				downloadDialog.dismiss();
				task.stop();
				finish();
			}
		});
		downloadDialog.show();
		
		task.execute(downloadList.toArray(new String[downloadList.size()]));
	}
	
	/**
	 * what 0 adds arg1 to the progress bar; any other value dismisses the dialog and starts
	 * DecryptThread.
	 */
	private Handler downloadHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if( msg.what == 0 ) {
				downloadDialog.setProgress(downloadDialog.getProgress() + msg.arg1);
			} else {
				downloadDialog.dismiss();
				(new DecryptThread()).start();
			}
		}
	};
	
	/**
	 * openMovie runs off the main thread, and the video is set up through handler.post. Because
	 * sleep is Thread.sleep, the posted runnable pauses the main thread for one second before
	 * initVideo.
	 */
	class DecryptThread extends Thread {
		@Override
		public void run() {
			super.run();
			MovieUtil.openMovie(movie, getApplicationContext());
			
			handler.post(new Runnable() {
				@Override
				public void run() {
					try {
						sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					initVideo();
				}
			});
		}
	}
	
	/**
	 * Values 1 to 5 pick a section's list and any other value picks the general list; onCreate
	 * calls this only for non-zero values.
	 */
	private int getXML(int data) {
		int id;
		switch( data ) {
		case 1:
			id = R.xml.movie_pre_download_list_dress;
			break;
		case 2:
			id = R.xml.movie_pre_download_list_item;
			break;
		case 3:
			id = R.xml.movie_pre_download_list_date;
			break;
		case 4:
			id = R.xml.movie_pre_download_list_secret;
			break;
		case 5:
			id = R.xml.movie_pre_download_list_ending;
			break;
		default:
			id = R.xml.movie_pre_download_list;
			break;
		}
		
		return id;
	}
	
	private void initVideo() {
		// Assigning video here is what lets finish stop playback and delete the file later.
		video = (VideoView)findViewById(R.id.video);
		try {
			video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					// Skipped while finishing, so a late prepare doesn't start sound or touch
					// views during teardown.
					if( !isFinishing() ) {
						if( mp != null ) {
							mp.start();
						}
						layoutLoading.setVisibility(View.GONE);
					}
				}
			});

			video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					if( mp != null ) {
						mp.stop();						
					}
					finish();
				}
			});

			// The path is set after both listeners, so they are in place before the player is
			// prepared.
			video.setVideoPath(MovieUtil.getSavePath(movie, this));
		} catch (Exception e) {
			Log.d("PRITERIX", "ViewViewActity Failed initVideo:" + e);
			e.printStackTrace();
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_view);
		layoutLoading = (RelativeLayout) findViewById(R.id.layoutLoading);
		imgLoading = (ImageView) findViewById(R.id.imgLoading);
		movie = getIntent().getStringExtra("movie");
		
		// Defaults to 0 when the extra is absent, which selects the single-movie check.
		int key = getIntent().getIntExtra("xml_movie_pre_download_list", 0); 
		if( key == 0 ) {
			checkVideo();
		} else {
			checkMovieFile( getXML( key ) );
		}
		
		GoogleTracker.run(this, "UA-00000000-0", "MAIN/STAGE/MOVIE/" + movie);
	}

	/**
	 * Restarting the animation when it ends keeps the loading image spinning until the overlay is
	 * hidden.
	 */
	private Animation.AnimationListener aniHandler = new Animation.AnimationListener() {
		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			startAni();
		}
	};

	private void startAni() {
		// One full turn every five seconds, pivoting on the image's centre in pixels as measured
		// at call time.
		RotateAnimation ani = new RotateAnimation(0, 360, imgLoading.getWidth() / 2, imgLoading.getHeight() / 2);
		ani.setDuration(5000);
		ani.setAnimationListener(aniHandler);
		imgLoading.setAnimation(ani);
	}

	/**
	 * Back asks for confirmation; Yes closes the activity through finish.
	 */
	protected void askFinish() {
		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		builder.setTitle(getString(R.string.ask_finish_movie_title));
		builder.setMessage(getString(R.string.ask_finish_movie_msg));
		builder.setPositiveButton(R.drawable.style_subpage_btn_yes, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				finish();
			}
		});
		builder.setNegativeButton(R.drawable.style_subpage_btn_no, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}
	
	@Override
	public void finish() {
		// video is non-null only after initVideo, so the file is deleted only once playback was
		// set up. Clearing the field makes a second call skip this block.
		if( video != null ) {
			video.stopPlayback();
			video = null;
			File file = new File(MovieUtil.getSavePath(movie, this));
			file.delete();
		}
		
		super.finish();
	}

	@Override
	public void onBackPressed() {
		askFinish();
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Each time the window gains focus the spinner restarts; then, if
		// RootingHelper.isRooting() is true, a toast is shown and the activity closes.
		if( hasFocus ) {
			startAni();
			if( RootingHelper.isRooting() ) {
				Toast.makeText(VideoViewActivity.this, getString(R.string.msg_45), Toast.LENGTH_SHORT).show();
				finish();
				return;
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	private boolean isOffline() {
		ConnectivityManager connManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		// Counts as offline when there is no active network or it isn't connected.
		if( connManager.getActiveNetworkInfo() == null || !connManager.getActiveNetworkInfo().isConnected() )
			return true;
		return false;
	}
}
