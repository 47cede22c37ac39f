/*
 * Shows a paged image tutorial, then a terms screen, and on agreement starts IntroActivity. Before
 * the tutorial appears, onCreate checks the assets "movie" folder. If that folder has entries,
 * CopyFromAssetsToSDCardTask copies them while a progress dialog is shown, and the first page
 * appears only when the copy ends or is cancelled. The task reports back through downloadHandler,
 * and tuturialPage is the page state that the Next button advances.
 */
package com.dalmera.pet.s2.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalmera.pet.s2.util.CopyFromAssetsToSDCardTask;
import com.priterix.util.GoogleTracker;
import com.priterix.util.R;
import com.priterix.util.SoundHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class TutorialActivity extends Activity implements View.OnClickListener {
	// Layout
	RelativeLayout layoutGuide;
	LinearLayout layoutTerms;
	ImageView imgBg;
	TextView txtTerms;
	// Button
	Button btnAgree, btnDisagree;
	ImageButton btnGameStart, btnNext;

	/**
	 * Starts at 1; page 4 is where Next is replaced by the start button.
	 */
	private int tuturialPage = 1;
	
	/**
	 * Created in doCopyMovieFile before the task runs, so downloadHandler never sees it null.
	 */
	private ProgressDialog downloadDialog = null;
	private int downloadSize = -1;
	/**
	 * Holds the folder name "movie" first, then each file name in it.
	 */
	private ArrayList<String> downloadList = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tutorial);

		GoogleTracker.run(this, "UA-00000000-0", "MAIN/TUTORIAL");
		// findViewByID
		layoutGuide = (RelativeLayout) findViewById(R.id.layoutGuide);
		layoutTerms = (LinearLayout) findViewById(R.id.layoutTerms);
		imgBg = (ImageView) findViewById(R.id.imgBg);
		txtTerms = (TextView) findViewById(R.id.txtTerms);

		btnAgree = (Button) findViewById(R.id.btnAgree);
		btnDisagree = (Button) findViewById(R.id.btnDisagree);
		btnGameStart = (ImageButton) findViewById(R.id.btnGameStart);
		btnNext = (ImageButton) findViewById(R.id.btnNext);
		
		btnAgree.setOnClickListener(this);
		btnDisagree.setOnClickListener(this);
		btnGameStart.setOnClickListener(this);
		btnNext.setOnClickListener(this);
		
		checkMovieFile();
	}
	
	/**
	 * Runs on the main thread: what 0 adds arg1 to the progress bar, and any other value ends the
	 * copy and shows the current page.
	 */
	private Handler downloadHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if( msg.what == 0 ) {
				downloadDialog.setProgress(downloadDialog.getProgress() + msg.arg1);
			} else {
				downloadDialog.dismiss();
				showTutorial(tuturialPage);
			}
		}
	};
	
	/**
	 * For example, three files give the list ["movie", a, b, c], so the dialog maximum is 4. An
	 * empty folder or an IOException shows the tutorial at once, with no dialog.
	 */
	private void checkMovieFile() {
		downloadSize = 0;
		downloadList = new ArrayList<String>();
		AssetManager asset = getAssets();
		
		try{
			String[] list = asset.list("movie");
			if( list.length > 0 ) {
				downloadList.add("movie");
				for( int i = 0; i < list.length; i++ )
					downloadList.add(list[i]);
				
				// The count includes the folder entry, not just the files.
				downloadSize = downloadList.size();
				doCopyMovieFile();
			} else {
				showTutorial(tuturialPage);
			}
		} catch( IOException e ) {
			Log.e("tag", e.getMessage());
			showTutorial(tuturialPage);
		}
		
		downloadSize = downloadList.size();
	}
	
	private void doCopyMovieFile() {
		final CopyFromAssetsToSDCardTask task = new CopyFromAssetsToSDCardTask(TutorialActivity.this);
		// The handler is set before execute so that every progress message reaches the dialog.
		task.setProgressHandler(downloadHandler);
		downloadDialog = new ProgressDialog(this);
		downloadDialog.setCancelable(false);
		downloadDialog.setTitle(R.string.popup_loading_title);
		downloadDialog.setMessage(getString(R.string.popup_laoding_msg));
		downloadDialog.setMax(downloadSize);
		// Cancel stops the task and still shows the tutorial, so the user is never stuck behind
		// the dialog.
		downloadDialog.setButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				downloadDialog.dismiss();
				task.stop();
				showTutorial(tuturialPage);
			}
		});
		downloadDialog.show();
		
		task.execute(downloadList.toArray(new String[downloadList.size()]));
	}
	private void hideTutorial() {
		layoutGuide.setVisibility(View.GONE);
	}

	/**
	 * The buffer is sized by available() and read in one call, then decoded with the platform
	 * default charset.
	 */
	private String readText(String str) throws IOException {
		InputStream inputReader = getAssets().open(str);
		int size = inputReader.available();
		byte[] buffer = new byte[size];
		inputReader.read(buffer);
		inputReader.close();
		return new String(buffer);
	}

	private void showTermsAndConditions() {
		GoogleTracker.run(this, "UA-00000000-0", "MAIN/TUTORIAL/TERMS");
		layoutTerms.setVisibility(View.VISIBLE);

		// If the asset can't be read, the terms view stays visible with its previous text and only
		// a stack trace is printed.
		try {
			String terms = readText(getString(R.string.terms_and_conditions_asset));
			txtTerms.setText(terms);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Page 1 resets which buttons are visible and page 4 shows the start button; pages 2 and 3
	 * change only the image. For example, index 3 loads guide1 + 2.
	 */
	private void showTutorial(int index) {
		GoogleTracker.run(this, "UA-00000000-0", "MAIN/TUTORIAL/TUTORIAL");
		
		if (index == 1) { // initialize UI.
			layoutGuide.setVisibility(View.VISIBLE);
			btnNext.setVisibility(View.VISIBLE);
			btnGameStart.setVisibility(View.GONE);
		} else if (index == 4) {
			btnNext.setVisibility(View.GONE);
			btnGameStart.setVisibility(View.VISIBLE);
		}

		// tutorial page drawables have consecutive resource ids starting at page 1
		imgBg.setImageResource(R.drawable.guide1 + index - 1);
	}

	@Override
	public void onClick(View v) {
		// The click sound plays for every handled button before the dispatch below.
		SoundHelper.getInstance().playEft(this, R.raw.click);
		
		switch (v.getId()) {
		case R.id.btnNext:
			// Next is hidden once page 4 is shown, so the page count stops there.
			tuturialPage++;
			showTutorial(tuturialPage);
			break;
		case R.id.btnGameStart:
			hideTutorial();
			showTermsAndConditions();
			break;
		case R.id.btnAgree:
			// Finishing here removes the tutorial from the back stack, so Back from IntroActivity
			// doesn't return to it.
			startActivity(new Intent(TutorialActivity.this, IntroActivity.class));
			finish();
			break;
		case R.id.btnDisagree:
			finish();
			break;
		}
	}
}
