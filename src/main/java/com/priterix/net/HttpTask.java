/*
 * Runs HTTP requests off the UI thread. For each HttpTaskObject, its URL and optional form pairs
 * go to the static request. The Message that comes back is published and forwarded to the complete
 * handler, one per object, in order. request catches exceptions itself, so it can also be called
 * directly.
 */
package com.priterix.net;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.priterix.DebugConfig;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class HttpTask extends AsyncTask<HttpTaskObject, Message, Void>
{
  private Handler completeHandler;

  public void setCompleteHandler(Handler completeHandler)
  {
    this.completeHandler = completeHandler;
  }

  // data == null: GET, else POST of the pairs as a form. arg1 1 = ok, 0 = failed; obj is the body, "" on failure
  public static Message request(String url, List<BasicNameValuePair> data)
  {
    Message msg = new Message();
    msg.obj = "";
    HttpURLConnection conn = null;
    try
    {
      conn = (HttpURLConnection) new URL(url).openConnection();
      // Connect and read waits are each capped at 10 seconds, so a stalled server ends in the
      // catch and a failed message is returned.
      conn.setConnectTimeout(10000);
      conn.setReadTimeout(10000);
      if (data != null)
      {
        StringBuilder form = new StringBuilder();
        for (BasicNameValuePair pair : data)
        {
          if (form.length() > 0)
            form.append('&');
          // Both sides of each pair are UTF-8 URL-encoded and joined with '&'. For example, (q, "a
          // b") and (n, "1") give q=a+b&n=1.
          form.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=').append(URLEncoder.encode(pair.getValue(), "UTF-8"));
        }
        // Enabling output makes HttpURLConnection send the form as a POST body.
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        OutputStream out = conn.getOutputStream();
        out.write(form.toString().getBytes("UTF-8"));
        out.close();
      }
      InputStream in = conn.getInputStream();
      ByteArrayOutputStream body = new ByteArrayOutputStream();
      byte[] buffer = new byte[4096];
      int read;
      while ((read = in.read(buffer)) != -1)
        body.write(buffer, 0, read);
      in.close();
      msg.obj = body.toString("UTF-8");
      // arg1 is set only after the whole body has been read, so a failure part way through leaves
      // the default 0.
      msg.arg1 = 1;
    }
    catch (Exception e)
    {
      Log.e("PRITERIX", "HttpTask " + url + " : " + e);
    }
    finally
    {
      if (conn != null)
        conn.disconnect();
    }
    if (DebugConfig.HTTP)
      Log.d("PRITERIX", "HttpTask " + url + " : " + msg.obj);
    return msg;
  }

  @Override
  protected Void doInBackground(HttpTaskObject... objects)
  {
    for (HttpTaskObject object : objects)
      publishProgress(request(object.getUrl(), object.getData()));
    return null;
  }

  @Override
  protected void onProgressUpdate(Message... values)
  {
    // If no handler was set, results are dropped without notice.
    if (completeHandler != null)
      completeHandler.sendMessage(values[0]);
  }
}
