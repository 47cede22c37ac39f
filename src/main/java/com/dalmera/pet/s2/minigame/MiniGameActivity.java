/*
 * Menu screen that opens one of five mini-game activities: onCreate registers this activity as the
 * click listener on each button, and onClick maps the tapped button's id to the matching activity
 * class and starts it. Games are launched with startActivity, so any result they set is not
 * collected here.
 */
package com.dalmera.pet.s2.minigame;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.dalmera.pet.s2.minigame.balloon.BalloonActivity;
import com.dalmera.pet.s2.minigame.charm.CharmActivity;
import com.dalmera.pet.s2.minigame.glass.GlassActivity;
import com.dalmera.pet.s2.minigame.order.OrderActivity;
import com.dalmera.pet.s2.minigame.paparazzo.PaparazzoActivity;

public class MiniGameActivity extends Activity implements View.OnClickListener {

	@Override
	public void onClick(View view) {
		// Each branch checks one button id, so each of the five ids registered in onCreate selects
		// one game.
		Intent intent = null;
		if (view.getId() == R.id.btnPaparazzo) {
			intent = new Intent(this,PaparazzoActivity.class);
		}else if (view.getId() == R.id.btnBalloon) {
			intent = new Intent(this,BalloonActivity.class);
		}else if (view.getId() == R.id.btnGlass) {
			intent = new Intent(this,GlassActivity.class);
		}else if (view.getId() == R.id.btnCharm) {
			intent = new Intent(this,CharmActivity.class);
		}else if (view.getId() == R.id.btnOrder) {
			intent = new Intent(this,OrderActivity.class);
		}
		startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		// All five buttons share this activity as their listener, so onClick must tell them apart
		// by view id.
		Button btnPaparazzo = (Button) findViewById(R.id.btnPaparazzo);
		btnPaparazzo.setOnClickListener(this);
		Button btnBalloon = (Button) findViewById(R.id.btnBalloon);
		btnBalloon.setOnClickListener(this);
		Button btnGlass = (Button) findViewById(R.id.btnGlass);
		btnGlass.setOnClickListener(this);
		Button btnCharm = (Button) findViewById(R.id.btnCharm);
		btnCharm.setOnClickListener(this);	
		Button btnOrder = (Button) findViewById(R.id.btnOrder);
		btnOrder.setOnClickListener(this);
	}	
	
}
