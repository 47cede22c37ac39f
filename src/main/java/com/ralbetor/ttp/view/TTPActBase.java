/*
 * Base for the TTP screens. StartTTPActivity creates the AccountManager, sets its app code from
 * cTTPView and looks up the loading, empty and contents layouts. showLoading, showEmpty and
 * showContents then switch these so only one is visible. The options menu appears only once ready
 * is true. onDestroy drops the core references, recycles the view tree and requests garbage
 * collection.
 */
package com.ralbetor.ttp.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.dalmera.pet.s1.recycle.RecycleUtils;
import com.ralbetor.ttp.core.AccountManager;
import com.ralbetor.ttp.core.ViewFactory;

public class TTPActBase extends Activity {
	protected AccountManager ttpCore;
	protected ProgressDialog progressDialog;
	protected boolean ready;
	protected ViewFactory cTTPView;

	protected LinearLayout loadingLayout;
	protected LinearLayout emptyLayout;
	protected TextView emptyMessage;
	protected LinearLayout contentsLayout;

	protected InputFilter inputFilter = new TextInputFilter();
	
	public TTPActBase() {
		new KeypadInputFilter();
	}
	
	protected void StartTTPActivity(Bundle extras) {
	}

	/**
	 * cTTPView must already be set before this runs, since it supplies the app code and every view
	 * id. Subclasses call this first and then read their extras.
	 */
	protected void StartTTPActivity() {
		ttpCore = new AccountManager(this);
		ready = false;

		ttpCore.setAppCode(cTTPView.getAppCp());
		
		loadingLayout = (LinearLayout)findViewById(cTTPView.getId("ttp_ll_loading"));
		emptyLayout = (LinearLayout)findViewById(cTTPView.getId("ttp_ll_empty"));
		emptyMessage = (TextView)findViewById(cTTPView.getId("ttp_tv_empty_msg"));
		contentsLayout = (LinearLayout)findViewById(cTTPView.getId("ttp_ll_contents"));
	}

	/**
	 * findViewById returns null when a screen's layout lacks a view, so each layout is checked
	 * before use.
	 */
	protected final void showEmpty() {
		if (loadingLayout != null) { loadingLayout.setVisibility(View.INVISIBLE); }
		if (contentsLayout != null) { contentsLayout.setVisibility(View.INVISIBLE); }
		if (emptyLayout != null) { emptyLayout.setVisibility(View.VISIBLE); }
	}

	protected final void showLoading() {
		if (contentsLayout != null) { contentsLayout.setVisibility(View.INVISIBLE); }
		if (emptyLayout != null) { emptyLayout.setVisibility(View.INVISIBLE); }
		if (loadingLayout != null) { loadingLayout.setVisibility(View.VISIBLE); }
	}

	protected final void showContents() {
		if (loadingLayout != null) { loadingLayout.setVisibility(View.INVISIBLE); }
		if (emptyLayout != null) { emptyLayout.setVisibility(View.INVISIBLE); }
		if (contentsLayout != null) { contentsLayout.setVisibility(View.VISIBLE); }
	}

	@Override
	public void onCreate(Bundle extras) {
		super.onCreate(extras);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning false while not ready keeps the menu from being shown.
		if (ready) {
			cTTPView.inflateMenu(menu);
			return super.onCreateOptionsMenu(menu);
		} else {
			return false;
		}
	}

	@Override
	protected void onDestroy () {
		ttpCore = null;
		cTTPView = null;
		RecycleUtils.recursiveRecycle(getWindow().getDecorView());
		Runtime.getRuntime().gc();
		
		super.onDestroy();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		cTTPView.handleMenuItem(item);
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onStop() {
		// Only the base progressDialog is dismissed on stop; it is skipped when it was never
		// created.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		
		super.onStop();
	}
}
