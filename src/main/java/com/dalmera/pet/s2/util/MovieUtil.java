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

public class MovieUtil {
	// 解密影片並存到內部儲存
	public static String openMovie(String movie, Context c) {
		String moviePath = c.getString(R.string.movie_root_path) + c.getString(R.string.movie_app_path)
			+ c.getString(R.string.movie_ver_path);
		try {
			InputStream in = new FileInputStream(moviePath + movie + ".mp4.rox");
			OutputStream out = c.openFileOutput(movie + ".mp4", Context.MODE_WORLD_READABLE);
			byte[] buffer = new byte[1024];
			int read;
			while ((read = in.read(buffer)) > 0) {
				buffer = Crypto.decrypt(ByteBuffer.wrap(buffer));
				out.write(buffer, 0, read);
			}
			in.close();
			out.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return getSavePath(movie, c);
	}

	// 取得影片儲存路徑
	public static String getSavePath(String movie, Context context) {
		return context.getFilesDir().getAbsolutePath() + "/" + movie + ".mp4";
	}

	// 刪除所有暫存影片
	public static void deleteLastFile(Context context) {
		for (String name : context.fileList()) {
			if (name.endsWith(".mp4"))
				context.deleteFile(name);
		}
	}
}
