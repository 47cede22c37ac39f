package com.dalmera.pet.s2.other;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

// shares a link through KakaoTalk's kakaolink:// scheme
public class KakaoLink {
	private static final String KAKAOLINK_URL = "kakaolink://sendurl";

	private final Context context;

	private KakaoLink(Context context) {
		this.context = context;
	}

	public static KakaoLink getLink(Context context) {
		return new KakaoLink(context);
	}

	/**
	 * True when at least one activity handles ACTION_SEND for the kakaolink URI. If openKakaoLink
	 * is called while this is false, startActivity throws ActivityNotFoundException.
	 */
	public boolean isAvailableIntent() {
		Intent intent = new Intent(Intent.ACTION_SEND, Uri.parse(KAKAOLINK_URL));
		return !context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
	}

	public void openKakaoLink(Activity activity, String url, String message, String appId, String appVer, String appName,
			String encoding) throws UnsupportedEncodingException {
		// Each of the five values is URL-encoded with the given charset name, so an unknown name
		// throws before anything is launched. For example, message "hi there" becomes
		// msg=hi+there.
		String uri = KAKAOLINK_URL
			+ "?msg=" + URLEncoder.encode(message, encoding)
			+ "&url=" + URLEncoder.encode(url, encoding)
			+ "&appid=" + URLEncoder.encode(appId, encoding)
			+ "&appver=" + URLEncoder.encode(appVer, encoding)
			+ "&appname=" + URLEncoder.encode(appName, encoding);
		activity.startActivity(new Intent(Intent.ACTION_SEND, Uri.parse(uri)));
	}
}
