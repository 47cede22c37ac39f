/*
 * Shows a grid of movies in three tabs (date, secret, ending), each loaded from an XML resource,
 * and sells one unlock for all movies. Each item stays locked behind a progress level or ending
 * unlock unless that unlock flag is set. A tab click stores the tab's view id in currentPage and
 * calls setGrid, which refills the shared currentList in place; the item listener then reads
 * currentPage and level. A purchase runs through verifyBuyAllMovie, the server verify reply,
 * askBuyAll, showInAppOfBuyAll and the billing layer, and every success path ends in
 * completedBuyAllMovie. Billing callbacks arrive through an observer that is registered once and
 * removed in finish.
 */
package com.dalmera.pet.s2.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.dalmera.pet.s1.custom.CustomDateDialog;
import com.dalmera.pet.s1.custom.CustomDialog;
import com.dalmera.pet.s2.base.BaseActivity;
import com.dalmera.pet.s2.config.DomainConfig;
import com.dalmera.pet.s2.data.ItemLockData;
import com.dalmera.pet.s2.data.LevelData;
import com.dalmera.pet.s2.data.SecretMovieData;
import com.dalmera.pet.s2.data.UserData;
import com.dalmera.pet.s2.iap.IAPKTActivity;
import com.dalmera.pet.s2.iap.IAPLGActivity;
import com.dalmera.pet.s2.iap.ttp.ActMain;
import com.dalmera.pet.s2.net.BuyAllMovieTaskObject;
import com.dalmera.pet.s2.net.BuyAllMovieVerifyTaskObject;
import com.dalmera.pet.s2.net.InvoiceTaskObject;
import com.dalmera.pet.s2.object.MovieObject;
import com.dalmera.pet.s2.util.PopScreen;
import com.dalmera.pet.s2.view.element.MovieGridAdapter;
import com.priterix.net.HttpTask;
import com.priterix.util.GoogleTracker;
import com.priterix.util.R;
import com.priterix.util.RootingHelper;
import com.priterix.util.SoundHelper;

import java.util.ArrayList;

import net.robotmedia.billing.BillingController;
import net.robotmedia.billing.BillingRequest;
import net.robotmedia.billing.helper.AbstractBillingObserver;
import net.robotmedia.billing.model.Transaction;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

public class MovieActivity extends BaseActivity implements View.OnClickListener
{
	/**
	 * Looked up in setUI, so setUI has to run before the first setGrid.
	 */
	GridView grid				= null;

	private TextView txtDate 	= null;
	private TextView txtSecret 	= null;
	private TextView txtEnding 	= null;
	private Button btnBuyAll	= null;
	
	/**
	 * Created once and handed to the adapter; later loads clear and refill this same list, so the
	 * adapter keeps seeing the current tab's items.
	 */
	private ArrayList<MovieObject> currentList = null;
	private MovieGridAdapter adapter 	= null;

	/**
	 * Holds the view id of the selected tab (R.id.txtDate, txtSecret or txtEnding); it stays -1
	 * until onCreate picks the date tab.
	 */
	private int currentPage				= -1;
	/**
	 * Progress value compared with each item's level; setGrid sets it for the date and secret
	 * tabs, while the ending tab leaves the previous value.
	 */
	private int level 					= -1;

	private ProgressDialog waitingDialog= null;
	private AbstractBillingObserver billingObserver = null;
	
	/**
	 * Example: on the date tab with level 3 and no unlock flag, an item of level 5 shows the
	 * msg_42 notice, while an item of level 3 plays because 3 < 3 is false. The ending tab instead
	 * treats a negative getEndingIndex for the movie as locked, and it opens an image rather than
	 * a video.
	 */
	AdapterView.OnItemClickListener itemHandler = new AdapterView.OnItemClickListener()
	{
		public void	onItemClick	(AdapterView<?> parent, View v, int position, long id)
		{	
			SoundHelper.getInstance().playEft(MovieActivity.this, R.raw.click);
			CustomDialog.Builder alt = null;
			switch(currentPage)
			{
				case R.id.txtDate:
				if(!ItemLockData.getMovie(MovieActivity.this) && level < currentList.get(position).level)
				{
					alt = new CustomDialog.Builder(MovieActivity.this);
					alt.setTitle(getApplication().getString(R.string.menu_date));
					alt.setMessage(Html.fromHtml(getApplication().getString(R.string.msg_42)).toString());
				}
				else showVideo(currentList.get(position).movie);
				break;

				case R.id.txtSecret:
				if(!ItemLockData.getMovie(MovieActivity.this) && level < currentList.get(position).level)
				{
					alt = new CustomDialog.Builder(MovieActivity.this);
					alt.setTitle(getApplication().getString(R.string.menu_secret));
					alt.setMessage(Html.fromHtml(getApplication().getString(R.string.msg_43)).toString());
				}
				else showVideo(currentList.get(position).movie);
				break;

				case R.id.txtEnding:
				if(!ItemLockData.getMovie(MovieActivity.this) && 
					ItemLockData.getEndingIndex(MovieActivity.this, currentList.get(position).movie) < 0) 
				{
					alt = new CustomDialog.Builder(MovieActivity.this);
					alt.setTitle(getApplication().getString(R.string.menu_ending));
					alt.setMessage(Html.fromHtml(getApplication().getString(R.string.msg_44)).toString());
				}
				else showImage(currentList.get(position).movie);
				break;
			}
			
			// alt is only built on a locked branch, so the notice appears only for locked items.
			if(alt != null)
			{
				alt.setPositiveButton(R.drawable.style_subpage_btn_ok, new DialogInterface.OnClickListener() 
				{
					public void onClick(DialogInterface dialog, int which) { dialog.dismiss(); }
				});
				alt.create().show();
			}
		}		
	};

	/**
	 * Receives the invoice response and only logs it.
	 */
	private Handler apiHandler = new Handler()
	{
		@Override
		public void handleMessage (Message msg)
		{
			super.handleMessage(msg);
			Log.d("PRITERIX", "MovieActivity apiHandler msg : " + msg.obj);
		}
	};

	/**
	 * Reports the completed purchase to the server; buyAllMovieHandler only logs the reply.
	 */
	private void buyAllMovieSend()
	{
		HttpTask httpTask = new HttpTask();
		httpTask.setCompleteHandler(buyAllMovieHandler);
		httpTask.execute(new BuyAllMovieTaskObject("http://api.example", 
												   UserData.getUserIdx(MovieActivity.this), 
												   UserData.getUserAndroidID(getContentResolver())));
	}

	private Handler buyAllMovieHandler = new Handler()
	{
		@Override
		public void handleMessage (Message msg)
		{
			super.handleMessage(msg);
			Log.i("PRITERIX", "MovieActivity buyAllMovieHandler msg : " + msg.obj);
		}
	};

	private void buyAllMovieVerifySend()
	{
		HttpTask httpTask = new HttpTask();
		httpTask.setCompleteHandler(buyAllMovieVerifyHandler);
		httpTask.execute(new BuyAllMovieVerifyTaskObject("http://api.example", 
												   		 UserData.getUserIdx(MovieActivity.this), 
												   		 UserData.getUserAndroidID(getContentResolver())));
	}

	/**
	 * Dismisses the waiting dialog first, so it closes even when the reply fails to parse.
	 */
	private Handler buyAllMovieVerifyHandler = new Handler()
	{
		@Override
		public void handleMessage (Message msg)
		{
			super.handleMessage(msg);
			Log.i("PRITERIX", "MovieActivity buyAllMovieVerifyHandler msg : " + msg.obj);

			if(waitingDialog != null) waitingDialog.dismiss();

			try 
			{
	  			// A buy_all_movie value of "1" unlocks right away with msg_57; any other value
	  			// offers the purchase. If the field is missing, getString throws, the exception is
	  			// only logged and no dialog follows.
	  			JSONObject userObj = new JSONObject(msg.obj.toString());
	  			if(userObj.getString("buy_all_movie").equals("1"))
	  				completedBuyAllMovie(R.string.msg_57); // Already bought
	  			else
	  				askBuyAll();
	  		} 
	  		catch (JSONException e) 
  			{
  				Log.e("PRITERIX", "JSONException : " + e.getMessage());
  			}
		}
	};

	/**
	 * Puts the offer text in a scrolling TextView capped at 280 px, so long text scrolls inside
	 * the dialog. Choosing yes starts the store flow.
	 */
	private void askBuyAll()
	{
		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		builder.setTitle(getString(R.string.information_title));

		TextView msg = new TextView(this);
		msg.setText(Html.fromHtml(getString(R.string.buy_all_movie)));
		msg.setMaxLines(100);
		msg.setVerticalScrollBarEnabled(true);
		msg.setMovementMethod(new ScrollingMovementMethod());
	    msg.setMaxHeight(280);
		builder.setVisibleViewOfIcon(true);
		builder.setContentView(msg);
		builder.setContentViewHeight(PopScreen.getHeight(this, 280.0F));
		builder.setPositiveButton(R.drawable.style_subpage_btn_yes, new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog, int which) 
			{
				dialog.dismiss();
				showInAppOfBuyAll();
			}
		});
		builder.setNegativeButton(R.drawable.style_subpage_btn_no, new DialogInterface.OnClickListener()
	   	{
			public void onClick(DialogInterface dialog, int which) { dialog.dismiss(); }
	   	});
		builder.create().show();
	}

	/**
	 * Both server calls run first, then the local flag is set. The adapter is refreshed so lock
	 * overlays redraw, and the buy button is hidden. The message is msg_57 for an earlier purchase
	 * and msg_56 for a new one.
	 */
	private void completedBuyAllMovie(final int message)
	{
		invoiceSend("buy_all_movie");
		buyAllMovieSend();

		ItemLockData.setMovie(this, true);
		adapter.notifyDataSetChanged();
		btnBuyAll.setVisibility(View.GONE);

		// Alert box
		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		builder.setTitle(getApplication().getString(R.string.msg_50));
		builder.setMessage(getString(message));
		builder.setPositiveButton(R.drawable.style_subpage_btn_ok, new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog, int which) 
			{
				dialog.dismiss();
			}
		});
		builder.create().show();
	}
	
	/**
	 * Maps the tab to the number sent to the viewer as xml_movie_pre_download_list: date gives 3,
	 * secret 4, ending 5, and any other value keeps 3.
	 */
	private int getXMLofPreDownloadList()
	{
		int pre_download_list = 3;
		switch(currentPage)
		{
			case R.id.txtDate : break;
			case R.id.txtSecret : pre_download_list = 4; break;
			case R.id.txtEnding : pre_download_list = 5; break;
		} 
		return pre_download_list;
	}

	/**
	 * The observer is built and registered only on the first call; the support check's answer
	 * comes back through onBillingChecked. The purchase request for APP_PID_BUY_ALL_MOVIE(1) runs
	 * on every call and does not depend on that answer.
	 */
	private void inAppBillingObserver()
	{
		// In-App
		if(billingObserver == null)
		{
			billingObserver = new AbstractBillingObserver(this) 
			{
				public void onBillingChecked(boolean supported) { MovieActivity.this.onBillingChecked(supported); }
				public void onPurchaseStateChanged(String itemId, Transaction.PurchaseState state) { MovieActivity.this.onPurchaseStateChanged(itemId, state); }
				public void onRequestPurchaseResponse(String itemId, BillingRequest.ResponseCode response) { MovieActivity.this.onRequestPurchaseResponse(itemId, response); }
			};
			
			BillingController.registerObserver(billingObserver);
			BillingController.checkBillingSupported(this);
		}

		BillingController.requestPurchase(
			this, 
			DomainConfig.APP_PID_BUY_ALL_MOVIE(1),
			true
		);
	}

	/**
	 * Opens the KT store activity with the product id in PARAM_VALUE; the result comes back to
	 * onActivityResult under IAP_REQUEST_CODE.
	 */
	private void inAppKT()
	{
		Intent intent = new Intent(this, IAPKTActivity.class);
		intent.putExtra("PARAM_VALUE", DomainConfig.APP_PID_BUY_ALL_MOVIE(5));
		startActivityForResult(intent, DomainConfig.IAP_REQUEST_CODE());
	}
	
	private void inAppLG()
	{
		Intent intent = new Intent(this, IAPLGActivity.class);
		intent.putExtra("PARAM_VALUE", DomainConfig.APP_PID_BUY_ALL_MOVIE(6));
		startActivityForResult(intent, DomainConfig.IAP_REQUEST_CODE());
	}
	
	/**
	 * Same pattern as inAppKT, here with ActMain and product index 4.
	 */
	private void inAppTTP()
	{
		Intent intent = new Intent(this, ActMain.class);
		intent.putExtra("PARAM_VALUE", DomainConfig.APP_PID_BUY_ALL_MOVIE(4));
		startActivityForResult(intent, DomainConfig.IAP_REQUEST_CODE());
	}

 	/**
 	 * Posts the given cash category with the user index; apiHandler only logs the reply.
 	 */
 	private void invoiceSend(String cash_category)
	{
		HttpTask httpTask = new HttpTask();
		httpTask.setCompleteHandler(apiHandler);
		httpTask.execute(new InvoiceTaskObject(
				"http://api.example", 
				UserData.getUserIdx(MovieActivity.this), 
				cash_category));
	}

	/**
	 * The back button and the rooting check both close through here, so the observer is
	 * unregistered and BillingController stops calling into a finished activity.
	 */
	@Override
	public	void finish()
	{
		if (billingObserver != null)
		{
			BillingController.unregisterObserver(billingObserver);
		}
		super.finish();
	}

	/**
	 * Only a RESULT_OK reply to IAP_REQUEST_CODE unlocks the movies; any other result leaves the
	 * state unchanged.
	 */
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data)
	{
		if(requestCode == DomainConfig.IAP_REQUEST_CODE()) 
		{
			if (resultCode == Activity.RESULT_OK) 
			{
				data.getStringExtra("RESULT_CODE");
				data.getStringExtra("ORDER_NO");
				completedBuyAllMovie(R.string.msg_56); // Purchase Success
		 	}
		}
	}
	
	public void	onBillingChecked(boolean supported)
	{
		Log.i("PRITERIX", "onBillingChecked: " + supported);
		
		// Restored purchases come back through onPurchaseStateChanged.
		if(supported) restoreTransactions();
		else Toast.makeText(MovieActivity.this, getString(R.string.inapp_no_service), Toast.LENGTH_SHORT).show();
	}

	public void	onClick(View v)
	{
		SoundHelper.getInstance().playEft(this, R.raw.click);
		
		switch(v.getId())
		{
			case R.id.btnBack : finish(); break;

			case R.id.txtDate :
			case R.id.txtSecret :
			case R.id.txtEnding : 
			// currentPage is set before setGrid because setGrid reads it to pick the XML and
			// tracker path.
			currentPage = v.getId(); 
			setGrid();
			break;
			
			// Buy All
			case R.id.btnBuyAll : 
				// When the flag is already set, this goes straight to the purchase offer;
				// otherwise the server is asked first.
				if(ItemLockData.getMovie(getApplicationContext())) askBuyAll();
				else verifyBuyAllMovie();
			break;
		}
	}

	/**
	 * setUI runs before setGrid because setGrid uses the grid and tab views it looks up.
	 */
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.movie);
		
		setUI();
		
		currentPage = R.id.txtDate;
		setGrid();
	}

	public void	onPurchaseStateChanged(String itemId, Transaction.PurchaseState state)
	{
		Log.i("PRITERIX", "onPurchaseStateChanged() itemId: " + itemId);
        Log.i("PRITERIX", "onPurchaseStateChanged() Purchase: " + state);
        // Acts only on the PURCHASED state of the all-movie product while the flag is unset, so a
        // restore that reports the same purchase again shows no second dialog.
        if(state == Transaction.PurchaseState.PURCHASED && DomainConfig.APP_PID_BUY_ALL_MOVIE(1).equals(itemId) && !ItemLockData.getMovie(this)) completedBuyAllMovie(R.string.msg_57); // Already bought
	}

	public void	onRequestPurchaseResponse(final String itemId, final BillingRequest.ResponseCode code)
	{
		Log.i("PRITERIX", "onRequestPurchaseResponse() itemId: " + itemId);
        Log.i("PRITERIX", "onRequestPurchaseResponse() response: " + code);
		// Same flag guard as above, so a success response after an unlock already recorded does
		// nothing.
		if (code == BillingRequest.ResponseCode.RESULT_OK && !ItemLockData.getMovie(this)) completedBuyAllMovie(R.string.msg_56); // Purchase Success
	}

    public void onWindowFocusChanged (boolean hasFocus) 
	{
		super.onWindowFocusChanged(hasFocus);
		// The check runs on every focus gain; on a rooted device the screen shows a toast and
		// closes.
		if(hasFocus && RootingHelper.isRooting())
		{
			Toast.makeText(MovieActivity.this, getString(R.string.msg_45), Toast.LENGTH_SHORT).show();
			finish();
		}
	}

	private void restoreTransactions()
	{
		BillingController.restoreTransactions(this);
	}

	/**
	 * The first call builds the list and adapter and binds the click listener; later calls only
	 * clear the list.
	 */
	private void setGrid()
	{
		if(currentList == null)
		{
			currentList = new ArrayList<MovieObject>();
			adapter = new MovieGridAdapter(this, currentList);
			grid.setAdapter(adapter);
			grid.setOnItemClickListener(itemHandler);
			grid.setSelector(R.drawable.ghost);
		} 
		else currentList.clear();

		XmlResourceParser xml = null;

		MovieObject obj = null;
		
		// All tabs are reset to pink, and the selected one is set to white below.
		txtDate.setTextColor(getResources().getColor(R.color.pink_light));
		txtSecret.setTextColor(getResources().getColor(R.color.pink_light));
		txtEnding.setTextColor(getResources().getColor(R.color.pink_light));

		switch(currentPage)
		{
			case R.id.txtDate : 
			GoogleTracker.run(this, "UA-00000000-0", "MAIN/STAGE/MOVIE/DATE");
			level = LevelData.getLevel(this); 
			adapter.setLevel(level);
			adapter.setIsEnding(false);
			txtDate.setTextColor(getResources().getColor(android.R.color.white));
			xml = getResources().getXml(R.xml.movie_date); break;
			
			case R.id.txtSecret : 
			GoogleTracker.run(this, "UA-00000000-0", "MAIN/STAGE/MOVIE/SECRET");
			level = SecretMovieData.getLast(this); 
			adapter.setLevel(level);
			adapter.setIsEnding(false);
			txtSecret.setTextColor(getResources().getColor(android.R.color.white));
			xml = getResources().getXml(R.xml.movie_secret); break;

			case R.id.txtEnding : 
			GoogleTracker.run(this, "UA-00000000-0", "MAIN/STAGE/MOVIE/ENDING");
			// Ending mode lets the adapter judge locks by ending unlocks, not by level.
			adapter.setIsEnding(true);
			txtEnding.setTextColor(getResources().getColor(android.R.color.white));
			xml = getResources().getXml(R.xml.movie_ending); break;
		}

		try
		{
			// Pull loop: an item start tag creates a MovieObject, child tags fill it through
			// nextText, and the item end tag adds it. Example:
			// <item><thumb>a</thumb><movie>b</movie><level>2</level></item> yields one object with
			// level 2.
			while(xml.getEventType() != XmlPullParser.END_DOCUMENT)
			{
				if(xml.getEventType() == XmlPullParser.START_TAG) 
				{
					if(xml.getName().equals("item")) obj = new MovieObject();
					if(xml.getName().equals("thumb")) obj.thumb = xml.nextText();
					if(xml.getName().equals("movie")) obj.movie = xml.nextText();
					// parseInt throws on a non-numeric level; the catch below stops the load,
					// keeping the items already added.
					if(xml.getName().equals("level")) obj.level = Integer.parseInt(xml.nextText());
				} 
				else if(xml.getEventType() == XmlPullParser.END_TAG && xml.getName().equals("item")) 
				currentList.add(obj);
				xml.next();
			}
		} 
		catch(Throwable t)
		{
			Log.e("PRITERIX", "ERROR");
		}
		// Runs after the catch too, so the parser is closed and the grid refreshed with whatever
		// was loaded.
		xml.close();
		adapter.notifyDataSetChanged();
	}
	
	private void setUI()
	{
		((ImageButton) findViewById(R.id.btnBack)).setOnClickListener(this);
		((TextView) findViewById(R.id.txtTitle)).setText(getString(R.string.movie_title));

		grid = (GridView)findViewById(R.id.grid);
		txtDate = (TextView)findViewById(R.id.txtDate);
		txtSecret = (TextView)findViewById(R.id.txtSecret);
		txtEnding = (TextView)findViewById(R.id.txtEnding);
		btnBuyAll = (Button)findViewById(R.id.btnBuyAll);

		txtDate.setOnClickListener(this);
		txtSecret.setOnClickListener(this);
		txtEnding.setOnClickListener(this);
		btnBuyAll.setOnClickListener(this);

		// Hides the buy button at start when the unlock was stored in an earlier session.
		if(ItemLockData.getMovie(this)) btnBuyAll.setVisibility(View.GONE);
	}

	private void showDate(final String movie)
	{
		CustomDateDialog dialog = new CustomDateDialog(this);
		dialog.setCancelable(false);
		dialog.setTitle("데이팅 영상");
		dialog.setSubTitle("제시카와의 음밀한 데이트");
		dialog.setMessage("이거 선물이야~ 한번 입어볼래?");
		dialog.setImgBg(R.drawable.m_dating_0001);
		dialog.setOkButton(R.drawable.style_subpage_btn_ok, new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dia, int which) 
			{
				dia.dismiss();
				showVideo(movie);
			}
		});
		dialog.show();
	}
	
	/**
	 * Sends the movie string and the tab's pre-download number to the image viewer; showVideo does
	 * the same for the video viewer.
	 */
	private void showImage(final String movie)
	{
		Intent intent = new Intent(this, ImageViewActivity.class);
		intent.putExtra("movie", movie);
		intent.putExtra("xml_movie_pre_download_list", getXMLofPreDownloadList());
		startActivity(intent);
	}

	private void showInAppOfBuyAll()
	{
		Log.i("PRITERIX", "showInAppOfBuyAll");
		invoicePreSend(DomainConfig.APP_PID_BUY_ALL_MOVIE_ToString());
		// Store type of this build
		switch(1)
		{
			case 5 : inAppKT(); break;
			case 6 : inAppLG(); break;
			case 7 : inAppTTP(); break;
			default : inAppBillingObserver(); break;
		}
	}

	private void showVideo(final String movie)
	{
		Intent intent = new Intent(this, VideoViewActivity.class);
		intent.putExtra("movie", movie);
		intent.putExtra("xml_movie_pre_download_list", getXMLofPreDownloadList());
		startActivity(intent);
	}

	/**
	 * The dialog cannot be cancelled, so it blocks the screen until buyAllMovieVerifyHandler
	 * dismisses it.
	 */
	private void verifyBuyAllMovie()
	{
		waitingDialog = new ProgressDialog(MovieActivity.this);
		waitingDialog.setCancelable(false);
		waitingDialog.setTitle(R.string.msg_50);
		waitingDialog.setMessage(getString(R.string.popup_laoding_msg));
		waitingDialog.show();
		buyAllMovieVerifySend();
	}
}
