/*
 * Shows a popup for one stage event, chosen by the "mode" extra, with a title, an HTML message and
 * an image taken from the launching intent. When the intent carries a cash or gold price, Yes and
 * No buttons are shown. Yes charges the price and runs that mode's handler: training, model
 * school, secret movie, ending hint, pet star rounds or hospital revival. Each handler either
 * rewrites txtMsg and switches to the OK button, or opens a store dialog when the balance is
 * short. Hospital revival starts a purchase, and both purchase success paths reset the four
 * conditions and post an invoice through HttpTask.
 */
package com.dalmera.pet.s2.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalmera.pet.s1.custom.CustomDialog;
import com.dalmera.pet.s2.base.BaseActivity;
import com.dalmera.pet.s2.config.DomainConfig;
import com.dalmera.pet.s2.data.CashData;
import com.dalmera.pet.s2.data.ConditionData;
import com.dalmera.pet.s2.data.GoldData;
import com.dalmera.pet.s2.data.LevelData;
import com.dalmera.pet.s2.data.SecretMovieData;
import com.dalmera.pet.s2.data.UserData;
import com.dalmera.pet.s2.iap.IAPKTActivity;
import com.dalmera.pet.s2.iap.IAPLGActivity;
import com.dalmera.pet.s2.iap.ttp.ActMain;
import com.dalmera.pet.s2.main.eng.PetActivity;
import com.dalmera.pet.s2.net.InvoiceTaskObject;
import com.dalmera.pet.s2.util.ResetHelper;
import com.priterix.net.HttpTask;
import com.priterix.net.HttpTaskObject;
import com.priterix.util.FormatHelper;
import com.priterix.util.GoogleTracker;
import com.priterix.util.R;
import com.priterix.util.RootingHelper;
import com.priterix.util.SoundHelper;

import java.util.Date;

import net.robotmedia.billing.BillingController;
import net.robotmedia.billing.BillingRequest;
import net.robotmedia.billing.helper.AbstractBillingObserver;
import net.robotmedia.billing.model.Transaction;

public class CoverActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Created on the first hospital purchase and kept for later ones, so the observer is
	 * registered only once; finish() unregisters it.
	 */
	private AbstractBillingObserver billingObserver;
	
	public static final int MODE_NONE = 0;
	public static final int MODE_MOVIE = 1;
	public static final int MODE_SECRET = 2;
	public static final int MODE_TRAIN = 3;
	public static final int MODE_STAR = 4;
	public static final int MODE_CLUB = 5;
	public static final int MODE_BALL = 6;
	public static final int MODE_HOSPITAL = 7;
	
	/**
	 * Chance in percent of winning each pet star round, indexed by petStartLevel; the first entry
	 * is 100, so round 0 always succeeds.
	 */
	private final int[] petStatLevels = {100,80,25,10,5,3,1};
	/**
	 * Gold paid out when the player stops, indexed by rounds won minus one; the last entry is the
	 * top prize shown before the first round.
	 */
	private final int[] petStatPrice = {1000,5000,10000,50000,100000,500000,1000000};
	
	private TextView txtTitle = null;
	private TextView txtMsg = null;
	private ImageView imgTitle = null;
	
	private ImageView btnOk = null;
	private ImageView btnYes = null;
	private ImageView btnNo = null;
	
	/**
	 * Stays -1 when the intent has no "mode" extra, which matches no MODE_ constant, so Yes does
	 * nothing.
	 */
	private int mode = -1;
	/**
	 * Cash and gold prices of the action; when both are zero the popup is only informational.
	 */
	private int cash = 0;
	private int gold = 0;
	
	/**
	 * Pet star rounds won so far, counted up by petStar() and down by the No button.
	 */
	private int petStartLevel = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cover);
		
		mode = getIntent().getIntExtra("mode",-1);
		cash = getIntent().getIntExtra("cash", 0);
		gold = getIntent().getIntExtra("gold", 0);
		
		// The mode number is appended to the tracked screen path, so each mode is reported as its
		// own page.
		GoogleTracker.run(this, "UA-XXXXXXXX-X", "MAIN/STAGE/COVER/" + mode);
		
		txtTitle = (TextView)findViewById(R.id.txtTitle);
		txtMsg = (TextView)findViewById(R.id.txtMsg);
		imgTitle = (ImageView)findViewById(R.id.imgTitle);
		btnOk = (ImageView)findViewById(R.id.btnOk);
		btnYes = (ImageView)findViewById(R.id.btnYes);
		btnNo = (ImageView)findViewById(R.id.btnNo);
		
		txtTitle.setText(getIntent().getStringExtra("title"));
		txtMsg.setText(Html.fromHtml(getIntent().getStringExtra("msg")));
		imgTitle.setImageResource(getIntent().getIntExtra("img", R.drawable.gallery_frame));
		
		btnOk.setOnClickListener(this);
		btnYes.setOnClickListener(this);
		btnNo.setOnClickListener(this);
		
		// Pet star replaces the intent's title and message with its own round text before the
		// buttons are chosen below.
		if(mode==MODE_STAR) petStarMsg();
		
		// With no price there is nothing to accept or decline, so only OK stays visible; with a
		// price, OK waits until a handler calls showbtnOk().
		if(cash == 0 && gold == 0) {
			btnYes.setVisibility(View.GONE);
			btnNo.setVisibility(View.GONE);
		} else {
			btnOk.setVisibility(View.GONE);
		}
	}
	
	private void train() {
		// Gold is deducted before the outcome is decided, so a failed training still costs the
		// full price.
		if(GoldData.getGold(CoverActivity.this) >= gold) {
			GoldData.appendGold(CoverActivity.this, (gold*-1));
			Date date = new Date();
			// training succeeds on an even timestamp
			if(date.getTime()%2 == 0) {
				// Math.random()*40 truncates to 0..39, so the experience gained is 10 to 49.
				int exp = (int)(Math.random()*40) + 10;
				LevelData.addExp(CoverActivity.this, exp);
				txtMsg.setText(Html.fromHtml(getString(R.string.msg_38)+ exp + getString(R.string.msg_39)));
			} else {
				txtMsg.setText(Html.fromHtml(getString(R.string.msg_37)));
			}
			showbtnOk();
		} else {
			showStoreDialog(R.id.txtGold);
		}
	}
	
	/**
	 * The cash is spent before the movie opens; showMovie() finishes this screen, so no OK step
	 * follows.
	 */
	private void secret() {
		if(CashData.getCash(CoverActivity.this) >= cash) {
			CashData.appendCash(CoverActivity.this, (cash*-1));
			SecretMovieData.plus(CoverActivity.this);
			showMovie(4);
		} else {
			showStoreDialog(R.id.txtCash);
		}
	}
	
	private void club() {
		if(GoldData.getGold(CoverActivity.this) >= gold) {
			GoldData.appendGold(CoverActivity.this, (gold*-1));


			// index picks one of the four conditions with equal chance; lvl truncates to 0..4,
			// plus 5 gives 5..9, and times 10 gives 50 to 90 in steps of 10.
			int index = (int)(Math.random() * 4);
			int lvl = (int)(Math.random() * 5) + 5;
			lvl *= 10;
			switch(index) {
			case 0 :
				ConditionData.appendSexy(CoverActivity.this, lvl);
				txtMsg.setText(Html.fromHtml(getString(R.string.msg_40)+getString(R.string.condition_sexy) + lvl + getString(R.string.msg_41)));
				break;
			case 1 :
				ConditionData.appendSmart(CoverActivity.this, lvl);
				txtMsg.setText(Html.fromHtml(getString(R.string.msg_40)+getString(R.string.condition_smart) + lvl + getString(R.string.msg_41)));
				break;
			case 2 :
				ConditionData.appendCute(CoverActivity.this, lvl);
				txtMsg.setText(Html.fromHtml(getString(R.string.msg_40)+getString(R.string.condition_cute) + lvl + getString(R.string.msg_41)));
				break;
			case 3 :
				ConditionData.appendPure(CoverActivity.this, lvl);
				txtMsg.setText(Html.fromHtml(getString(R.string.msg_40)+getString(R.string.condition_pure) + lvl + getString(R.string.msg_41)));
				break;
			}

			showbtnOk();
		} else {
			showStoreDialog(R.id.txtGold);
		}
	}
	
	/**
	 * Plays one round at the current level. The roll runs from 1 to 100, so at level 1 it wins
	 * when the roll is 80 or less, 80 percent of the time. A win raises the level and redraws the
	 * offer, leaving Yes and No visible for another round. A loss shows the rounds reached and
	 * only OK, with no gold paid. On the last index a win leaves the level unchanged.
	 */
	private void petStar() {
		petStarMsg();
		
		if((int)(Math.random()*100)+1 <= petStatLevels[petStartLevel]) {
			if(petStartLevel + 1 < petStatLevels.length) {
				petStartLevel++;
				petStarMsg();
			}
		} else {
			txtMsg.setText(Html.fromHtml(getString(R.string.popup_pet_star_title)+ " ( " + petStartLevel + getString(R.string.round) + ")"+getString(R.string.msg_35)));
			showbtnOk();
		}
	}
	
	private void petStarMsg() {
		// Title shows the rounds won so far; the body below shows the top prize before round 0, or
		// otherwise the gold already banked, matching what No pays out.
		txtTitle.setText(getString(R.string.popup_pet_star_title)+ " ( " + petStartLevel + getString(R.string.round) + ")");
		
		if(petStartLevel==0) {
			txtMsg.setText(Html.fromHtml(getString(R.string.popup_pet_star_msg_front)+
					FormatHelper.intToUnitOfCurrency(petStatPrice[petStatPrice.length-1])+getString(R.string.popup_pet_star_msg_back)));
		} else {
			txtMsg.setText(Html.fromHtml(getString(R.string.popup_pet_star_msg_next_front)+
					FormatHelper.intToUnitOfCurrency(petStatPrice[petStartLevel-1])+getString(R.string.gold)+getString(R.string.popup_pet_star_msg_next_back)));
		}
	}
	
	/**
	 * invoicePreSend is called on the base class before any purchase path starts, with the same
	 * product id that later goes into the completion invoice.
	 */
	private void hospital() {
		Log.i("PRITERIX", "hospital");
		invoicePreSend(DomainConfig.APP_PID_REVIVAL_01_ToString());

		// billing adapter is fixed, so the default billing path is used
		int adp = 1;
		switch(adp) {
		case 5:
			inAppKT();
			break;

		case 6:
			inAppLG();
			break;

		case 7:
			inAppTTP();
			break;
			
		default:
			inAppBillingObserver();
			break;
		}
	}
	
	private void inAppKT() {
		Intent intent = new Intent(this, IAPKTActivity.class);
		// Each store activity gets the revival product id for its own store number and reports
		// back to onActivityResult under the shared request code.
		intent.putExtra("PARAM_VALUE", DomainConfig.APP_PID_REVIVAL_01(5));
		startActivityForResult(intent, DomainConfig.IAP_REQUEST_CODE());
	}
	
	private void inAppLG() {
		Intent intent = new Intent(this, IAPLGActivity.class);
		intent.putExtra("PARAM_VALUE", DomainConfig.APP_PID_REVIVAL_01(6));
		startActivityForResult(intent, DomainConfig.IAP_REQUEST_CODE());
	}
	
	private void inAppTTP() {
		Intent intent = new Intent(this, ActMain.class);
		intent.putExtra("PARAM_VALUE", DomainConfig.APP_PID_REVIVAL_01(4));
		startActivityForResult(intent, DomainConfig.IAP_REQUEST_CODE());
	}
	
	/**
	 * onBillingChecked from the observer restores past transactions when billing is supported; the
	 * result of requestPurchase arrives in onRequestPurchaseResponse.
	 */
	private void inAppBillingObserver() {
		if(billingObserver == null) {
			billingObserver = new AbstractBillingObserver(this) {
				
				@Override
				public void onBillingChecked(boolean supported) {
					CoverActivity.this.onBillingChecked(supported);
				}

				@Override
				public void onPurchaseStateChanged(String itemId,
						Transaction.PurchaseState state) {
					CoverActivity.this.onPurchaseStateChanged(itemId, state);
				}

				@Override
				public void onRequestPurchaseResponse(String itemId,
						BillingRequest.ResponseCode response) {
					CoverActivity.this.onRequestPurchaseResponse(itemId, response);
				}
			};
			BillingController.registerObserver(billingObserver);
			BillingController.checkBillingSupported(this);
		}
		BillingController.requestPurchase(this, DomainConfig.APP_PID_REVIVAL_01(1), true);
	}
	
	private void showbtnOk() {
		btnOk.setVisibility(View.VISIBLE);
		btnYes.setVisibility(View.GONE);
		btnNo.setVisibility(View.GONE);
	}
	
	/**
	 * Forwards the intent's "movie" extra to the player, then finishes so returning from the movie
	 * does not land back on this popup.
	 */
	private void showMovie(int preDownloadList) {
		Intent intent = new Intent(CoverActivity.this, VideoViewActivity.class);
		intent.putExtra("movie", getIntent().getStringExtra("movie"));
		intent.putExtra("xml_movie_pre_download_list", preDownloadList);
		startActivity(intent);
		
		finish();
	}
	
	@Override
	public void onBackPressed() {
		// Back only works while a price is set; an informational popup must be closed with OK.
		if(cash != 0 || gold != 0) {
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		SoundHelper.getInstance().playEft(this, R.raw.click);
		
		switch(v.getId()) {
		case R.id.btnOk :
			// In movie mode OK opens the movie with a pre-download count of 0, and every other
			// mode simply closes.
			if(mode == MODE_MOVIE) {
				showMovie(0);
			} else {
				finish();
			}
			break;
			
		case R.id.btnYes :
			switch(mode) {
			case MODE_MOVIE : //영상보기
				break;

			case MODE_SECRET : //비밀 스케줄 개방하기 모드
				secret();
				break;
				
			case MODE_TRAIN : //훈련모드
				train();
				break;
				
			case MODE_STAR : //펫스타 모드
				// Cash is charged only to enter round 0; later Yes presses continue the same paid
				// run for free.
				if(petStartLevel==0) { 
					if(CashData.getCash(CoverActivity.this) >= cash) {
						CashData.appendCash(CoverActivity.this, (cash*-1));
						petStar();
					} else {
						showStoreDialog(R.id.txtCash);
					}
				} else {
					petStar();
				}
			
				break;
				
			case MODE_CLUB : //모델스쿨
				club();
				break;
				
			case MODE_BALL : //결말 맞추기
				ball();
				break;
				
			case MODE_HOSPITAL ://병원
				hospital();
				break;
			}
			break;

		case R.id.btnNo :
			// Declining revival wipes the saved game and restarts the main activity; CLEAR_TOP
			// drops activities stacked above it, and intro false is passed with the restart.
			if(mode == MODE_HOSPITAL) {
				//게임초기화
				ResetHelper.factoryReset(this);
				
				Intent intent = new Intent(CoverActivity.this, PetActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("intro", false);
				startActivity(intent);
				
				finish();
			} else if(mode == MODE_STAR) {
				// Stopping pays for the rounds already won. After two wins the level is 2, drops
				// to 1, and pays petStatPrice[1], 5000 gold. With no wins it drops to -1 and
				// returns to the stage without paying.
				--petStartLevel;
				
				if(petStartLevel>=0) {
					GoldData.appendGold(CoverActivity.this, petStatPrice[petStartLevel]);
					
					CustomDialog.Builder builder = new CustomDialog.Builder(this);
					builder.setTitle(getApplication().getString(R.string.msg_50));
					builder.setMessage(getString(R.string.msg_16)+FormatHelper.intToUnitOfCurrency(petStatPrice[petStartLevel])+getString(R.string.gold));
					builder.setPositiveButton(R.drawable.style_subpage_btn_ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							// The stage opens only after the payout dialog is confirmed, so the
							// player sees the amount first.
							startActivity(new Intent(CoverActivity.this, StageActivity.class));
							finish();
						}
					});
					builder.create().show();
				} else {
					startActivity(new Intent(CoverActivity.this, StageActivity.class));
					finish();
				}
			} else {
				startActivity(new Intent(CoverActivity.this, StageActivity.class));
				finish();
			}
		}
	}
	
	/**
	 * tab is the id of the balance view that was short; it picks the message and is passed to the
	 * store so it can open on the matching tab.
	 */
	private void showStoreDialog(final int tab) {
		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		builder.setTitle(getString(R.string.msg_50));
		
		if(tab == R.id.txtGold) {
			builder.setMessage(Html.fromHtml(getString(R.string.msg_47)).toString());
		} else {
			builder.setMessage(Html.fromHtml(getString(R.string.msg_48)).toString());
		}
		
		builder.setPositiveButton(R.drawable.style_subpage_btn_yes, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent(CoverActivity.this, StoreActivity.class);
				intent.putExtra("tab", tab);
				startActivity(intent);
				dialog.dismiss();
			}
		});
		builder.setNegativeButton(R.drawable.style_subpage_btn_no, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		
		// The free-charge button is added only when the offerwall is enabled in config.
		if(DomainConfig.SHOW_OFFERWALL()) {
			builder.setNeutralButton(R.drawable.style_freecharge_btn, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					showOfferwall(CoverActivity.this);
				}
			});
		}
		
		builder.create().show();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		// Handles results from the KT, LG and ActMain store activities; any other request code or
		// a non-OK result changes nothing.
		if (requestCode == DomainConfig.IAP_REQUEST_CODE()) {
			if (resultCode == RESULT_OK) {
				String resultCode2 = intent.getStringExtra("RESULT_CODE");
				String orderNo = intent.getStringExtra("ORDER_NO");
				
				// Revival restores the four conditions, then shows the restart text with only OK,
				// so the next tap closes this screen.
				ConditionData.resetFourCondition(this);

				CustomDialog.Builder builder = new CustomDialog.Builder(this);
				builder.setTitle(getApplication().getString(R.string.msg_50));
				builder.setMessage(getString(R.string.msg_26));
				builder.setPositiveButton(R.drawable.style_subpage_btn_ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.create().show();
				txtMsg.setText(Html.fromHtml(getString(R.string.gameover_restart)));
				showbtnOk();

				// Reports the completed purchase for this user and product; apiHandler only logs
				// the reply, so the screen does not wait for it.
				HttpTask complete = new HttpTask();
				complete.setCompleteHandler(apiHandler);
				complete.execute(new HttpTaskObject[] { 
					new InvoiceTaskObject("http://app.game.example", UserData.getUserIdx(this), DomainConfig.APP_PID_REVIVAL_01_ToString())
				});
			}
		}
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		
		if(hasFocus) {
			// Checked every time the window regains focus, so a rooted device is shown a message
			// and the screen closes even after returning from another activity.
			if(RootingHelper.isRooting()) {
				Toast.makeText(this, getString(R.string.msg_45), Toast.LENGTH_SHORT).show();
				finish();
			}
		}
	}
	
	@Override
	public void finish() {
		// Unregisters the billing observer on every exit path, including the ones that finish from
		// inside dialogs and movies.
		if(billingObserver != null) {
			BillingController.unregisterObserver(billingObserver);
		}
		
		super.finish();
	}
	
	public void onBillingChecked(boolean supported) {
		Log.i("PRITERIX", "onBillingChecked: " + supported);
		if (supported) {
			restoreTransactions();
		} else {
			Toast.makeText(this, getString(R.string.inapp_no_service), Toast.LENGTH_SHORT).show();
		}
	}
	
	public void onPurchaseStateChanged(String itemId, Transaction.PurchaseState state) {
		Log.i("PRITERIX", "onPurchaseStateChanged() itemId: " + itemId);
	}
	
	/**
	 * Mirrors the activity-result success path for purchases made through the billing library; any
	 * response other than RESULT_OK only logs.
	 */
	public void onRequestPurchaseResponse(String itemId, BillingRequest.ResponseCode response) {
		Log.i("PRITERIX", "onRequestPurchaseResponse() itemId: " + itemId);
		Log.i("PRITERIX", "onRequestPurchaseResponse() response: " + response);
		if (response == BillingRequest.ResponseCode.RESULT_OK) {
			ConditionData.resetFourCondition(this);
			
			CustomDialog.Builder builder = new CustomDialog.Builder(this);
			builder.setTitle(getApplication().getString(R.string.msg_50));
			builder.setMessage(getString(R.string.msg_26));
			builder.setPositiveButton(R.drawable.style_subpage_btn_ok, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			builder.create().show();
			txtMsg.setText(Html.fromHtml(getString(R.string.gameover_restart)));
			showbtnOk();
			
			HttpTask complete = new HttpTask();
			complete.setCompleteHandler(apiHandler);
			complete.execute(new HttpTaskObject[] { new InvoiceTaskObject("http://app.game.example", UserData.getUserIdx(this), DomainConfig.APP_PID_REVIVAL_01_ToString()) });
		}
	}

	private void ball() {
		if(GoldData.getGold(CoverActivity.this) >= gold) {
			GoldData.appendGold(CoverActivity.this, (gold*-1));
			
			// Stored ending keys are turned into display text; a non-null key that matches none of
			// the four is shown as it stands, and no stored ending shows the null message.
			String lvl = ConditionData.getEnding(CoverActivity.this);
			if(lvl!=null) {
				if(lvl.equals("m_ending_0001")) {
					lvl = getString(R.string.ending_1);
				} else if(lvl.equals("m_ending_0002")) {
					lvl = getString(R.string.ending_2);
				} else if(lvl.equals("m_ending_0003")) {
					lvl = getString(R.string.ending_3);
				} else if(lvl.equals("m_ending_0004")) {
					lvl = getString(R.string.ending_4);
				}
			} else {
				lvl = getString(R.string.popup_ball_msg_null);
			}
			
			txtMsg.setText(Html.fromHtml(getString(R.string.popup_ball_msg_front)+ lvl + getString(R.string.popup_ball_msg_back)));
			showbtnOk();
		} else {
			showStoreDialog(R.id.txtGold);
		}
	}
	
	private void restoreTransactions() {
		BillingController.restoreTransactions(this);
	}
	
	/**
	 * Receives the completion of the invoice requests sent after a purchase and only logs the
	 * returned object.
	 */
	private Handler apiHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Log.d("PRITERIX", "launchHandler msg : " + msg.obj);
		}
	};
}
