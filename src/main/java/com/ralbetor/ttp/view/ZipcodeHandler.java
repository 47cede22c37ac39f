package com.ralbetor.ttp.view;

import android.os.Handler;
import android.os.Message;

/**
 * 우편번호를 처리하기 위한 핸들러
 */
final class ZipcodeHandler extends Handler {
    
	private TTPActZipcode zipcodeActivity;
	
	ZipcodeHandler(TTPActZipcode _zipcodeActivity) {
		zipcodeActivity = _zipcodeActivity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		// 화면을 갱신한다.
		case 1:
			zipcodeActivity.showLoading();
			break;
		// 검색 시작
		case 10:
			new ZipcodeSearchThread(zipcodeActivity).start();
			break;
		// 검색어 입력창에 키패드를 나타낸다.
		case 5:
			zipcodeActivity.inputMethodManager.showSoftInput(zipcodeActivity.keywordInput, 0);
			break;
		// 검색어 입력창의 키패드를 감춘다.
		case 6:
			zipcodeActivity.inputMethodManager.hideSoftInputFromWindow(zipcodeActivity.keywordInput.getWindowToken(), 0);
			break;
		// 검색 결과 목록을 보여준다.
		case 11:
			zipcodeActivity.showZipcodeList();
			break;
		// 에러 메시지를 표시한다.
		case 91:
			zipcodeActivity.emptyMessage.setText(zipcodeActivity.cTTPView.getStringId("ttp_msg_error_set_data"));
			zipcodeActivity.showEmpty();
			break;
		// 에러 메시지를 표시한다.
		case 90:
			if((zipcodeActivity.zipcodeData!=null) && (zipcodeActivity.zipcodeData.resultMsg!=null)) {
				zipcodeActivity.emptyMessage.setText(zipcodeActivity.zipcodeData.resultMsg);
			} else {
				zipcodeActivity.emptyMessage.setText(zipcodeActivity.cTTPView.getStringId("ttp_msg_error_data"));
			}
			zipcodeActivity.showEmpty();
			break;
		// 데이터 없음을 나타내는 화면을 표시한다.
		case 92:
			zipcodeActivity.emptyMessage.setText(zipcodeActivity.cTTPView.getString("ttp_msg_error_no_data"));
			zipcodeActivity.showEmpty();
			break;
		}
	}
}
