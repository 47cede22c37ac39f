package com.dalmera.pet.s2.base;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.util.Log;

import com.dalmera.pet.s2.config.DomainConfig;
import com.dalmera.pet.s2.data.UserData;
import com.dalmera.pet.s2.net.InvoicePreTaskObject;
import com.dalmera.pet.s2.view.popup.DialogLanding;
import com.priterix.net.HttpTask;
import com.tnkfactory.ad.TnkSession;

public class BaseActivity extends Activity
{
	// blocking fetch of url: obj is the body ("" on failure), arg1 0 on failure
	public Message SyncHttp(String url)
	{
		return HttpTask.request(url, null);
	}

	// sent before each in-app purchase; the answer is not used
	public void invoicePreSend(String content)
	{
		new HttpTask().execute(new InvoicePreTaskObject("http://app.game-server.example", UserData.getUserIdx(this), content));
	}

	public void openOtherApps(String packageName)
	{
		Intent intent = getPackageManager().getLaunchIntentForPackage(packageName);
		if (intent == null)
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
		try
		{
			startActivity(intent);
		}
		catch (ActivityNotFoundException e)
		{
			Log.e("PRITERIX", "openOtherApps : " + e);
		}
	}

	// free hearts: the offerwall's points are withdrawn on the main screen at the next start
	public void showOfferwall(Context context)
	{
		TnkSession.showAdList(context);
	}

	// back on the main screen: the landing popup, whose close button leaves the game
	public void showPopupLanding()
	{
		DialogLanding dialog = new DialogLanding(this);
		dialog.setCloseButton(new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
				finish();
			}
		});
		dialog.setDownloadItButton(new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
				openOtherApps(DomainConfig.PACKAGENAME_PET2());
			}
		});
		dialog.show();
	}
}
