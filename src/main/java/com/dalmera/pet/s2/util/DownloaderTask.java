/*
 * Downloads the files named in the arguments from one fixed movie URL on a background thread and
 * reports to a Handler. That Handler must be set with setProgressHandler before the task runs.
 * stop() sets a flag that is checked between files and between buffer reads. A file that fails is
 * logged and the loop goes on to the next name, so the result depends only on that flag.
 */
package com.dalmera.pet.s2.util;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.priterix.util.IOUtil;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 從影片伺服器下載影片檔案到SD上面: arg0[0] 是資料夾, 其餘是檔名
 * 進度: what 0, arg1 = 上次之後的位元組數; 完成: what 1 (中途停止則 what 0)
 */
public class DownloaderTask extends AsyncTask<String, Integer, Boolean> {
	private static final String MOVIE_URL = "http://app.game-server.example/pet2/movie/";

	private boolean stop = false;
	private Handler progressHandler;

	@Override
	protected Boolean doInBackground(String... arg0) {
		// Index 0 is the folder, so file names start at 1. The folder is joined directly to each
		// name, so it needs its own trailing separator.
		for (int i = 1; i < arg0.length && !stop; i++) {
			HttpURLConnection conn = null;
			InputStream is = null;
			OutputStream out = null;
			try {
				conn = (HttpURLConnection) new URL(MOVIE_URL + arg0[i]).openConnection();
				is = conn.getInputStream();
				out = new FileOutputStream(arg0[0] + arg0[i]);
				byte[] buffer = new byte[8192];
				int read;
				while (!stop && (read = is.read(buffer)) != -1) {
					out.write(buffer, 0, read);
					// Each report carries only this chunk's byte count, at most 8192, so the
					// handler must add them up to get a total.
					this.publishProgress(read);
				}
				is.close();
				out.close();
			} catch (Exception e) {
				Log.e("PRITERIX", "download " + arg0[i] + " : " + e);
			} finally {
				IOUtil.closeQuietly(is);
				IOUtil.closeQuietly(out);
				if (conn != null) {
					conn.disconnect();
				}
			}
		}

		return !stop;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		Message msg = new Message();
		msg.what = result ? 1 : 0;
		this.progressHandler.sendMessage(msg);
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		Message msg = new Message();
		msg.what = 0;
		msg.arg1 = values[0];
		this.progressHandler.sendMessage(msg);
	}

	public void setProgressHandler(Handler progressHandler) {
		this.progressHandler = progressHandler;
	}

	public void stop() {
		stop = true;
	}
}
