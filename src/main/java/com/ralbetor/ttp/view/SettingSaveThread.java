package com.ralbetor.ttp.view;

import com.ralbetor.ttp.data.ResultInfo;

final class SettingSaveThread extends Thread {

	private TTPActSetting settingActivity;
	
	public SettingSaveThread(TTPActSetting _settingActivity) {
		settingActivity = _settingActivity;
	}

	@Override
    public final void run() {
		// ProgressDialog 표시한다.
		settingActivity.handler.sendEmptyMessage(1);
		ResultInfo task = null;
		try {
			// 성인 인증 정보가 변경된 경우
			if(!settingActivity.kidsSaved.equals(settingActivity.kidsChoice)) {
				// 선택 값에 따른 데이터를 만든다.
				String kidsVal = "0";
				if(settingActivity.kidsChoice.equals("Y")) kidsVal = "1";
				// 업데이트 한다.
				if(settingActivity.ttpCore.updateKids(kidsVal)) {
					// 성공한 경우 결과의 값으로 바꾼다.
					settingActivity.ttpCore.putPreference("Kids", settingActivity.kidsChoice);
				}else{
					// 실패한 경우 예외를 발생시킨다.
					throw new Exception("unknown exception");
				}
			}
			// 로그인 정보를 저장한다.
			task = settingActivity.ttpCore.login(settingActivity.newName, settingActivity.newJumin, settingActivity.autoLoginCheck.isChecked(), settingActivity.saveData.getValue());
			// 성공한 경우
			if((task!=null) && (task.resultCode!=null) && task.resultCode.equals("100")) {
				// 성공 메시지를 보낸다.
				settingActivity.handler.sendEmptyMessage(73);
				return;
			}
		} catch(Exception e) {
			// 예외 출력
			e.printStackTrace();
		} finally {
			// ProgressDialog 종료한다.
			settingActivity.handler.sendEmptyMessage(2);
		}
		// 실패한 경우 실패 메시지 처리, 정해진 메시지를 화면에 보여준다.
		if((task==null) || (task.resultMsg==null) || task.resultMsg.equals("")) {
			settingActivity.savedNote = settingActivity.getString(settingActivity.cTTPView.getStringId("ttp_msg_error_data"));
		} else {
			settingActivity.savedNote = task.resultMsg;
		}
		settingActivity.handler.sendEmptyMessage(93);
	}
}
