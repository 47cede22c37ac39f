/*
 * Shows one of four ending image sequences, first making sure the movie files listed in an XML
 * resource are present on storage. onCreate builds ten image names from the "movie" extra.
 * checkMovieFile then compares each listed file's length with its expected size, and if any differ
 * the user is asked to download them while a DownloaderTask reports progress to downloadHandler.
 * Once the files are in place, DecryptThread prepares every image off the main thread and
 * decryptHandler puts the images into the views. finish deletes the prepared image files again.
 */
package com.dalmera.pet.s2.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.dalmera.pet.s1.custom.CustomDialog;
import com.dalmera.pet.s2.util.DownloaderTask;
import com.dalmera.pet.s2.util.ImageUtil;
import com.priterix.util.GoogleTracker;
import com.priterix.util.R;
import com.priterix.util.RootingHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.xmlpull.v1.XmlPullParser;

public class ImageViewActivity extends Activity {
	
	/**
	 * Horizontal progress bar whose maximum is downloadSize; downloadHandler adds each reported
	 * step to its current value.
	 */
	private ProgressDialog downloadDialog		= null;
	
	
	/**
	 * The first element is the target directory and the rest are file names relative to it; the
	 * whole list becomes DownloaderTask's argument array.
	 */
	private ArrayList<String> downloadList 		= null;
	/**
	 * Sum of the expected sizes, as read from the XML, of every file whose length on disk does not
	 * match.
	 */
	private int downloadSize;
	
	
	private RelativeLayout layoutLoading		= null;
	private ImageView imgLoading				= null;
	
	private String movie  						= null;
	/**
	 * Ten image names built by makeImageList; finish, DecryptThread and decryptHandler all read
	 * it, so it must be set before any of them runs.
	 */
	private ArrayList<String> imageList 		= null;
	
	private void askDownload() {
		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		builder.setCancelable(false);
		builder.setTitle(getString(R.string.msg_31));
		// The size shown is whole mebibytes plus one, e.g. 3,500,000 gives 3 + 1 = 4.
		builder.setMessage(Html.fromHtml(getString(R.string.msg_32) + (((downloadSize/1024)/1024)+1) + getString(R.string.msg_33)).toString());
		builder.setPositiveButton(R.drawable.style_subpage_btn_yes, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				doDownload();
				dialog.dismiss();
			}
		});
		builder.setNegativeButton(R.drawable.style_subpage_btn_no, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				finish();
			}
		});
		builder.create().show();
	}
	
	private void checkMovieFile(int id) {
		downloadSize = 0;
		downloadList = new ArrayList<String>();
		
		HashMap<String, Long> fileMap = new HashMap<String, Long>();
		XmlResourceParser xml = getResources().getXml(id);
		String key = null;
		
		try {
			// Each name tag sets the key for the next size tag, so a name must come before its
			// size; a repeated name overwrites the earlier size.
			while(xml.getEventType() != XmlPullParser.END_DOCUMENT) {
				switch(xml.getEventType()) {
				case XmlPullParser.START_TAG:
					if(xml.getName().equals("name")) {
						key = xml.nextText();
					}
					
					if(xml.getName().equals("size")) {
						fileMap.put(key, Long.parseLong(xml.nextText()));
					}
					break;
				case XmlPullParser.END_TAG:
					break;
				}
				xml.next();
			}
		} catch (Throwable e) {
			Log.e("PRITERIX", "ERROR");
		} finally {
			xml.close();
		}
		
		String root = getString(R.string.movie_root_path) + getString(R.string.movie_app_path) + getString(R.string.movie_ver_path);
		Iterator<String> iter = fileMap.keySet().iterator();
		
		while(iter.hasNext()) {
			key = iter.next();
			File file = new File(root+key);
			
			// A missing file has length 0, so it counts as needing download unless its expected
			// size is 0.
			if(file.length() != fileMap.get(key)) {
				// On the first mismatch the directory goes to the head of the list and each path
				// level is created in turn, because mkdir makes only one level.
				if(downloadSize == 0) {
					downloadList.add(root);
					
					new File(getString(R.string.movie_root_path)).mkdir();
					new File(getString(R.string.movie_root_path) + getString(R.string.movie_app_path)).mkdir();
					new File(getString(R.string.movie_root_path) + getString(R.string.movie_app_path) + getString(R.string.movie_ver_path)).mkdir();
				}
				
				Log.i("PRITERIX", "key : " + key);
				downloadSize += fileMap.get(key);
				downloadList.add(key);
			}
		}
		
		// With nothing to fetch the images are prepared at once; otherwise the user decides.
		if(downloadList.size() == 0) {
			new DecryptThread().start();
		} else {
			askDownload();	
		}
	}
	
	private void doDownload() {
		// Without a connection the user is told so and the screen closes.
		if(isOffline()) {
			CustomDialog.Builder builder = new CustomDialog.Builder(this);
			builder.setTitle(getString(R.string.msg_50));
			builder.setMessage(getString(R.string.msg_54));
			builder.setCancelable(false);
			builder.setPositiveButton(R.drawable.style_subpage_btn_yes, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					finish();
				}
			});
			builder.create().show();
			
		} else {
			final DownloaderTask task = new DownloaderTask();
			task.setProgressHandler(downloadHandler);
			downloadDialog = new ProgressDialog(this);
			downloadDialog.setCancelable(false);
			downloadDialog.setTitle(getString(R.string.msg_31));
			downloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			downloadDialog.setMax((int)downloadSize);
			// Cancel dismisses the bar, stops the task and leaves the screen.
			downloadDialog.setButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					downloadDialog.dismiss();
					task.stop();
					finish();
				}
			});
			downloadDialog.show();
			// Progress and completion come back through downloadHandler.
			task.execute(downloadList.toArray(new String[downloadList.size()]));
		}
	}
	
	private boolean isOffline() {
		ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		
		// Having no active network and having one that is not connected both count as offline.
		if(ni == null || !ni.isConnected()) {
			return true;
		} else {
			return false;
		}
	}
	
	private void makeImageList(String movie) {
		String path = "";
		// The movie extra must be present, since equals is called on it; any value other than the
		// three named endings falls back to ending_1_, and m_ending_0003 yields ending_3_0001 to
		// ending_3_0010.
		if(movie.equals("m_ending_0004")) {
			path = "ending_4_";
		} else if(movie.equals("m_ending_0003")) {
			path = "ending_3_";
		} else if(movie.equals("m_ending_0002")) {
			path = "ending_2_";
		} else {
			path = "ending_1_";
		}
		
		imageList = new ArrayList<String>();
		
		for(int i=1; i<=10; i++) {
			imageList.add(path + String.format("%04d", i));
		}
	}
	
	private void startAni() {
		// Spins the loading image one full turn around its centre, taken from the view's current
		// size, over five seconds; aniHandler starts a new spin when one ends, so it loops.
		RotateAnimation animation = new RotateAnimation(0, 360f, imgLoading.getWidth() / 2, imgLoading.getHeight() / 2);
		animation.setDuration(5000);
		animation.setAnimationListener(aniHandler);
		imgLoading.setAnimation(animation);
	}
	
	@Override
	public void finish() {
		// Deletes the prepared file of every listed image before closing, relying on imageList
		// having been set in onCreate.
		int size = imageList.size();
		
		for(int i=0; i<size; i++) {
			File file = new File(ImageUtil.getSavePath(imageList.get(i),
					this));
			
			file.delete();
		}
		
		super.finish();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_view);
		
		layoutLoading = (RelativeLayout) findViewById(R.id.layoutLoading);
		imgLoading = (ImageView) findViewById(R.id.imgLoading);
		
		movie = getIntent().getStringExtra("movie");
		// The image list is built before the file check because checkMovieFile can start
		// DecryptThread straight away.
		makeImageList(movie);
		checkMovieFile(R.xml.movie_pre_download_list_ending);
		GoogleTracker.run(this, "UA-00000000-0", "MAIN/STAGE/MOVIE/"+movie);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if(hasFocus) {
			// Restarts the spin each time the window regains focus, then closes the screen on a
			// rooted device.
			startAni();
			
			if (RootingHelper.isRooting()) {
				Toast.makeText(ImageViewActivity.this, getString(R.string.msg_45), Toast.LENGTH_SHORT).show();
				finish();
			}
		}
	}
	
	private Animation.AnimationListener aniHandler = new Animation.AnimationListener() {

		public void onAnimationEnd(Animation animation) {
			startAni();
		}

		public void onAnimationRepeat(Animation animation) {}
		public void onAnimationStart(Animation animation) {}
	};
	
	private Handler downloadHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// A what of 0 is a progress step whose arg1 is added to the bar; any other what ends
			// the download and starts image preparation.
			if(msg.what == 0) {
				int progress = downloadDialog.getProgress();
				progress += msg.arg1;
				downloadDialog.setProgress(progress);
				
			} else {
				downloadDialog.dismiss();
				new DecryptThread().start();
			}
		}
	};
	
	private Handler decryptHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Runs after DecryptThread finishes, hides the spinner and fills one view per image at
			// imgPlay0 + i, so those ids must be consecutive; a file that fails to decode leaves
			// its view empty.
			layoutLoading.setVisibility(View.GONE);
			
			int size = imageList.size();
			int Id = R.id.imgPlay0;
			for(int i=0; i<size; i++) {
				String key = imageList.get(i);
				Log.i("PRITERIX", "ImageViewActivity setImageBitmap : " + key);
				Bitmap img = BitmapFactory.decodeFile(ImageUtil.getSavePath(
						key, 
						getApplicationContext()));
				
				ImageView imgView = (ImageView) findViewById(Id+i);
				imgView.setVisibility(View.VISIBLE);
				imgView.setImageBitmap(img);
				imgView.setScaleType(ScaleType.FIT_CENTER);
				imgView.setPadding(1, 1, 1, 1);
			}
		}
	};
	
	/**
	 * Prepares every image through ImageUtil.openImage on a worker thread, then signals
	 * decryptHandler with an empty message to show them.
	 */
	class DecryptThread extends Thread {
		public void run() {
			super.run();
			
			int size = imageList.size();
			
			for(int i=0; i<size; i++) {
				ImageUtil.openImage(imageList.get(i),
						getApplicationContext());
			}
			
			decryptHandler.sendEmptyMessage(0);
		}
	}
}
