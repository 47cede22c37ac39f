/*
 * Shows a grid of pet actions for one category, picked by the launching intent's "type" extra,
 * built from that category's XML string into ActionObject rows. Tapping a row deducts its gold
 * through GoldData and applies its condition changes through editCondition, which also queues an
 * EffectObject on EffectData. It then opens a minigame, a video or the sleep screen. Minigames are
 * started for result so onActivityResult can credit returned exp and gold, and any result closes
 * this screen. When gold is short, checkGold offers a dialog leading to the store.
 */
package com.dalmera.pet.s2.view.popup;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.dalmera.pet.s1.custom.CustomDialog;
import com.dalmera.pet.s2.base.BaseActivity;
import com.dalmera.pet.s2.config.DomainConfig;
import com.dalmera.pet.s2.data.ConditionData;
import com.dalmera.pet.s2.data.EffectData;
import com.dalmera.pet.s2.data.GoldData;
import com.dalmera.pet.s2.data.LevelData;
import com.dalmera.pet.s2.data.SleepData;
import com.dalmera.pet.s2.data.XMLStorage;
import com.dalmera.pet.s2.minigame.balloon.BalloonActivity;
import com.dalmera.pet.s2.minigame.glass.GlassActivity;
import com.dalmera.pet.s2.minigame.order.OrderActivity;
import com.dalmera.pet.s2.minigame.paparazzo.PaparazzoActivity;
import com.dalmera.pet.s2.minigame.rps.RPSActivity;
import com.dalmera.pet.s2.object.ActionObject;
import com.dalmera.pet.s2.object.EffectObject;
import com.dalmera.pet.s2.view.SleepActivity;
import com.dalmera.pet.s2.view.StoreActivity;
import com.dalmera.pet.s2.view.VideoViewActivity;
import com.dalmera.pet.s2.view.element.ActionListAdapter;
import com.priterix.util.DisplayHelper;
import com.priterix.util.GoogleTracker;
import com.priterix.util.R;
import com.priterix.util.RootingHelper;
import com.priterix.util.SoundHelper;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Date;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class ActionActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Request code for minigames whose returned exp and gold are credited; onActivityResult
	 * matches it by the literal case 1, so the two values must stay equal.
	 */
	private final int INTENT_RESULT_PLAY = 1;
	/**
	 * Request code for videos; onActivityResult credits nothing for it but still finishes.
	 */
	private final int INTENT_RESULT_NONE = 2;
	
	/**
	 * Holds the button view id passed as "type", and both setUI and setGrid switch on it; the
	 * default -1, used when the extra is absent, matches no case.
	 */
	private int pageType = 0;
	
	/**
	 * Rows in XML order; a tapped grid position indexes straight into this list, so it must stay
	 * in the same order the adapter shows.
	 */
	private ArrayList<ActionObject> itemList;
	
	private GridView grid = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.action);
		
		// setUI and setGrid both read pageType, so it has to be set before they run.
		pageType = this.getIntent().getIntExtra("type", -1);
		
		setUI();
		setGrid();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Only results that carry an intent are credited, and -1 means absent, so a returned value
		// of exactly -1 is also ignored.
		if(data != null) {
			switch(requestCode) {
			case 1:
				int exp = data.getIntExtra("exp", -1);
				if(exp != -1) {
					LevelData.addExp(this, exp);
				}
				
				int gold = data.getIntExtra("gold", -1);
				if(gold != -1) {
					GoldData.appendGold(this, gold);
				}
				
				break;
			}
		}
		
		// 결과값이 반환될 경우 화면 종료
		finish();
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	public void onClick(View v) {
		SoundHelper.getInstance().playEft(this, R.raw.click);
		
		switch(v.getId()) {
		case R.id.btnExit:
			finish();
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		
		// Each time the window gains focus, a rooted device gets a short toast and this screen
		// closes.
		if(hasFocus && RootingHelper.isRooting()) {
			Toast.makeText(this, getString(R.string.msg_45), Toast.LENGTH_SHORT).show();
			finish();
		}
	}
	
	private void setUI() {
		ImageButton btnExit = (ImageButton) findViewById(R.id.btnExit);
		btnExit.setOnClickListener(this);
		
		grid = (GridView) findViewById(R.id.grid);
		
		// Sets the title and reports a screen path for the category; any other id leaves the
		// layout's own title.
		switch(pageType) {
		case R.id.btnPlay:
			GoogleTracker.run(this, "UA-00000000-0", "MAIN/STAGE/ACTION/PLAY");
			((TextView) findViewById(R.id.txtTitle)).setText(getString(R.string.play_title));
			break;
		case R.id.btnStudy:
			GoogleTracker.run(this, "UA-00000000-0", "MAIN/STAGE/ACTION/STUDY");
			((TextView) findViewById(R.id.txtTitle)).setText(getString(R.string.study_title));
			break;
		case R.id.btnWash:
			GoogleTracker.run(this, "UA-00000000-0", "MAIN/STAGE/ACTION/WASH");
			((TextView) findViewById(R.id.txtTitle)).setText(getString(R.string.wash_title));
			break;
		case R.id.btnEat:
			GoogleTracker.run(this, "UA-00000000-0", "MAIN/STAGE/ACTION/EAT");
			((TextView) findViewById(R.id.txtTitle)).setText(getString(R.string.eat_title));
			break;
		case R.id.btnWork:
			GoogleTracker.run(this, "UA-00000000-0", "MAIN/STAGE/ACTION/WORK");
			((TextView) findViewById(R.id.txtTitle)).setText(getString(R.string.work_title));
			break;
		case R.id.btnRest:
			GoogleTracker.run(this, "UA-00000000-0", "MAIN/STAGE/ACTION/REST");
			((TextView) findViewById(R.id.txtTitle)).setText(getString(R.string.rest_title));
			break;
		}
	}
	
	/**
	 * Pulls through the category's XML: an item START_TAG creates a fresh ActionObject, child tags
	 * fill its fields from their text, and an item END_TAG appends it. Numeric fields go through
	 * Integer.parseInt, so non-numeric text throws into the outer catch and keeps only the rows
	 * appended before it.
	 */
	private void setGrid() {
		itemList = new ArrayList<ActionObject>();
		ActionObject obj = null;
		
		try {
			int evtType;
			String tag;
			
			XmlPullParser xpp = null;
			
			try {
				XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
				factory.setNamespaceAware(true);
				xpp = factory.newPullParser();
				
				switch(pageType) {
				case R.id.btnPlay:
					xpp.setInput(new StringReader(XMLStorage.ActionPlay(1)));
					break;
				case R.id.btnStudy:
					xpp.setInput(new StringReader(XMLStorage.ActionStudy(1)));
					break;
				case R.id.btnWash:
					xpp.setInput(new StringReader(XMLStorage.ActionWash(1)));
					break;
				case R.id.btnEat:
					xpp.setInput(new StringReader(XMLStorage.ActionEat(1)));
					break;
				case R.id.btnWork:
					xpp.setInput(new StringReader(XMLStorage.ActionWork(1)));
					break;
				case R.id.btnRest:
					xpp.setInput(new StringReader(XMLStorage.ActionRest(1)));
					break;
				default:
					break;
				}
			} catch(XmlPullParserException e) {
				e.printStackTrace();
			}
			
			// 행동 아이템의 목록을 불러들임
			while(xpp.getEventType() != XmlPullParser.END_DOCUMENT) {
				evtType = xpp.getEventType();
				
				switch(evtType) {
				case XmlPullParser.START_TAG :
					tag = xpp.getName();
					
					if(tag.equals("item")) {
						obj = new ActionObject();
					}
					
					if(tag.equals("title")) {
						obj.title = xpp.nextText();
					}
					
					if(tag.equals("key")) {
						obj.key = xpp.nextText();
					}
					
					if(tag.equals("msg")) {
						obj.msg = xpp.nextText();
					}
					
					if(tag.equals("thumb")) {
						obj.thumb = xpp.nextText();
					}
					
					if(tag.equals("gold")) {
						obj.gold = Integer.parseInt(xpp.nextText());
					}
					
					if(tag.equals("plusValue")) {
						obj.plusValue = Integer.parseInt(xpp.nextText());
					}
					
					if(tag.equals("minusValue")) {
						obj.minusValue = Integer.parseInt(xpp.nextText());
					}
					
					if(tag.equals("plusCategory")) {
						obj.plusCategory = Integer.parseInt(xpp.nextText());
					}
					
					if(tag.equals("minusCategory")) {
						obj.minusCategory = Integer.parseInt(xpp.nextText());
					}
					
					if(tag.equals("time")) {
						obj.time = Integer.parseInt(xpp.nextText());
					}
					
					break;
				case XmlPullParser.END_TAG:
					tag = xpp.getName();
					
					if(tag.equals("item")) {
						itemList.add(obj);
					}
					
					break;
				}
				
				// After nextText the parser sits on the field's END_TAG, so this next() moves past
				// it; item END_TAG events still arrive here and trigger the append.
				xpp.next();
				
			}
		} catch(Throwable e) {
			Log.e("PRITERIX", e.getMessage());
		}
		
		// Grid height follows the row count, e.g. 2 rows give 340dp and 3 or more give 500dp.
		if(itemList.size() < 3) {
			grid.getLayoutParams().height = DisplayHelper.dpToPixel(340, this);
		}
		else {
			grid.getLayoutParams().height = DisplayHelper.dpToPixel(500, this);
		}
		
		grid.setAdapter(new ActionListAdapter(this, itemList));
		grid.setOnItemClickListener(itemHandler);
		grid.setSelector(R.drawable.selector);
	}
	
	/**
	 * Dispatches a tap by category and row position; positions map to fixed screens, so the XML
	 * row order decides which minigame or sleep type runs.
	 */
	AdapterView.OnItemClickListener itemHandler = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
			SoundHelper.getInstance().playEft(ActionActivity.this, R.raw.click);
			
			Intent intent;
			
			switch(pageType) {
			case R.id.btnPlay:
				// Gold is deducted as a negative append, e.g. a row costing 30 appends -30, then
				// both the plus and minus condition changes are applied and queued before the
				// minigame starts.
				if(checkGold(itemList.get(position))) {
					GoldData.appendGold(ActionActivity.this, (itemList.get(position).gold * -1));
					EffectData.getInstance().push(editCondition(itemList.get(position).plusCategory, itemList.get(position).plusValue));
					EffectData.getInstance().push(editCondition(itemList.get(position).minusCategory, itemList.get(position).minusValue));
					
					// Row 0 opens the balloon game and every other row the rock-paper-scissors
					// game.
					if(position == 0) {
						intent = new Intent(ActionActivity.this, BalloonActivity.class);
						
						if(intent != null)
							startActivityForResult(intent, INTENT_RESULT_PLAY);
					}
					else {
						intent = new Intent(ActionActivity.this, RPSActivity.class);
						
						if(intent != null)
							startActivityForResult(intent, INTENT_RESULT_PLAY);
					}
				}
				break;
			case R.id.btnStudy:
				if(checkGold(itemList.get(position))) {
					GoldData.appendGold(ActionActivity.this, (itemList.get(position).gold * -1));
					study(itemList.get(position));
				}
				break;
			case R.id.btnWash:
			case R.id.btnEat:
				if(checkGold(itemList.get(position))) {
					GoldData.appendGold(ActionActivity.this, (itemList.get(position).gold * -1));
					EffectData.getInstance().push(editCondition(itemList.get(position).plusCategory, itemList.get(position).plusValue));
					EffectData.getInstance().push(editCondition(itemList.get(position).minusCategory, itemList.get(position).minusValue));
					showMovie(itemList.get(position).key);
				}
				break;
			case R.id.btnWork:
				// Work deducts gold without calling checkGold, and positions beyond 2 apply the
				// charge and effects but start no screen.
				GoldData.appendGold(ActionActivity.this, (itemList.get(position).gold * -1));
				EffectData.getInstance().push(editCondition(itemList.get(position).plusCategory, itemList.get(position).plusValue));
				EffectData.getInstance().push(editCondition(itemList.get(position).minusCategory, itemList.get(position).minusValue));
				
				switch(position) {
				case 0: // 오더
					intent = new Intent(ActionActivity.this, OrderActivity.class);
					startActivityForResult(intent, INTENT_RESULT_PLAY);
					
					break;
				case 1: // 파파라쪼
					intent = new Intent(ActionActivity.this, PaparazzoActivity.class);
					startActivityForResult(intent, INTENT_RESULT_PLAY);
					
					break;
				case 2:
					intent = new Intent(ActionActivity.this, GlassActivity.class);
					startActivityForResult(intent, INTENT_RESULT_PLAY);
					
					break;
				}
				
				break;
			case R.id.btnRest:
				// Rest does not apply its values now; plusValue and minusValue are stored in
				// SleepData with the sleep window instead.
				SleepData.setHunger(ActionActivity.this, itemList.get(position).plusValue);
				SleepData.setTried(ActionActivity.this, itemList.get(position).minusValue);
				
				long start = new Date().getTime();
				// time is in minutes, e.g. time 30 gives end = start + 30 * 60 * 1000 = start +
				// 1,800,000 ms.
				long end = start + (long) (itemList.get(position).time * 60 * 1000);
				
				SleepData.setType(ActionActivity.this, position);
				SleepData.setStart(ActionActivity.this, start);
				SleepData.setEnd(ActionActivity.this, end);
				
				Intent in = new Intent(ActionActivity.this, SleepActivity.class);
				ActionActivity.this.startActivity(in);
				// This screen closes so the sleep screen takes its place.
				ActionActivity.this.finish();
				
				break;
			}
		}
	};
	
	/**
	 * Returns false and offers the store's gold tab when current gold is below the row's cost;
	 * gold equal to the cost passes.
	 */
	private boolean checkGold(ActionObject obj) {
		if(GoldData.getGold(this) < obj.gold) {
			showStoreDialog(R.id.txtGold);
			
			return false;
		}
		
		return true;
	}
	
	/**
	 * Adds value to the stat chosen by category 1 to 9 and returns an EffectObject recording the
	 * pair; any other category changes no stat but still yields an EffectObject.
	 */
	private EffectObject editCondition(int category, int value) {
		switch(category) {
		case 1: // tried
			ConditionData.appendTried(this, value);
			break;
		case 2: // hunger
			ConditionData.appendHunger(this, value);
			break;
		case 3: // boring
			ConditionData.appendBoring(this, value);
			break;
		case 4: // dirty
			ConditionData.appendDirty(this, value);
			break;
		case 5: // smart
			ConditionData.appendSmart(this, value);
			break;
		case 6: // sexy	
			ConditionData.appendSexy(this, value);
			break;
		case 7: // pure
			ConditionData.appendPure(this, value);
			break;
		case 8: //cute
			ConditionData.appendCute(this, value);
			break;
		case 9:  // popularity
			ConditionData.appendPopularity(this, value);
			break;
		}
		
		EffectObject obj = new EffectObject();
		obj.caterory = category;
		obj.value = value;
		
		return obj;
	}
	
	/**
	 * Plays the video named by the row's key, and this screen finishes at once instead of waiting
	 * for a result.
	 */
	private void showMovie(String key) {
		Intent MovieIntent = new Intent(this,VideoViewActivity.class);
		MovieIntent.putExtra("movie", key);
		startActivityForResult(MovieIntent, INTENT_RESULT_NONE);
		finish();
	}
	
	/**
	 * Chooses the video suffix and the plus amount. If the stored study level equals the character
	 * level, a draw of 0 to 9 gives suffix 0 and plusValue + 15 on 9 (1 in 10), otherwise suffix 1
	 * and plain plusValue. If the levels differ, suffix 0 and the bonus always apply. The study
	 * level is read before it is overwritten with the character level, so only the first study
	 * after a level change gets the sure bonus.
	 */
	private void study(ActionObject obj) {
		int MovieNum = (int)(Math.random() * 10);
		String movie_key = obj.key;
		String movie;
		int category = obj.plusCategory;
		int CharLevel = LevelData.getLevel(this);
		int StudyLevel = LevelData.getStudyLevel(this);
		LevelData.setStudyLevel(ActionActivity.this,CharLevel);
		
		if(CharLevel == StudyLevel) {
			if(MovieNum == 9) {
				movie = movie_key + 0;
				EffectData.getInstance().push(editCondition(obj.plusCategory, obj.plusValue + 15));
			} else {
			    movie = movie_key + 1;
			    EffectData.getInstance().push(editCondition(obj.plusCategory, obj.plusValue));
			}
		} else {
			movie = movie_key + 0;
			EffectData.getInstance().push(editCondition(obj.plusCategory, obj.plusValue + 15));
		} 
	
		EffectData.getInstance().push(editCondition(obj.minusCategory, obj.minusValue));
		
		Log.d("PRITERIX", "movie : " + movie);
		Log.d("PRITERIX", "category : " + category);
		
		Intent MovieIntent = new Intent(this,VideoViewActivity.class);
		MovieIntent.putExtra("movie", movie);
		MovieIntent.putExtra("category", category);
		startActivityForResult(MovieIntent, INTENT_RESULT_NONE);
		finish();
	}
	
	private void showStoreDialog(final int tab) {
		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		
		builder.setTitle(this.getString(R.string.msg_50));
		if(tab == R.id.txtGold) {
			builder.setMessage(Html.fromHtml(this.getString(R.string.msg_47)).toString());
		}
		else {
			builder.setMessage(Html.fromHtml(this.getString(R.string.msg_48)).toString());
		}
		
		builder.setPositiveButton(R.drawable.style_subpage_btn_yes, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent(ActionActivity.this, StoreActivity.class);
				intent.putExtra("tab", tab);
				ActionActivity.this.startActivity(intent);
			}
		});
		
		builder.setNegativeButton(R.drawable.style_subpage_btn_no, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		
		// The free-charge button is added only when SHOW_OFFERWALL is true; yes opens the store on
		// the tab passed in, which also picks the message.
		if (DomainConfig.SHOW_OFFERWALL()) {
			builder.setNeutralButton(R.drawable.style_freecharge_btn, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					
					showOfferwall(ActionActivity.this);
				}
			});
		}
		

		builder.create().show();
	}
}
