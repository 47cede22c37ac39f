/*
 * Shows the pet's condition stats as text and as bars scaled against a background bar's width. The
 * UI is built when the window gains focus, once layout has measured imgTriedBg, since getWidth is
 * 0 before then. The screen closes on stop, on the exit button, after opening the store's etc tab,
 * or on a rooted device.
 */
package com.dalmera.pet.s2.view.popup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalmera.pet.s2.data.ConditionData;
import com.dalmera.pet.s2.view.StoreActivity;
import com.priterix.util.FormatHelper;
import com.priterix.util.GoogleTracker;
import com.priterix.util.R;
import com.priterix.util.RootingHelper;
import com.priterix.util.SoundHelper;

public class ConditionActivity extends Activity implements View.OnClickListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.setContentView(R.layout.condition);
		
		GoogleTracker.run(this, "UA-00000000-0", "MAIN/STAGE/CONDITION");
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		
		if(hasFocus) {
			// Runs on every focus gain, so coming back from a dialog re-reads the stats and
			// recomputes the bars.
			setUI();
			
			if(RootingHelper.isRooting()) {
				Toast.makeText(this, getString(R.string.msg_45), Toast.LENGTH_SHORT).show();
				finish();
			}
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		
		// Finishing on stop means leaving for another screen, such as the store, ends this one
		// rather than keeping it in the back stack.
		this.finish();
	}
	
	@Override
	public void onClick(View v) {
		SoundHelper.getInstance().playEft(this, R.raw.click);
		
		switch(v.getId()) {
		case R.id.btnExit:
			finish();
			break;
		case R.id.btnStore:
			Intent intent = new Intent(this, StoreActivity.class);
			intent.putExtra("tab", R.id.txtEtc);
			startActivity(intent);
			
			finish();
			
			break;
		}
	}
	
	private void setUI() {
		((TextView) findViewById(R.id.txtTitle)).setText(getString(R.string.condition_title));
		
		((ImageButton) findViewById(R.id.btnExit)).setOnClickListener(this);
		((ImageButton) findViewById(R.id.btnStore)).setOnClickListener(this);
		
		// Full bar width in pixels; each bar below is this width times a fraction, e.g. width 600
		// with tried 50 of max 200 draws 600 * 0.25 = 150 pixels.
		int totalCondition = ((ImageView) findViewById(R.id.imgTriedBg)).getWidth();
		
		int tried = ConditionData.getTried(this);
		int hunger = ConditionData.getHunger(this);
		int boring = ConditionData.getBoring(this);
		int dirty = ConditionData.getDirty(this);
		
		int triedMax = ConditionData.getTriedMax(this);
		int hungerMax = ConditionData.getHungerMax(this);
		int boringMax = ConditionData.getBoringMax(this);
		int dirtyMax = ConditionData.getDirtyMax(this);
		
		int smart = ConditionData.getSmart(this);
		int sexy = ConditionData.getSexy(this);
		int pure = ConditionData.getPure(this);
		int cute = ConditionData.getCute(this);
		int poularity = ConditionData.getPopularity(this);
		
		((TextView) findViewById(R.id.txtTried)).setText(tried + "/" + triedMax);
		((TextView) findViewById(R.id.txtHunger)).setText(hunger + "/" + hungerMax);
		((TextView) findViewById(R.id.txtBoring)).setText(boring + "/" + boringMax);
		((TextView) findViewById(R.id.txtDirty)).setText(dirty + "/" + dirtyMax);
		
		((TextView) findViewById(R.id.txtSmart)).setText(FormatHelper.intToUnitOfCurrency(smart));
		((TextView) findViewById(R.id.txtSexy)).setText(FormatHelper.intToUnitOfCurrency(sexy));
		((TextView) findViewById(R.id.txtPure)).setText(FormatHelper.intToUnitOfCurrency(pure));
		((TextView) findViewById(R.id.txtCute)).setText(FormatHelper.intToUnitOfCurrency(cute));
		
		// The text above already shows raw values; these floors affect only bar widths, e.g. max
		// 100 with tried 3 draws as 10.
		if(tried <= (triedMax / 10))
			tried = triedMax / 10;
		
		if(hunger <= (hungerMax / 10))
			hunger = hungerMax / 10;

		if(boring <= (boringMax / 10))
			boring = boringMax / 10;

		if(dirty <= (dirtyMax / 10))
			dirty = dirtyMax / 10;
		
		// Trait bars are clamped to 50 through 500 and drawn as a fraction of 500, e.g. smart 20
		// draws at 50/500, a tenth of the width, and smart 800 at full width.
		if(smart <= 50)
			smart = 50;
		
		if(sexy <= 50)
			sexy = 50;

		if(pure <= 50)
			pure = 50;
		
		if(cute <= 50)
			cute = 50;
		
		if(poularity <= 50)
			poularity = 50;
		
		if(smart >= 500)
			smart = 500;
		
		if(sexy >= 500)
			sexy = 500;
		
		if(pure >= 500)
			pure = 500;
		
		if(cute >= 500)
			cute = 500;
			
		
		((ImageView) findViewById(R.id.imgTried)).getLayoutParams().width = (int) (totalCondition * ((float) tried / (float) ConditionData.getTriedMax(this)));
		((ImageView) findViewById(R.id.imgHunger)).getLayoutParams().width = (int) (totalCondition * ((float) hunger / (float) ConditionData.getHungerMax(this)));
		((ImageView) findViewById(R.id.imgBoring)).getLayoutParams().width = (int) (totalCondition * ((float) boring / (float) ConditionData.getBoringMax(this)));
		((ImageView) findViewById(R.id.imgDirty)).getLayoutParams().width = (int) (totalCondition * ((float) dirty / (float) ConditionData.getDirtyMax(this)));
		
		((ImageView) findViewById(R.id.imgSmart)).getLayoutParams().width = (int) (totalCondition * ((float) smart / (float) 500));
		((ImageView) findViewById(R.id.imgSexy)).getLayoutParams().width = (int) (totalCondition * ((float) sexy / (float) 500));
		((ImageView) findViewById(R.id.imgPure)).getLayoutParams().width = (int) (totalCondition * ((float) pure / (float) 500));
		((ImageView) findViewById(R.id.imgCute)).getLayoutParams().width = (int) (totalCondition * ((float) cute / (float) 500));
	}
}
