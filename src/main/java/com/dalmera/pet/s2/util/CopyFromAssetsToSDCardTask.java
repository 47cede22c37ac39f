/*
 * Copies asset files on a background thread into a directory on external storage, reporting each
 * file and the final outcome to a Handler. The first argument names the asset folder and the
 * remaining arguments name the files to copy. setProgressHandler must be called before execute,
 * because onProgressUpdate and onPostExecute both send messages to that handler. stop() can be
 * called from another thread. The volatile flag is checked after each buffer and before each file.
 */
package com.dalmera.pet.s2.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.priterix.util.IOUtil;
import com.priterix.util.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 得到影片檔案並且儲存在SD上面
 * 
 */
public class CopyFromAssetsToSDCardTask extends AsyncTask<String, Integer, Boolean> {
	private Context context;
	/**
	 * Set by stop() and read on the worker thread, so it is volatile.
	 */
	private volatile boolean stop = false;
	private Handler progressHandler;

	public CopyFromAssetsToSDCardTask(Context context) {
		this.context = context;
	}

	/**
	 * Streams in 1024-byte chunks until end of input. A stop request ends the copy early, which
	 * leaves a truncated file.
	 */
	private void copyFile(InputStream is, OutputStream out) throws IOException {
		byte[] buffer = new byte[1024];
		int read;
		while ((read = is.read(buffer)) != -1) {
			out.write(buffer, 0, read);
			if (stop) {
				break;
			}
		}
	}

	@Override
	protected Boolean doInBackground(String... arg0) {
		AssetManager assetManager = context.getAssets();
		// Starts at 1 because arg0[0] is the asset folder. For example, {"movies", "a.mp4"} opens
		// "movies/a.mp4" and writes the path plus "a.mp4".
		for (int i = 1; i < arg0.length && !stop; i++) {
			InputStream is = null;
			OutputStream out = null;
			try {
				is = assetManager.open(arg0[0] + "/" + arg0[i]);
				// The three resource strings are joined without separators, so they must carry
				// their own slashes.
				String path = context.getString(R.string.movie_root_path) + context.getString(R.string.movie_app_path)
					+ context.getString(R.string.movie_ver_path);
				File f = new File(path);
				if (!f.isDirectory()) {
					f.mkdirs();
				}
				out = new FileOutputStream(path + arg0[i]);
				this.copyFile(is, out);
				is.close();
				out.flush();
				out.close();
			} catch (Exception e) {
				Log.e("tag", e.getMessage());
			} finally {
				IOUtil.closeQuietly(is);
				IOUtil.closeQuietly(out);
			}
			this.publishProgress(1);
		}

		if (stop) {
			return false;
		}

		return true;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		// A result of 1 means every file was attempted. A result of 0 means stop() was called. A
		// handler can tell the 0 result from progress messages because arg1 is 0 here.
		Message msg = new Message();
		if (result) {
			msg.what = 1;
		} else {
			msg.what = 0;
		}
		this.progressHandler.sendMessage(msg);
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
		Message msg = new Message();
		msg.what = 0;
		// Always 1, so the handler counts one message per attempted file.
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
