/*
 * Decrypts an encrypted JPEG from the external movie directory into app-private storage and
 * returns the path of the plain copy. deleteLastFile later removes those copies by the same
 * numbers.
 */
package com.dalmera.pet.s2.util;

import android.content.Context;

import com.dalmera.pet.s1.crypto.Crypto;
import com.priterix.util.R;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;

public class ImageUtil {
	// 解密圖片並存到內部儲存
	public static String openImage(String num, Context c) {
		String sdCardRoot = c.getString(R.string.movie_root_path);
		String apppath = c.getString(R.string.movie_app_path);
		String verpath = c.getString(R.string.movie_ver_path);
		String imgPath = sdCardRoot + apppath + verpath;
		// For num "12", this reads the directory path plus "12.JPG.rox" and writes "12.JPG" under
		// getFilesDir().
		decrypt(imgPath + num + ".JPG.rox", num + ".JPG", c);
		return getSavePath(num, c);
	}

	// 解密檔案並存到內部儲存
	static void decrypt(String source, String target, Context c) {
		InputStream in = null;
		OutputStream out = null;
		try {
			in = new FileInputStream(source);
			// openFileOutput places the target in getFilesDir(), which matches getSavePath.
			out = c.openFileOutput(target, Context.MODE_WORLD_READABLE);
			byte[] buffer = new byte[1024];
			int read;
			// Each chunk is passed through Crypto.decrypt, and only the first read bytes of the
			// result are written. Errors are printed only, so the returned path may name a missing
			// or partial file.
			while ((read = in.read(buffer)) > 0) {
				buffer = Crypto.decrypt(ByteBuffer.wrap(buffer));
				out.write(buffer, 0, read);
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (in != null) in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				if (out != null) out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	// 取得圖片儲存路徑
	public static String getSavePath(String name, Context context) {
		// Callers pass the bare number; ".JPG" is appended here, as in decrypt.
		return context.getFilesDir().getAbsolutePath() + "/" + name + ".JPG";
	}

	// 刪除暫存圖片
	public static void deleteLastFile(Context context, ArrayList<String> elements) {
		int size = elements.size();
		for (int i = 0; i < size; i++) {
			// Deletes by the same name decrypt used, inside app-private storage.
			context.deleteFile(elements.get(i) + ".JPG");
		}
	}
}
