package com.ralbetor.ttp.view;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.ralbetor.ttp.core.CommonUtil;

/**
 * 수동으로 실명인증 할 경우의 처리기
 */
final class RegisterConfirmClickListener implements DialogInterface.OnClickListener {
	
	private TTPActRegister register;
	private final EditText jumin;
	private final EditText password;
	private final EditText confirmPassword;

	RegisterConfirmClickListener(TTPActRegister _register, EditText nameOrJumin, EditText password, EditText password2) {
		register = _register;
		jumin = nameOrJumin;
		this.password = password;
		confirmPassword = password2;
	}

	public final void onClick(DialogInterface dlg, int which) {
		int errorMessage = 0;
		
		// 주민번호의 길이가 뭔가 이상하면
		if(jumin.getText().toString().length()!=13){
			errorMessage = register.cTTPView.getStringId("ttp_msg_valid_wrong_jumin");
		}else if(!CommonUtil.isNumeric(jumin.getText().toString())){
			// 주민번호가 이상할 경우
			errorMessage = register.cTTPView.getStringId("ttp_msg_valid_wrong_jumin");
		}else if(!CommonUtil.isValidResidentId(jumin.getText().toString())){
			// 주민번호가 이상할 경우
			errorMessage = register.cTTPView.getStringId("ttp_msg_valid_wrong_jumin");
		}else if(password.getText().toString().length()!=4) {
			// 비밀번호의 길이가 뭔가 이상하면
			errorMessage = register.cTTPView.getStringId("ttp_msg_valid_wrong_password_length");
		} else if(!password.getText().toString().equals(confirmPassword.getText().toString())) {
			// 두 비밀번호가 서로 다르면
			errorMessage = register.cTTPView.getStringId("ttp_msg_valid_confirm_password");
		}
		
		// 에러가 없으면
		if(errorMessage==0){
			// 주민번호와 비밀번호를 저장한다.
			register.jumin = jumin.getText().toString();	// 주민번호
			register.password = password.getText().toString();	// 비밀번호
			// 현재 창을 닫는다.
			dlg.dismiss();
			// 실명인증을 직접 호출할 경우
			register.handler.sendEmptyMessage(77);
		}else{
			// 에러 메시지가 설정된 경우 에러 메시지 표시
			Toast.makeText(register.getApplicationContext(), errorMessage, Toast.LENGTH_SHORT).show();
		}
	}
}
