/*
 * Lists history entries in a vertical container. StartTTPActivity binds the container, closes the
 * screen with an error toast if that fails, and otherwise queues handler message 10 after 50 ms.
 * showHistoryList then rebuilds the rows from historyItems, which must be set before it runs.
 */
package com.ralbetor.ttp.view;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

import com.ralbetor.ttp.api.HistoryItem;

public class TTPActItemHistory extends TTPActBase
{
	ArrayList historyItems;
	LinearLayout listContainer;
	HashMap itemImages;
	
	Handler handler = new ItemHistoryHandler(this);
	
	/**
	 * Removes earlier rows before adding new ones so that repeated calls do not duplicate them.
	 * Each row's image view is stored in itemImages under its index, e.g. the first entry under
	 * key 0.
	 */
	static void showHistoryList(TTPActItemHistory history)
	{
		history.listContainer.removeAllViews();
		
		for(int i = 0; i < history.historyItems.size(); i++)
		{
			HistoryItem item = (HistoryItem)history.historyItems.get(i);
			View view = history.cTTPView.createHistoryItemView(item);
			history.itemImages.put(i, (ImageView)view.findViewById(history.cTTPView.getId("ttp_iv_item_image")));
			history.listContainer.addView(view);
			
			// 마지막 항목 뒤에는 구분선을 넣지 않는다.
			if(i < history.historyItems.size() - 1)
			{
				// Dividers go only between rows, so an empty list or a list of one entry adds
				// none.
				history.listContainer.addView(history.cTTPView.createDivider(5));
			}
		}
		
		history.contentsLayout.setVisibility(View.VISIBLE);
		history.loadingLayout.setVisibility(View.INVISIBLE);
		history.emptyLayout.setVisibility(View.INVISIBLE);
	}
	
	@Override
	protected void StartTTPActivity()
	{
		super.StartTTPActivity();
		
		this.ready = true;
		
		itemImages = new HashMap();
		
		try
		{
			listContainer = (LinearLayout)findViewById(cTTPView.getId("ttp_ll_contents_list"));
		}
		catch(Exception e)
		{
			e.printStackTrace();
			Toast.makeText(getApplicationContext(), cTTPView.getStringId("ttp_msg_error_set_data"), Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		
		handler.sendEmptyMessageDelayed(10, 50);
	}
}
