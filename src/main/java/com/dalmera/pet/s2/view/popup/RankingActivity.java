/*
 * Shows a ranking screen. On creation it asks the server, through HttpTask, for the current user's
 * rank and for the first ranking rows, and each reply arrives as JSON text at its own Handler,
 * which fills the views. The list ends with a "more" footer row, and tapping it requests further
 * rows. The isWork flag allows only one ranking request to be pending at a time. Parsed rows are
 * appended to rankingList, which the adapter reads, and the adapter is then notified.
 */
package com.dalmera.pet.s2.view.popup;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.dalmera.pet.s2.data.UserData;
import com.dalmera.pet.s2.net.AccountTaskObject;
import com.dalmera.pet.s2.net.RankingTaskObject;
import com.dalmera.pet.s2.view.element.RankingListAdapter;
import com.priterix.net.HttpTask;
import com.priterix.net.HttpTaskObject;
import com.priterix.util.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RankingActivity extends Activity implements View.OnClickListener {
	
	/**
	 * Compared with the id the ListView reports for the tapped row, so that a tap on the "more"
	 * footer is told apart from the ranking rows.
	 */
	private final int MORE_CODE = -1;
	
	private boolean isWork = false;
	
	private RankingListAdapter rankingAdapter = null;
	private ArrayList<String> rankingList = new ArrayList<String>();	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ranking);		
		
		((ImageButton) findViewById(R.id.btnExit)).setOnClickListener(this);		
				
		initUI();	
		getMyRnak();
		getRnak();
	}
	
	private void initUI() {
		rankingAdapter = new RankingListAdapter(this, rankingList);
		ListView list = (ListView) findViewById(R.id.list);
		list.addFooterView(getLayoutInflater().inflate(R.layout.item_more, null));
		list.setAdapter(rankingAdapter);
		list.setOnItemClickListener(clickHandler);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btnExit: {
				this.finish();
				break;
			}
		}
	}
	
	private void getMyRnak() {
		HttpTask task = new HttpTask();
		task.setCompleteHandler(accountTaskHandler);
		task.execute(new HttpTaskObject[]{new AccountTaskObject("http://app.petserver.example", UserData.getUserAndroidID(getContentResolver()), UserData.getUserIdx(this))});
	}
	
	private void getRnak() {
		// Skips the call while a ranking request is pending, so a quick second tap cannot append
		// the same rows twice. The value sent is the number of rows already loaded, for example 20
		// when 20 rows are shown.
		if(!isWork) {
			isWork = true;
			HttpTask task = new HttpTask();
			task.setCompleteHandler(rankingTaskHandler);
			task.execute(new HttpTaskObject[]{new RankingTaskObject("http://app.petserver.example", rankingList.size())});
		}
	}
	
	AdapterView.OnItemClickListener clickHandler = new AdapterView.OnItemClickListener(){
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			if(id == MORE_CODE) {
				getRnak();
			}
		}
	};

	/**
	 * Created with the activity on the main thread, so replies are handled there and can update
	 * views directly. msg.obj must hold JSON text with "rank" and "idx" fields.
	 */
	private Handler accountTaskHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			Log.i("PRITERIX","accountTaskHandler");
			
			try{
				Log.i("PRITERIX", msg.obj.toString());
				JSONObject jobj = new JSONObject(msg.obj.toString());
				((TextView)findViewById(R.id.txtMyRank)).setText(getString(R.string.msg_53)+jobj.get("rank").toString());
				((TextView)findViewById(R.id.txtUserNo)).setText("(User ID : " + jobj.get("idx").toString() + ")");
				
			}catch (JSONException e) {
				Log.e("PRITERIX","JSONException : " + e.getMessage());
			}
		};
	};
	
	private Handler rankingTaskHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			Log.i("PRITERIX","rankingTaskHandler");
			
			try{
				JSONObject jobj = new JSONObject(msg.obj.toString());
				
				JSONArray users = new JSONArray(jobj.get("users").toString());
				
				int userSize = users.length();
				for(int i=0;i<userSize;i++){
					jobj = users.getJSONObject(i);
					// Each user becomes one display string appended after the existing rows, so
					// every request extends the list rather than replacing it.
					rankingList.add("[ " + jobj.get("ranking").toString() + " ]  user no : " + jobj.get("idx").toString() + " (" + jobj.get("lv").toString() + "LV)");
				}
				
			}catch (JSONException e) {
				Log.e("PRITERIX","JSONException : " + e.getMessage());
			}
			
			// Also runs after a parse failure, so isWork is always cleared and the footer can
			// request rows again.
			rankingAdapter.notifyDataSetChanged();
			
			isWork = false;
		};
	};
	
	

}
