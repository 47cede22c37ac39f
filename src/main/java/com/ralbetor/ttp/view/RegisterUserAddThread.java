package com.ralbetor.ttp.view;

import com.ralbetor.ttp.data.ResultInfo;

/**
 * 사용자 인증을 위한 스레드
 */
final class RegisterUserAddThread extends Thread {

	private TTPActRegister register;
	
	public RegisterUserAddThread(TTPActRegister _register) {
		register = _register;
	}

	@Override
    public final void run() {
		register.progressMessage = register.cTTPView.getString("ttp_msg_loading_user_add");
		// ProgressDialog 표시한다.
		register.handler.sendEmptyMessage(1);
		// 결과가 저장될 객체
		ResultInfo task = null;
		// 입력값을 가져온다.
		String name = register.nameInput.getText().toString();
		String jumin = register.juminInput.getText().toString();
		String email = register.emailInput.getText().toString();
		String password = register.passwordInput.getText().toString();
		try {
			// 실명인증 데이터를 생성한다.
			task = register.ttpCore.registerWithDetails(name, jumin, email, password);
			// 성공한 경우
			if(task!=null && ((task.resultCode).equals("100"))){
				// 완료 메세지를 보내고 빠져 나온다.
				register.handler.sendEmptyMessage(75);
				return;
			}
		} catch(Exception e) {
			// 예외 출력
			e.printStackTrace();
		} finally {
			// ProgressDialog 종료한다.
			register.handler.sendEmptyMessage(2);
		}
		// 실패한 경우 실패 메시지 처리, 정해진 메시지를 화면에 보여준다.
		if((task==null || task.resultMsg ==null || task.resultMsg.equals(""))) {
			register.toastMessage = register.cTTPView.getString("ttp_msg_error_data");
		} else {
			register.toastMessage = task.resultMsg;
		}
		register.handler.sendEmptyMessage(93);
	}
}
