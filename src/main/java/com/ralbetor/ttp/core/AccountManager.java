package com.ralbetor.ttp.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.ralbetor.ttp.api.ApiClient;
import com.ralbetor.ttp.api.BannerApi;
import com.ralbetor.ttp.api.HistoryItem;
import com.ralbetor.ttp.api.RecvApi;
import com.ralbetor.ttp.data.ApiResult;
import com.ralbetor.ttp.data.ItemTarget;
import com.ralbetor.ttp.data.ListResult;
import com.ralbetor.ttp.data.ReceiverList;
import com.ralbetor.ttp.data.RecvValue;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import org.w3c.dom.Document;

/**
 * 로컬 저장소(Shared Preferences)의 데이터를 관리하고,
 * 사용자 관련 서버 API 를 호출하는 매니저 클래스입니다.
 */
public final class AccountManager {
    /** 공통 키를 암호화하기 위한 고정 키 값입니다. */
    public static final String DEVICE_COMMKEY = "YOUR_COMM_KEY";
    /** 서버로 보내는 AppCP 값입니다. */
    private String appCode;
    /** 컨텍스트 입니다. */
    private Context context;
    /** 설정 값을 저장하는 저장소입니다. */
    private SharedPreferences preferences;

    /** 기본적인 생성자 메서드입니다. */
    public AccountManager() {}
    
    /**
     * 현재 액티비티의 컨텍스트를 받아서, 계정 관리자 객체를 초기화 합니다.
     */
    public AccountManager(Context appContext) {
        this.context = appContext;
        
        /** 공유된 저장소를 이용하기 위해 설정값을 가져옵니다. */
        this.preferences = context.getSharedPreferences("TTP", Context.MODE_PRIVATE);
    }
    
    /**
     * Document 객체를 해석하여 ApiResult 데이터 객체로 매핑합니다.
     */
    public static ApiResult parseResponse(Document responseDoc) {
        ApiResult result = null;
        
        // 문서가 정상적이라면,
        if (responseDoc != null) {
            HashMap<String, String> valueMap =
                    ApiClient.toMap(responseDoc.getDocumentElement().getChildNodes());
            
            if (valueMap != null) {
                // ApiResult 객체를 생성하고, 값들을 채워줍니다.
                result = new ApiResult();
                result.resultCode = valueMap.get("Code");
                result.resultMsg = valueMap.get("Message");
                result.reason = valueMap.get("ExceptionMessage");
                result.returnValue1 = valueMap.get("ReturnValue1");
                result.returnValue2 = valueMap.get("ReturnValue2");
                result.returnValue3 = valueMap.get("ReturnValue3");
                valueMap.get("ReturnValue4");
            }
        }
        
        return result;
    }

    /** 저장된 이미지 정보를 목록에 추가합니다. */
    private void addSavedImage(BannerApi image) {
        ArrayList<BannerApi> savedImages = loadSavedImages();
        savedImages.add(image);
        saveSavedImages(savedImages);
    }
    
    /**
     * 사용자 정보를 수신자 목록 형식으로 저장합니다.
     */
    private void saveUserInfo(ReceiverList userInfo) {
        String userInfoText = "";
        
        for (int i=0; i < userInfo.values.size(); i++) {
            RecvValue value = (RecvValue)(userInfo.values.get(i));
            
            userInfoText += ("+p+" + value.key);
            userInfoText += ("+f+" + value.value);
        }
        
        // 로컬 저장소에 수신정보를 암호화하여 저장합니다.
        putEncryptedPref("UserInfo", userInfoText);
    }
    
    /** 저장된 이미지 정보들을 이미지 저장 환경 설정으로 저장합니다. */
    private void saveSavedImages(ArrayList<BannerApi> savedImages) {
        String savedImagesStr = "";
        
        for (BannerApi savedImage : savedImages) {
            savedImagesStr += ("+p+" + savedImage.label);
            savedImagesStr += ("+f+" + savedImage.body);
        }
        
        putEncryptedPref("SavedImages", savedImagesStr);
    }
    
    
    /**
     * 상품 구분코드를 파싱하여 ItemTarget 객체를 생성합니다.
     */
    public static ItemTarget parseItemTarget(String itemCodeStr) {
        ItemTarget itemTarget = null;
       
        // 유효한 구분 코드라면,
        if (itemCodeStr != null && !itemCodeStr.equals("") && itemCodeStr.length() > 2) {
            // 구분 타입과 구분 자체를 해석합니다.
            itemTarget = new ItemTarget();
            
            // 접두어에 따라 구분 타입을 정합니다.
            if (itemCodeStr.startsWith(".C")) {
                itemTarget.type = "Url";
                itemTarget.value = itemCodeStr.substring(2);
            } else if (itemCodeStr.startsWith(".S")) {
                itemTarget.type = "Coupon";
                itemTarget.value = itemCodeStr.substring(2);
            } else if (itemCodeStr.startsWith("http://")) {
                itemTarget.type = "Url";
                itemTarget.value = CipherUtil.encrypt("YOUR_URL_KEY", itemCodeStr);
            } else {
                itemTarget.type = "Item";
                itemTarget.value = itemCodeStr;
            }
        }
        
        return itemTarget;
    }
    
    /**
     * URL 텍스트에서 상품 구분 텍스트 부분만 뽑습니다.
     * 허용된 호스트의 URL 에서만, 길이 조건을 만족하는 I 파라미터 값을 돌려줍니다.
     */
    public static String extractItemCode(String itemUrl) {
        String itemCodeStr = null;
        
        try {
            URL url = new URL(itemUrl);
            // 허용된 호스트인지 확인합니다.
            if (url.getHost().equals("m.shop.example") || url.getHost().equals("203.0.113.10")) {
                // 쿼리 스트링만 획득하고, 이를 구분합니다.
                String[] queryParams = url.getQuery().split("\\&");
                
                // 그 중에, I 를 키로 가지는 쿼리 스트링을 찾습니다.
                for (String queryParam : queryParams) {
                    if (!queryParam.equals("")) {
                        String[] paramChunks = queryParam.split("\\=");

                        // '키값=값' 이 잘 지정된 쿼리 스트링이고, 키 값이 일치하며,
                        // 밸류 값이 32자 이상으로 잘 지정됐을 경우
                        if (paramChunks.length == 2 && paramChunks[0].equals("I") && paramChunks[1].length() >= 32) {
                            itemCodeStr = paramChunks[1];
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return itemCodeStr;
    } 
    
    /**
     * 공통 키로 암호화된 데이터를 로컬 저장소에 저장합니다.
     */
    private void putEncryptedPref(String prefName, String prefValue) {
        // 암호화 값을 초기화 합니다.
        String targetValue = "";
        String commKey = getCommKey();
        
        if (!commKey.equals("") && prefValue != null && !prefValue.equals("")) {
            try {
                targetValue = CipherUtil.encrypt(commKey, prefValue);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        
        // 만약 해당 값들이 잘 암호화됐을 경우 셋팅합니다.
        if (targetValue != "") {
            putPreference(prefName, targetValue);
        }
    }
    
    /** 사용자 수신 정보를 추가합니다. */
    private void addUserInfoPair(String key, String value) {
        ReceiverList userInfo = loadUserInfo();
        
        // 이미 그러한 형식으로 저장됐는지 체크합니다.
        boolean exist = false;
        for (int i=0; i < userInfo.values.size(); i++) {
            // 키와 밸류 둘다 체크합니다.
            if (((RecvValue) userInfo.values.get(i)).key.equals(key) &&
                ((RecvValue) userInfo.values.get(i)).value.equals(value)) {
                exist = true;
            }
        }
        
        // 해당 키,밸류 값의 쌍이 기존 사용자 정보에 존재하지 않았을 경우
        if (exist == false) {
            userInfo.values.add(new RecvValue(key, value));
            
            // 사용자 정보를 저장합니다.
            saveUserInfo(userInfo);
        }
    }
    
    /** 기기 키로 암호화한 암호를 저장합니다. */
    private void savePassword(String device2Password) {
        String targetValue = "";
        String deviceKey = getDeviceKey();
        
        try {
            targetValue = CipherUtil.encrypt(deviceKey, device2Password);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        // 만약 해당 값들이 잘 암호화됐을 경우 셋팅합니다.
        if (targetValue != "") {
            putPreference("TTPPWD", targetValue);
        }
    }
    
    /** 통신사정보를 가져오는 함수입니다. */
    private String getProviderName(String mName) {
        final TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        String provider = tm.getNetworkOperatorName();

        if (provider.trim().equals("") && mName.toLowerCase().equals("lge")) {
            provider = "LG U+";
        }
       
        return provider;
     }
    
    /**
     * 저장된 이미지 URL 이 있는지 검색하여, 일치하는 대상이 존재할경우
     * 그 아이템을 맨 뒤로 (저장된 순서) 재정렬 시키고 저장 경로를 돌려줍니다.
     */
    private String findSavedImagePath(String label) {
        String path = null;
        ArrayList<BannerApi> savedImages = loadSavedImages();
        
        // 저장된 이미지 목록에서 URL 이 일치하는 항목을 탐색합니다. 
        int position = -1;
        for (int i=0; i < savedImages.size(); i++) {
            if (savedImages.get(i).label.equals(label)) {
                position = i;
                break;
            }
        }
        
        // 이미 저장된 이미지일경우, 해당 이미지 목록에 대한 재정렬이 일어납니다.
        if (position >= 0) {
            BannerApi savedImage = savedImages.get(position);
            savedImages.remove(position);
            savedImages.add(savedImage);
            // 변경된 순서에 따라, 이미지 정보를 다시 저장하되, 이미지 삭제처리는 하지 않습니다.
            saveSavedImages(savedImages);
            path = savedImage.body;
        }
        
        return path;
    }
    
    /** 기기의 고유 아이디로 암호화를 위한 기기 키를 생성합니다. */
    private String getDeviceKey() {
        String commKey = getDeviceId2();
        
        if (commKey.length() < 16) {
            for (int i = commKey.length(); i < 16; i++) {
                commKey += "0";
            }
        }

        if (commKey.equals("0000000000000000")) {
            commKey = "1234123412341234";
        }
        
        return commKey;
    }
    
    /** 기기의 유니크 아이디를 불러옵니다. */
    private String getDeviceId2() {
        TelephonyManager telManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        return telManager.getDeviceId();
    }

    /** 저장된 이미지 목록을 불러옵니다. */
    private ArrayList<BannerApi> loadSavedImages() {
        ArrayList<BannerApi> savedImages = new ArrayList<BannerApi>();
        String savedImagesStr = getDecryptedPref("SavedImages");
        
        if (!savedImagesStr.equals("")) {
            String[] savedImageValues = savedImagesStr.split("\\+p\\+");
            
            for (String savedImageValueStr : savedImageValues) {
                if (!savedImageValueStr.equals("")) {
                    String[] savedImageValue = savedImageValueStr.split("\\+f\\+");
                    if (savedImageValue.length == 2) {
                        // 라벨은 이미지 URL 이며, 실제 값은 이미지 저장 파일 이름입니다.
                        savedImages.add(new BannerApi(savedImageValue[0], savedImageValue[1]));
                    }
                }
            }
            
            return savedImages;
        }
        return savedImages;
    }
    
    /**
     * 서버에 기기를 등록합니다.
     */
    public final ApiResult registerUser(int pushState) {
        ApiResult registResult = null;
        
        // 기기에서 읽은 휴대폰 번호입니다.
        String userPhoneNumber = getPhoneNumber();
        // 기기 아이디
        String deviceId = getDeviceId2();
        // 기기 제조사, 모델명 확보
        String manufacturer = Build.MANUFACTURER;
        String provider = getProviderName(manufacturer);
        String model = Build.MODEL;
        String osVer = "Android" + Build.VERSION.SDK;
        String pkgVer = "1.8";
        
        // 사용자 가입 요청을 보냅니다.
        Document doc = ApiClient.fetchDocument("http://api.shop.example/User/Register.aspx?P=" + CipherUtil.encrypt(
            "YOUR_COMM_KEY",
            "AppCP=" + appCode + "&Notify=" + Integer.toString(pushState) + 
            "&Phone=" + userPhoneNumber + "&DeviceID=" + deviceId + "&Provider=" + provider +
            "&Manufacture=" + manufacturer + "&Model=" + model + "&OS=" + osVer +
            "&Package=" + pkgVer));
        
        // 결과 문서 해석
        if (doc != null) {
            registResult = parseResponse(doc);
        }
        
        // 저장합니다.
        if (registResult != null && registResult.resultCode.equals("100")) {
            // 서버가 준 공통 키를 고정 키로 암호화하여 저장합니다.
            putPreference("CommKey", CipherUtil.encrypt(DEVICE_COMMKEY, registResult.returnValue2));
            // 등록에 사용한 휴대폰 번호를 저장합니다.
            putEncryptedPref("Phone", userPhoneNumber);
            // 앱 전용 키 값
            putEncryptedPref("AppKey", registResult.returnValue1);
            // 등록 정보
            putPreference("TTPRegister", registResult.returnValue3);
        }
        
        return registResult;
    }
    
    /**
     * 사용자 정보를 서버에 보내고, 성공하면 로컬에 저장합니다.
     */
    public final ApiResult login(String resIdFront, String resIdEnd, boolean devicePasswordFlag, String username) {
        ApiResult loginResult = null;
        
        loginResult = RecvApi.updateUser(getCommKey(), getAppKey(), appCode,
                resIdFront, resIdEnd, username);
        
        // 저장합니다.
        if (loginResult != null && loginResult.resultCode.equals("100")) {
            // 사용자 이름과 주민번호 앞자리를 저장합니다.
            if (!"".equals(resIdFront)) {
                putEncryptedPref("Name", resIdFront);
            }
            
            if (!"".equals(resIdEnd)) {
                putEncryptedPref("Jumin", resIdEnd.substring(0, 6));
            }
            
            // 서버가 돌려준 마지막 수신 시각을 저장합니다.
            putPreference("LastRecv", loginResult.returnValue1);
            
            // 수신 연락처 정보를 저장합니다.
            putEncryptedPref("UserInfo", username);
            
            // 자동 로그인 여부를 저장합니다.
            if (devicePasswordFlag == true) {
                putPreference("AutoLogin", "Y");
            } else {
                putPreference("AutoLogin", "");
            }
        }
        
        return loginResult;
    }
    
    /** AppCP 값을 불러옵니다. */
    public final String getAppCode() {
        return appCode;
    }
    
    /** 상품 이력을 더합니다. */
    public final void addItemHistory(HistoryItem item) {
        // 기존의 히스토리를 가져옵니다.
        ArrayList<HistoryItem> items = loadItemHistory();
        int sameIndex = -1;

        // 이미 기존의 목록에 같은 항목이 존재할경우
        // 해당 항목의 위치를 기록합니다.
        for (int i=0; i < items.size(); i++) {
            if (!item.itemCode.equals("") && item.itemCode.equals(items.get(i).itemCode)) {
                sameIndex = i;
            } else if (!item.itemUrl.equals("") && item.itemUrl.equals(items.get(i).itemUrl)) {
                sameIndex = i;
            }
        }
        
        // 같은 항목이 있는 경우, 기존 항목을 제거합니다. 
        if (sameIndex >= 0) {
            items.remove(sameIndex);
        }
        
        // 목록 맨 앞에 상품 이력을 추가해 줍니다.
        items.add(0, item);
        
        // 항목들을 설정에 저장합니다. 이때, 최대 20개까지만 저장합니다. 
        String savedItemCode = "";
        
        int i = 0;
        for (HistoryItem itemElmt : items) {
            if (i < 20) { // 20개 초과시에는 가산하지 않습니다. 
                savedItemCode += "-+p+-" + itemElmt.itemCode;
                savedItemCode += "-=f=-" + itemElmt.itemUrl;
                savedItemCode += "-=f=-" + itemElmt.itemName;
                savedItemCode += "-=f=-" + itemElmt.price;
                savedItemCode += "-=f=-" + itemElmt.salePrice;
                savedItemCode += "-=f=-" + itemElmt.cpName;
                savedItemCode += "-=f=-" + itemElmt.itemKey;
            }
            // 인덱스를 1 증가시킵니다.
            i++;
        }
        
        putEncryptedPref("ItemHistory", savedItemCode);
    }

    /** AppCP 값을 셋팅합니다. */
    public final void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    /** 일반적인 String 형식의 데이터를 저장합니다. */
    public final void putPreference(String prefName, String prefValue) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(prefName, prefValue);
        editor.commit();
    }
    
    /** 현재 앱의 세션 정보관리를 위한 설정 값을 저장합니다. */
    public final void saveSessionFlags(String appMode, String payFrom, String appUsePayPhone, String appUsePayCoupon) {
        // 설정을 저장하기 위해 편집 도구를 가져옵니다.
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("AppMode", appMode);
        editor.putString("PayFrom", payFrom);
        editor.putString("AppUsePayPhone", appUsePayPhone);
        editor.putString("AppUsePayCoupon", appUsePayCoupon);
        editor.commit();
    }
    
    public final void savePaymentInfo(String payParam, String payCpSeq, String payCpName, String payPrice,
                                      String itemGuideShip, String itemGuideReturn, String itemGuideService) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("PayParam", payParam);
        editor.putString("PayCPSeq", payCpSeq);
        editor.putString("PayCPName", payCpName);
        editor.putString("PayPrice", payPrice);
        
        // 배송안내, 교환반품 문의, 서비스 문의 정보는 주어진 경우에만 저장합니다. 
        if (itemGuideShip != null) {
            editor.putString("ItemGuideShip", itemGuideShip);
        }
        
        if (itemGuideReturn != null) {
            editor.putString("ItemGuideReturn", itemGuideReturn);
        }
        
        if (itemGuideService != null) {
            editor.putString("ItemGuideService", itemGuideService);
        }
        
        editor.commit();
    }
    
    /**
     * 사용자 정보를 서버에 등록합니다.
     */
    public final ApiResult registerWithDetails(String resIdFront, String resIdEnd, String username, String appPassword) {
        // 공통 키로 암호화된 값을 보냅니다.
        String commKey = getCommKey();
        Document doc = ApiClient.fetchDocument("http://api.shop.example/User/RegisterUser.aspx?A=" +
                getAppKey() + "&P=" + CipherUtil.encrypt(commKey,
                "AppCP=" + appCode + "&Name=" + resIdFront + "&Jumin=" + resIdEnd + "&Email=" + username));
        
        // 문서 해석
        ApiResult registerUserResult = null;
        if (doc != null) {
            registerUserResult = parseResponse(doc);
        }

        // 저장합니다.
        if (registerUserResult != null && registerUserResult.resultCode.equals("100")) {
            // 사용자 이름과 주민번호 앞자리를 저장합니다.
            putEncryptedPref("Name", resIdFront);
            putEncryptedPref("Jumin", resIdEnd.substring(0, 6));
            
            // 이메일을 "2" 키의 사용자 정보 쌍으로 추가해줍니다.
            addUserInfoPair("2", username);
            
            putPreference("LastRecv", registerUserResult.returnValue1);
            
            // 암호가 주어졌을 경우에만 저장합니다.
            if (!appPassword.equals("")) {
                // 현재 기기에 대한 기기설정 암호를 저장합니다.  
                savePassword(appPassword);
            }
        }
        
        return registerUserResult;
    }
    
    public final void savePaymentResult(String payMessage, String payOrderNo) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("Action", "Payment");
        editor.putString("PayResult", payMessage);
        editor.putString("PayOrderNo", payOrderNo);
        editor.commit();
    }
    
    /**
     * 앱 키가 저장되어 있는지로 등록 상태를 체크합니다.
     */
    public final boolean isRegistered() {
        String appKey = getPreference("AppKey");
        return !appKey.equals("");
    }
    
    /**
     * 사용자가 입력한 주민등록번호를 검증받습니다.
     */
    public final ApiResult verifyResidentId(String residentId, String devicePassword) {
        // 공통 키를 불러오고, 이를 기반으로 문자열을 암호화합니다.
        String commKey = getCommKey();
        Document doc = ApiClient.fetchDocument(
            "http://api.shop.example/User/RegisterAuth.aspx?A=" +
            getAppKey() + "&P=" + CipherUtil.encrypt(commKey,
            "AppCP=" + appCode + "&Jumin=" + residentId));

        // 문서를 해석하여 실제 데이터로 변환합니다.
        ApiResult registerAuthResult = null;
        if (doc != null) {
            registerAuthResult = parseResponse(doc);
        }
        
        // 성공했을 경우, 회원 이름과 주민번호 앞자리를 내부 저장소에 저장합니다.
        if (registerAuthResult != null && registerAuthResult.resultCode.equals("100")) {
            // 사용자 이름과 주민번호 앞자리를 저장합니다.
            putEncryptedPref("Name", registerAuthResult.returnValue1);
            putEncryptedPref("Jumin", residentId.substring(0, 6));
            
            // 현재 기기에 대한 기기설정 암호를 저장합니다.  
            savePassword(devicePassword);
        }
        
        return registerAuthResult;
    }
    
    /**
     * 주민등록번호 정보의 설정 여부를 판별합니다.
     */
    public final boolean hasResidentId() {
        // 만약 저장된 주민번호 값이 존재하지 않는다면,
        return !getPreference("Jumin").equals("");
    }
    
    /** 공통 저장 키를 읽습니다. */
    public final String getCommKey() {
        String commKey = getPreference("CommKey");
        
        try {
            commKey = CipherUtil.decrypt(DEVICE_COMMKEY, commKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return commKey;
    }
    
    /** 일반적인 String 형식의 데이터를 불러옵니다. */
    public final String getPreference(String prefName) {
        return preferences.getString(prefName, "");
    }
    
    /** 앱 전용의 키값을 가져옵니다. */
    public final String getAppKey() {
        String appKey = getDecryptedPref("AppKey");
        
        try {
            if (!appKey.equals("")) {
                appKey = CipherUtil.encrypt(DEVICE_COMMKEY, appKey);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return appKey;
    }
    
    /** 공통 키로 복호화된 데이터를 로컬 저장소로 부터 불러옵니다. */
    public final String getDecryptedPref(String prefName) {
        // 공통 키를 불러옵니다.
        String commKey = getCommKey();
        String result = getPreference(prefName);

        if (!commKey.equals("") && !result.equals("")) {
            try {
                result = CipherUtil.decrypt(commKey, result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        
        return result;
    }
    
    /** 기기설정 암호를 가져옵니다. */
    public final String getTtpPassword() {
        String deviceKey = getDeviceKey();
        String password = getPreference("TTPPWD");
       
        try {
            password = CipherUtil.decrypt(deviceKey, password);
            
        } catch (Exception e) {
            e.printStackTrace();
            password = null;
        }
        
        return password;
    }
    
    /** 사용자의 자녀 상태 값을 업데이트 시킵니다. */
    public final boolean updateKids(String isKids) {
        try {
            String commKey = getCommKey();
            Document doc = ApiClient.fetchDocument("http://api.shop.example/User/UpdateKids.aspx?A=" +
                                            getAppKey() +
                                            "&P=" +
                                            CipherUtil.encrypt(commKey, "Kids=" + isKids));
            
            ApiResult updateKidsResult = null;
            if (doc != null) {
                updateKidsResult = AccountManager.parseResponse(doc); // 결과를 해석합니다.
            }

            if (updateKidsResult != null && updateKidsResult.resultCode.equals("100")) {
                return true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return false;
    }
    
    public final void clearPaymentState() {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("Action", "");
        editor.putString("PayResult", "");
        editor.putString("PayOrderNo", "");
        editor.commit();
    }
    
    /** 사용자의 수신자 정보를 동기화 시킵니다. */
    public final void syncUserInfo(String currentLastRecvDt) {
        try {
            // 서버에서 사용자의 수신 정보를 가져옵니다.
            ListResult lastRecvListResult = null;
            lastRecvListResult = RecvApi.fetchRecvList(getCommKey(), getAppKey(), appCode);
            if (lastRecvListResult != null && lastRecvListResult.resultCode != null) {
                if (lastRecvListResult.resultCode.equals("100")) {
                    // 수신 정보 목록
                    ArrayList<RecvValue> lastRecvList = lastRecvListResult.values;
                    String recvValues = "";
                    
                    for (int i=0; i < lastRecvList.size(); i++) {
                        RecvValue recvValue = (RecvValue)(lastRecvList.get(i));
                        
                        recvValues += "+p+" + recvValue.key;
                        recvValues += "+f+" + recvValue.value;
                    }
                    
                    // 수신 정보를 암호화하여 저장합니다.
                    putEncryptedPref("UserInfo", recvValues);
                    putPreference("LastRecv", currentLastRecvDt);
                }
            }
            
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 이미지를 로컬 캐시에서 비트맵 객체로 로드합니다.
     * 캐시에 없으면 URL 로부터 내려받아 저장한 뒤 로드합니다.
     */
    public final Bitmap loadCachedBitmap(String imageUrl) {
        Bitmap retBitmap = null;
        
        try {
            if (imageUrl != null && !imageUrl.equals("")) {
                // 이미 저장된 이미지 경로가 있는지 탐색합니다.
                String cachedFilePath = findSavedImagePath(imageUrl);
                
                // 만약, 이미지가 캐시 저장도 안된 새로운 이미지라면 URL 로부터 해당 이미지를 다운로드 합니다.
                if (cachedFilePath == null) {
                    // 파일 이름은 현재 시각에 URL 의 확장자를 붙여 만듭니다.
                    cachedFilePath = Long.toString(System.currentTimeMillis()) +
                            ((imageUrl.lastIndexOf(".") >= 0) ?
                                    imageUrl.substring(imageUrl.lastIndexOf(".")) : "");
                    
                    // 이미지를 다운로드하여 캐시 저장합니다.
                    CommonUtil.downloadToStream(imageUrl, context.openFileOutput(cachedFilePath, Context.MODE_WORLD_READABLE));
                    addSavedImage(new BannerApi(imageUrl, cachedFilePath));
                }
                
                // 로컬에 저장된 이미지 파일을 읽어들입니다.
                retBitmap = CommonUtil.decodeBitmap(context.openFileInput(cachedFilePath));
            }       
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return retBitmap;
    }
    
    public final void clearPaymentParams() {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("PayParam", "");
        editor.putString("PayCPSeq", "");
        editor.putString("PayCPName", "");
        editor.putString("PayPrice", "");
        editor.commit();
    }
    
    /** 현재 저장된 모든 설정 값들을 초기화 합니다. */
    public final void clearAll() {
        // 설정을 초기화하기 위해 가져옵니다.
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear();
        editor.commit();
    }
    
    /** 로컬 폰에 저장된 전화번호 정보를 읽어옵니다. */
    public final String getPhoneNumber() {
        TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        String phoneNumber = tm.getLine1Number();
        
        String replaceNation = "+82";
        
        if (phoneNumber != null && phoneNumber.startsWith(replaceNation)) {
            phoneNumber = phoneNumber.replace(replaceNation, "0");
        }
        
        return phoneNumber;
    }
    
    /**
     * 기기 정보와 마지막 수신 시각을 보내는 체크인 API 호출입니다.
     */
    public final ApiResult checkIn() {
        // 기기 제조사, 모델명 확보합니다.
        String manufacturer = Build.MANUFACTURER;
        String provider = getProviderName(manufacturer);
        String model = Build.MODEL;
        String osVer = "Android" + Build.VERSION.SDK;
        String pkgVer = "1.8";
        
        String lastRecvDT = getPreference("LastRecv");
        
        // 저장된 휴대폰번호가 없다면 저장합니다.
        if (getPreference("Phone").equals("")) {
            putEncryptedPref("Phone", getPhoneNumber());
        }
        
        String commKey = getCommKey();
        Document doc = ApiClient.fetchDocument("http://api.shop.example/User/CheckIn.aspx?A=" +
                getAppKey() + "&P=" + CipherUtil.encrypt(commKey,
                "AppCP=" + appCode + "&Provider=" + provider + "&Manufacture=" + manufacturer + 
                "&Model=" + model + "&OS=" + osVer + "&Package=" + pkgVer + "&LastRecvDT=" + lastRecvDT));
        
        ApiResult checkInResult = null;
        if (doc != null) {
            checkInResult = AccountManager.parseResponse(doc);
        }
        
        return checkInResult;
    }
    
    /** 서버에서 자녀 상태 값을 받아 저장합니다. */
    public final void checkKidsStatus() {
        String osVer = "Android" + Build.VERSION.SDK;
        String pkgVer = "1.8";
        
        String commKey = getCommKey();
        Document doc = ApiClient.fetchDocument("http://api.shop.example/User/CheckInBS.aspx?A=" +
                getAppKey() + "&P=" + CipherUtil.encrypt(commKey,
                "AppCP=" + appCode + "&OS=" + osVer + "&Package=" + pkgVer));
        
        ApiResult checkInResult = null;
        if (doc != null) {
            checkInResult = AccountManager.parseResponse(doc);
        }
        
        if (checkInResult != null && checkInResult.resultCode.equals("100")) {
            putPreference("Kids", checkInResult.returnValue1.equals("1") ? "Y" : "N");
        }
    }
    
    /**
     * '-f-' 로 구분된 형식의 사용자 정보를 변환해 다시 저장한 뒤,
     * 저장된 사용자 정보를 서버에 업로드 합니다.
     */
    public final ApiResult uploadUserInfo() {
        ApiResult userInfoResult = null;
        
        // 데이터 포맷 변환
        ReceiverList userInfo = new ReceiverList();
        ArrayList<RecvValue> values = new ArrayList<RecvValue>();
        String userInfoText = getDecryptedPref("UserInfo");
        if (!userInfoText.equals("")) {
            String[] userInfoChunks = userInfoText.split("\\+p\\+");
            
            for (String userInfoChunkStr : userInfoChunks) {
                if (!userInfoChunkStr.equals("")) {
                    // '-f-' 로 구분된 세 조각 중 뒤의 두 조각이 키와 밸류입니다.
                    String[] userInfoChunk = userInfoChunkStr.split("\\-f\\-");
                    
                    if (userInfoChunk.length == 3) {
                        values.add(new RecvValue(userInfoChunk[1], userInfoChunk[2]));
                    }
                }
            }
            
            userInfo.values = values;
        }
        
        // 변환된 사용자 정보를 다시 저장합니다.
        saveUserInfo(userInfo);

        String username = getDecryptedPref("UserInfo");
        userInfoResult = RecvApi.updateUser(getCommKey(), getAppKey(), appCode, "", "", username);
        
        // 만약 수신 정보를 정상적으로 전송했다면,
        if (userInfoResult != null && userInfoResult.resultCode.equals("100")) {
            // 서버가 돌려준 마지막 수신 시각을 반영합니다.
            putPreference("LastRecv", userInfoResult.returnValue1);
        }
        
        return userInfoResult;
    }
    
    public final ReceiverList loadUserInfo() {
        ReceiverList retUserInfo = new ReceiverList();
        ArrayList<RecvValue> userInfos = new ArrayList<RecvValue>();
        
        String userInfoStr = getDecryptedPref("UserInfo");
        
        if (!userInfoStr.equals("")) {
            String[] userInfoStrArray = userInfoStr.split("\\+p\\+");
            
            for (String eachUserInfoStr : userInfoStrArray) {
                if (!eachUserInfoStr.equals("")) {
                    String[] eachKeyValue = eachUserInfoStr.split("\\+f\\+");
                    // 키와 밸류 두개로 이루어진 항목만 받아들입니다.
                    if (eachKeyValue.length == 2) {
                        userInfos.add(new RecvValue(eachKeyValue[0], eachKeyValue[1]));
                    }
                }
            }
            
            retUserInfo.values = userInfos;
            return retUserInfo;
        }
        return retUserInfo;
    }
    
    /** 저장된 이미지가 20개를 넘으면 오래된 것부터 지웁니다. */
    public final void trimSavedImages() {
        ArrayList<BannerApi> savedImages = loadSavedImages();
        // 사용자 이미지 저장 목록이 20개 초과되었을 때 LRU 의 개념으로 갱신합니다.
        if (savedImages.size() > 20) {
            // 초과 목록 만큼 반복해서 정리합니다.
            while (savedImages.size() > 20) {
                // 맨 앞에서부터 순차적으로 수거합니다. (가장 오래 사용하지 않은 이미지)
                File localFile = new File(context.getFilesDir(), savedImages.get(0).body);
                if (localFile.exists()) {
                    localFile.delete();
                }
                savedImages.remove(0);
            }
            
            saveSavedImages(savedImages);
        }
    }
    
    /** 저장된 상품/상점에 대한 이력을 불러옵니다. */
    public final ArrayList<HistoryItem> loadItemHistory() {
        ArrayList<HistoryItem> items = new ArrayList<HistoryItem>();
        String savedItemHistoryStr = getDecryptedPref("ItemHistory");
        
        if (!savedItemHistoryStr.equals("")) {
            String[] savedItemHistoryArray = savedItemHistoryStr.split("\\-\\+p\\+\\-");
            
            for (String itemHistoryStr : savedItemHistoryArray) {
                if (!itemHistoryStr.equals("")) {
                    String[] itemValues = itemHistoryStr.split("\\-\\=f\\=\\-");
                    // 구성된 데이터의 길이가 7이 아닐 경우에는 건너뛴다. (구성 오류)
                    if (itemValues.length == 7) {
                        items.add(new HistoryItem(itemValues[0], itemValues[1], itemValues[2], itemValues[3], itemValues[4], itemValues[5], itemValues[6]));
                    }
                }
            }
            
            return items;
        }
        return items;
    }
}
