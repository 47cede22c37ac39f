package com.ralbetor.ttp.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLEncoder;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 일반 유틸리티 클래스로서 독립적으로 호출되는 다수의 유틸리티 기능을 제공합니다.
 * */
public final class CommonUtil {
    /**
     * 파일 입력 스트림을 통해 비트맵 객체를 획득합니다.
     * */
    public static Bitmap decodeBitmap(FileInputStream fis) {
        Bitmap bmp = null;
        
        try {
            bmp = BitmapFactory.decodeStream(fis);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        
        return bmp;
    }

    /**
     * 이미지 URL 로 부터, 실제 비트맵 객체를 획득합니다.
     */
    public static Bitmap downloadBitmap(String url) {
        // 입수 데이터 처리용 변수입니다.
        Bitmap bmp = null;
        
        // 입력된 URL 로부터 실제 파일을 입수합니다.
        HttpClient httpclient = new DefaultHttpClient();
        try {
            URL bitmapUrl = new URL(url);
            HttpGet httpRequest = new HttpGet(bitmapUrl.toURI());
            
            HttpResponse response = httpclient.execute(httpRequest);
            HttpEntity entity = response.getEntity();
            BufferedHttpEntity bufEntity = new BufferedHttpEntity(entity);
            InputStream is = bufEntity.getContent();

            // InputStream 으로 부터 Bitmap 을 생성합니다.
            bmp = BitmapFactory.decodeStream(is);
            return bmp;
        } catch (URISyntaxException e) {
            e.printStackTrace();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            httpclient.getConnectionManager().shutdown();
        }
        
        return null;
    }
    
    /** 원화 형식으로 자리 구분자를 넣습니다. ex) 10,000 */
    public static String formatWon(int value) {
        try {
            return String.format("%,d 원", value);
        } catch (NumberFormatException e) {
            return null;
        }
    }
    
    /**
     * URL 로 부터 받은 내용을 파일 출력 스트림에 저장합니다.
     */
    public static boolean downloadToStream(String url, FileOutputStream fos) {
        // 입력된 URL 로부터 실제 파일을 입수합니다.
        HttpClient httpclient = new DefaultHttpClient();
        try {
            URL bitmapUrl = new URL(url);
            HttpGet httpRequest = new HttpGet(bitmapUrl.toURI());
            HttpResponse response = httpclient.execute(httpRequest);
            if (response.getStatusLine().getStatusCode() >= 400) {
                return false;
            }
            HttpEntity entity = response.getEntity();
            BufferedHttpEntity bufEntity = new BufferedHttpEntity(entity);

            // 응답 내용을 읽을 입력 스트림과, 파일에 쓸 출력 스트림을 준비합니다.
            BufferedInputStream bis = new BufferedInputStream(bufEntity.getContent(), 10 * 1024);
            BufferedOutputStream bos = new BufferedOutputStream(fos);
            
            // 읽은 데이터를 그대로 출력합니다.
            int readByte = 0;
            byte[] buffer = new byte[32 * 1024];
            
            while (true) {
                readByte = bis.read(buffer);
                if (readByte <= 0) {
                    break;
                }
                bos.write(buffer, 0, readByte);
            }
            
            bis.close();
            bos.close();
            
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            httpclient.getConnectionManager().shutdown();
        }
    }
    
    /** UTF8 형식으로 지정된 값에 대한 URL 형식 값을 설정합니다. */
    public static String urlEncode(String value) {
        try {
            value = URLEncoder.encode(value, "UTF8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return value;
    }
    
    /** 원화 표시를 붙이고 1000단위 구분자를 붙입니다. */
    public static String formatWonString(String value) {
        try {
            if (value == null) {
                return "0 원";
            } else {
                return String.format("%,d 원", Integer.parseInt(value));
            }
        } catch (NumberFormatException e) {
            return "0 원";
        }
    }
    
    /** 문자열 형식이 실제 숫자 데이터인지의 여부를 판단합니다. */
    public static boolean isNumeric(String value) {
        boolean isNumeric = true;

        if (value != null) {
            try {
                Long.parseLong(value);
            } catch (NumberFormatException e){
                isNumeric = false;
            }
        } else {
            isNumeric = false;
        }

        return isNumeric;
    }
    
    /** 안전한 사용자 데이터인지의 여부를 판단합니다. */
    public static boolean isSafeString(String value) {
        if (value != null &&
            (value.indexOf("|") < 0 && value.indexOf("^") < 0 &&
             value.indexOf("$") < 0 && value.indexOf("*") < 0 &&
             value.indexOf("=") < 0)) {
            return true;
        }
        return false;
    }
    
    /** 주민등록번호의 진위여부를 판별합니다. */
    public static boolean isValidResidentId(String residentIdStr) {
        if (residentIdStr != null) {
            try {
                // 합계를 구하기 위해, 개별적인 주민번호를 별도로 분리합니다.
                int[] residentIds = new int[13];
                
                for (int i=0; i < 13; i++) {
                    residentIds[i] = Integer.parseInt(residentIdStr.substring(i, i+1));
                }
                
                // 나머지를 구하기 위한 체크코드를 계산합니다.
                int checkCode = (11 - (((residentIds[0] * 2) + (residentIds[1] * 3) + 
                                             (residentIds[2] * 4) + (residentIds[3] * 5) +
                                             (residentIds[4] * 6) + (residentIds[5] * 7) +
                                             (residentIds[6] * 8) + (residentIds[7] * 9) + 
                                             (residentIds[8] * 2) + (residentIds[9] * 3) +
                                             (residentIds[10] * 4) + (residentIds[11] * 5)) % 11));
                
                // 마지막 자리에 대해, 지정된 체크 코드를 계산합니다.
                if (checkCode > 9) {
                    checkCode = checkCode % 10;
                }
                
                // 만약, 마지막 자리에 대해 계산된 체크 코드가 주민번호 번호값과 일치할 경우,
                // 해당 주민번호는 유효한 주민번호입니다.
                if (checkCode == residentIds[12]) {
                    return true;
                }
                
            } catch (Exception e) {
                return false;
            }
        }
        
        return false;
    }
}
