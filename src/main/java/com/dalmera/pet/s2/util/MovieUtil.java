/*
 * Decrypts a named movie from a folder built from string resources into app-private storage and
 * returns the path where it is saved. It can also clear every saved .mp4 from that storage.
 */
package com.dalmera.pet.s2.util;

import android.content.Context;

import com.priterix.util.R;

public class MovieUtil {
	// 解密影片並存到內部儲存
	public static String openMovie(String movie, Context c) {
		String moviePath = c.getString(R.string.movie_root_path) + c.getString(R.string.movie_app_path)
			+ c.getString(R.string.movie_ver_path);
		ImageUtil.decrypt(moviePath + movie + ".mp4.rox", movie + ".mp4", c);
		return getSavePath(movie, c);
	}

	// 取得影片儲存路徑
	public static String getSavePath(String movie, Context context) {
		return context.getFilesDir().getAbsolutePath() + "/" + movie + ".mp4";
	}

	// 刪除所有暫存影片
	public static void deleteLastFile(Context context) {
		// Only names ending in .mp4 in the files directory are deleted; other private files stay.
		for (String name : context.fileList()) {
			if (name.endsWith(".mp4"))
				context.deleteFile(name);
		}
	}
}
