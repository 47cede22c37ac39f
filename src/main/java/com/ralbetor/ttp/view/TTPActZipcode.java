/*
 * Zipcode search screen that lists the entries of zipcodeData as selectable rows. StartTTPActivity
 * binds the keyword field and the result container, hands this activity to the editor-action and
 * search-button listeners, and posts message 5 after 200 ms. search posts messages 6 then 10 to
 * the same handler, so they are handled in that order. showZipcodeList rebuilds the result list
 * from zipcodeData and then shows the contents.
 */
package com.ralbetor.ttp.view;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.ralbetor.ttp.data.ZipcodeData;
import com.ralbetor.ttp.data.Zipcode;

// 우편번호 검색
public class TTPActZipcode extends TTPActBase {

    /**
     * 메시지 처리용 Handler
     */
    Handler	 							handler = new ZipcodeHandler(this);

    InputMethodManager					inputMethodManager;

    ZipcodeData							zipcodeData;
    
    EditText							keywordInput;
    LinearLayout						contentsLayout2;

    /**
     * 검색 결과 목록 화면 구성
     */
    void showZipcodeList() {
        // Clearing first stops results of an earlier search from piling up; each result is
        // followed by a spacer, and its select button gets a listener bound to that specific
        // Zipcode item.
        contentsLayout2.removeAllViews();
        for(int i=0;i<zipcodeData.items.size();i++) {
            Zipcode zipcodeItem = (Zipcode) zipcodeData.items.get(i);
            View view = cTTPView.createZipcodeView(zipcodeItem);
            ((Button) view.findViewById(cTTPView.getViewId("ttp_btn_select"))).setOnClickListener(new SelectClickListener(this, zipcodeItem));
            contentsLayout2.addView(view);
            contentsLayout2.addView(cTTPView.createSpacer());
        }
        showContents();
    }

    /**
     * Static and given the activity, so listeners holding a reference can start a search without
     * further access.
     */
    static void search(TTPActZipcode zipcode) {
        zipcode.handler.sendEmptyMessage(6);
        zipcode.handler.sendEmptyMessage(10);
    }

    @Override
    protected void StartTTPActivity() {
        super.StartTTPActivity();

        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        keywordInput				= (EditText) findViewById(cTTPView.getViewId("ttp_et_keyword"));
        contentsLayout2 			= (LinearLayout) findViewById(cTTPView.getViewId("ttp_ll_contents_list"));

        Button searchButton 		= (Button) findViewById(cTTPView.getViewId("ttp_btn_search"));

        keywordInput.setOnEditorActionListener(new EditorActionListener(this));

        searchButton.setOnClickListener(new SearchClickListener(this));

        handler.sendEmptyMessageDelayed(5, 200L);
    }
}
