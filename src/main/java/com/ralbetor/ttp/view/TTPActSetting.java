/*
 * Settings screen that shows the user's stored name, masked resident number, phone number, kids
 * and auto-login flags, plus a set of receiver fields built at run time, and validates edits into
 * pending values. StartTTPActivity reads preferences, binds the views and then posts message 10 to
 * the handler. showUserInfo builds one view per receiver item from ttpInfo into userInfoLayout.
 * saveUserInfo reads those same views back into newName, newJumin, kidsChoice and saveData, and
 * posts message 72 only when no check fails. onActivityResult writes a zipcode lookup result into
 * the address row flagged "ON".
 */
package com.ralbetor.ttp.view;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import com.ralbetor.ttp.core.CommonUtil;
import com.ralbetor.ttp.data.ListResult;
import com.ralbetor.ttp.data.ReceiverList;
import com.ralbetor.ttp.data.RecvItem;
import com.ralbetor.ttp.data.RecvValue;

// 환경설정
public class TTPActSetting extends TTPActBase {

    /**
     * 메시지 처리용 Handler
     */
    Handler	 		handler = new SettingHandler(this);

    ProgressDialog 	progressDialog3;

    /**
     * Receiver items and their stored values; showUserInfo pairs each item with the values whose
     * key equals the item's code, so this must be filled before that method runs.
     */
    ListResult 		ttpInfo;

    EditText 		nameInput;			// 성명 입력 Input
    EditText 		juminInput;			// 주민번호 입력 Input

    private TextView phoneText;
    
    CheckBox 		autoLoginCheck;
    
    CheckBox 		kidsCheck;			// 아동용 체크

    String			kidsSaved;			// 저장된 아동용 설정
    String			savedNote;
    String			savedName;			// 저장된 이름
    String			savedJumin;			// 저장된 주민번호 (마스킹 포함)
    String			kidsChoice;			// 저장 시 선택된 아동용 설정

    String			newName;			// 신규 입력한 이름
    String			newJumin;			// 신규 입력한 주민번호

    LinearLayout	userInfoLayout;		// 발송정보 영역

    /**
     * Rebuilt empty on every saveUserInfo call, so values gathered in a failed earlier attempt are
     * not carried into the next one.
     */
    ReceiverList saveData;				// 신규 저장 데이터

    @Override
    protected void StartTTPActivity() {
        super.StartTTPActivity();

        ready = false;

        savedName				= ttpCore.getDecryptedPref("Name");
        savedJumin				= ttpCore.getDecryptedPref("Jumin");
        // A stored number gets seven asterisks appended so the field shows it masked; saveUserInfo
        // compares the input with this masked text, so an untouched field skips resident-number
        // validation.
        if(savedJumin.equals("") == false) savedJumin = savedJumin + "*******";
        // Any value other than exactly "Y", including an empty preference, becomes "N".
        kidsSaved				= ( ttpCore.getPreference("Kids").equals("Y") == true )?"Y":"N";
        // Reset here because saveUserInfo sets newName and newJumin only when the matching input
        // differs from the stored value, so they stay empty when nothing changed.
        newName					= "";
        newJumin				= "";
        kidsChoice				= "";

        // Any failure while binding views or filling them, such as a missing view id, shows an
        // error toast and closes the screen before the handler message below is posted.
        try {
            kidsCheck			= (CheckBox) findViewById(cTTPView.getViewId("ttp_cb_kids"));
            nameInput 			= (EditText) findViewById(cTTPView.getViewId("ttp_et_name"));
            juminInput 			= (EditText) findViewById(cTTPView.getViewId("ttp_et_jumin"));
            phoneText			= (TextView) findViewById(cTTPView.getViewId("ttp_tv_phone"));
            autoLoginCheck		= (CheckBox) findViewById(cTTPView.getViewId("ttp_cb_autologin"));

            userInfoLayout		= (LinearLayout) findViewById(cTTPView.getViewId("ttp_ll_user_info"));

            Button saveButton 	= (Button) findViewById(cTTPView.getViewId("ttp_btn_save"));

            if(kidsSaved.equals("Y") == true) {
                kidsCheck.setChecked(true);
            }

            nameInput.setText(savedName);
            juminInput.setText(savedJumin);
            phoneText.setText(ttpCore.getPhoneNumber());

            if(ttpCore.getPreference("AutoLogin").equals("Y") == true) {
                autoLoginCheck.setChecked(true);
            }

            saveButton.setOnClickListener(new SaveClickListener(this));
        } catch(Exception e) {
            e.printStackTrace();

            Toast.makeText(getApplicationContext(), cTTPView.getStringId("ttp_msg_error_set_data"), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // Reached only after setup succeeds; the message is delivered 50 ms later.
        handler.sendEmptyMessageDelayed(10, 50L);
    }

    /**
     * 수신 항목 화면 구성
     */
    void showUserInfo() {
        try {
            // Item views are added in the order of ttpInfo.items.
            for(int i=0;i<ttpInfo.items.size();i++) {
                RecvItem recvItem = (RecvItem) ttpInfo.items.get(i);
                String code = recvItem.code;

                // 해당 항목의 저장된 값만 추림
                ArrayList<RecvValue> list = new ArrayList<>();
                // Collects every stored value whose key matches this item's code; an item with no
                // matching values gets an empty list.
                for(RecvValue recvData : (ArrayList<RecvValue>) ttpInfo.values) {
                    if(recvData.key.equals(code)) {
                        list.add(recvData);
                    }
                }

                View view = null;
                // Address items (type 2) always get a view, even with no stored values, unless
                // AppMode is "BS"; single-value items (type 1) get one only when at least one
                // value exists; any other type is skipped.
                if(recvItem.type == 2 && !ttpCore.getPreference("AppMode").equals("BS")) {
                    view = cTTPView.createUserRecvAddrView(this, recvItem, list, ttpCore.getDecryptedPref("Name"), ttpCore.getPhoneNumber());
                } else if(recvItem.type == 1 && list.size() > 0) {
                    view = cTTPView.createUserRecvSingleView(recvItem, list);
                }

                if(view != null) {
                    userInfoLayout.addView(view);
                    // The divider test uses the item index, so a divider follows every shown view
                    // except one built for the last item, even when later items produce no view.
                    if(i < ttpInfo.items.size() - 1) {
                        userInfoLayout.addView(cTTPView.createDivider(0));
                    }
                }
            }

            // The loading layer is swapped for the content only after every item is processed; an
            // exception skips this and posts message 91 instead.
            loadingLayout.setVisibility(View.INVISIBLE);
            contentsLayout.setVisibility(View.VISIBLE);
        } catch(Exception e) {
            e.printStackTrace();
            handler.sendEmptyMessage(91);
        }
    }

    /**
     * 입력값 검사 후 저장 데이터 구성
     */
    void saveUserInfo() {
        saveData = new ReceiverList();

        try {
            kidsChoice = kidsCheck.isChecked() ? "Y" : "N";

            String nameInputStr		= nameInput.getText().toString().trim();
            String juminInputStr	= juminInput.getText().toString().trim();

            int msgId = 0;
            // The name is checked only when it differs from the stored one; a changed non-empty
            // name goes into newName, an emptied one sets the empty-name message.
            if(!savedName.equals(nameInputStr)) {
                if(nameInputStr.length() == 0) {
                    msgId = cTTPView.getStringId("ttp_msg_valid_empty_name");
                } else {
                    newName = nameInputStr;
                    msgId = 0;
                }
            }
            // The resident number is checked only if no earlier error exists and the text differs
            // from the masked stored value; it must be 13 characters, all numeric and pass
            // CommonUtil.isValidResidentId, tested in that order, and every failure shares one
            // message.
            if(msgId == 0 && !savedJumin.equals(juminInputStr)) {
                if(juminInputStr.length() != 13) {
                    msgId = cTTPView.getStringId("ttp_msg_valid_wrong_jumin");
                } else if(!CommonUtil.isNumeric(juminInputStr)) {
                    msgId = cTTPView.getStringId("ttp_msg_valid_wrong_jumin");
                } else if(!CommonUtil.isValidResidentId(juminInputStr)) {
                    msgId = cTTPView.getStringId("ttp_msg_valid_wrong_jumin");
                } else {
                    newJumin = juminInputStr;
                    msgId = 0;
                }
            }

            // Walks the views built by showUserInfo; children without a tag, such as dividers, are
            // skipped, and each tagged view's RecvItem decides how its rows are read. Later errors
            // overwrite msgId, so the toast shows the last failure found.
            for(int j=0;j<userInfoLayout.getChildCount();j++) {
                LinearLayout userList = (LinearLayout) userInfoLayout.getChildAt(j);
                if(userList.getTag() != null) {
                    RecvItem checkItem = (RecvItem) userList.getTag();

                    if(checkItem.type == 2 && !ttpCore.getPreference("AppMode").equals("BS")) { // 배송지 목록
                        LinearLayout recvAddrList = (LinearLayout) userList.findViewById(cTTPView.getViewId("ttp_ll_recv_addr_list"));

                        for(int k=0;k<recvAddrList.getChildCount();k++) {
                            LinearLayout oneMoreShip = (LinearLayout) recvAddrList.getChildAt(k);
                            // Only visible rows are read; hidden rows add nothing to saveData.
                            if(oneMoreShip.getVisibility() == View.VISIBLE) {
                                String shipName = ((EditText) oneMoreShip.findViewById(cTTPView.getViewId("ttp_et_ship_name")))
                                        .getText().toString().trim();
                                String shipTel = ((EditText) oneMoreShip.findViewById(cTTPView.getViewId("ttp_et_ship_tel")))
                                        .getText().toString().trim();
                                String shipZipcode = ((EditText) oneMoreShip.findViewById(cTTPView.getViewId("ttp_et_ship_zipcode")))
                                        .getText().toString().trim();
                                String shipAddr1 = ((EditText) oneMoreShip.findViewById(cTTPView.getViewId("ttp_et_ship_addr1")))
                                        .getText().toString().trim();
                                String shipAddr2 = ((EditText) oneMoreShip.findViewById(cTTPView.getViewId("ttp_et_ship_addr2")))
                                        .getText().toString().trim();

                                // A row counts as filled when its name, zipcode or second address
                                // line is non-empty, so a row with only a phone or first address
                                // line is ignored; a filled row then needs name, phone, zipcode
                                // and second line, checked in that order.
                                if(shipName.length() > 0 || shipZipcode.length() > 0 || shipAddr2.length() > 0) {
                                    if(shipName.length() == 0) {
                                        msgId = cTTPView.getStringId("ttp_msg_valid_empty_ship_name");
                                    } else if(shipTel.length() == 0) {
                                        msgId = cTTPView.getStringId("ttp_msg_valid_empty_ship_tel");
                                    } else if(shipZipcode.length() == 0) {
                                        msgId = cTTPView.getStringId("ttp_msg_valid_empty_ship_zipcode");
                                    } else if(shipAddr2.length() == 0) {
                                        msgId = cTTPView.getStringId("ttp_msg_valid_empty_ship_addr2");
                                    } else if(CommonUtil.isSafeString(shipName) && CommonUtil.isSafeString(shipTel)
                                            && CommonUtil.isSafeString(shipZipcode) && CommonUtil.isSafeString(shipAddr2)) {
                                        // '$' 구분자로 배송지 정보를 연결
                                        String shipInfo = shipName + "$" + shipTel + "$" + shipZipcode + "$" + shipAddr1 + "$" + shipAddr2;
                                        // For example name N, phone T, zipcode Z, first line A and
                                        // second line B are stored as "N$T$Z$A$B" under the item's
                                        // code.
                                        saveData.values.add(new RecvValue(checkItem.code, shipInfo));
                                    } else {
                                        msgId = cTTPView.getStringId("ttp_msg_valid_special_char");
                                    }
                                }
                            }
                        }
                    } else if(checkItem.type == 1) {
                        LinearLayout recvSingleList = (LinearLayout) userList.findViewById(cTTPView.getViewId("ttp_ll_recv_single_list"));

                        for(int k=0;k<recvSingleList.getChildCount();k++) {
                            LinearLayout oneItem = (LinearLayout) recvSingleList.getChildAt(k);
                            if(oneItem.getVisibility() == View.VISIBLE) {
                                String recvValue = ((EditText) oneItem.findViewById(cTTPView.getViewId("ttp_et_recv_value")))
                                        .getText().toString().trim();
                                // An empty value passes the character check but is not stored, so
                                // clearing a field drops that value.
                                if(!CommonUtil.isSafeString(recvValue)) {
                                    msgId = cTTPView.getStringId("ttp_msg_valid_special_char");
                                } else if(!recvValue.equals("")) {
                                    saveData.values.add(new RecvValue(checkItem.code, recvValue));
                                }
                            }
                        }
                    }
                }
            }

            // On success saveData, newName, newJumin and kidsChoice carry the result to whatever
            // handles message 72.
            if(msgId == 0) {
                handler.sendEmptyMessage(72);
                return;
            }

            Toast.makeText(getApplicationContext(), msgId, Toast.LENGTH_SHORT).show();
        } catch(Exception e) {
            // Any exception, for example a child view that cannot be cast as expected, ends in the
            // generic save error toast.
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), cTTPView.getStringId("ttp_msg_error_save"), Toast.LENGTH_SHORT).show();
        }
    }
    
    //우편번호 데이터 받았을 때 처리
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 4 is the zipcode lookup; the address row that started it carries the tag
        // "ON", which is cleared even when the lookup is cancelled, so a later result cannot land
        // in the same row.
        if(requestCode == 4) {	//우편번호 이벤트 처리
            LinearLayout shipAddrList = null;
            LinearLayout oneMoreShip = null;
            for(int i=0;i<userInfoLayout.getChildCount();i++) {
                shipAddrList = (LinearLayout) userInfoLayout.getChildAt(i);
                if(shipAddrList.getTag() != null) {
                    RecvItem recvItem = (RecvItem) shipAddrList.getTag();
                    if(recvItem.type == 2) { // 배송지 목록
                        LinearLayout recvAddrList = (LinearLayout) shipAddrList.findViewById(cTTPView.getViewId("ttp_ll_recv_addr_list"));

                        for(int j=0;j<recvAddrList.getChildCount();j++) {
                            oneMoreShip = (LinearLayout) recvAddrList.getChildAt(j);
                            if(oneMoreShip.getTag() != null) {
                                if(oneMoreShip.getTag().toString().equals("ON") == true) {
                                    oneMoreShip.setTag(null);

                                    // On success the Zipcode and Addr extras fill that row's
                                    // zipcode and first address line; a cancelled result leaves
                                    // both untouched.
                                    if (resultCode == RESULT_OK) {
                                        String intentZipcode = data.getStringExtra("Zipcode");
                                        String intentAddr = data.getStringExtra("Addr");

                                        EditText etZipcode = (EditText) oneMoreShip.findViewById(cTTPView.getViewId("ttp_et_ship_zipcode"));
                                        EditText etAddr = (EditText) oneMoreShip.findViewById(cTTPView.getViewId("ttp_et_ship_addr1"));

                                        etZipcode.setText(intentZipcode);
                                        etAddr.setText(intentAddr);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
