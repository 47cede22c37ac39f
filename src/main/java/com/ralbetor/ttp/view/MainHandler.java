/*
 * Drives the main screen from messages posted by its threads and listeners, running UI work on the
 * handler's thread. Startup goes through 75, which loads everything or jumps straight to 79 when
 * launchReady is set. Code 79 opens any pending launch item, then builds the menus and requests
 * banners with 10. Code 10 runs MainLoadThread only when banner data is missing, 11 shows the list
 * and queues 20 for images, and each image then arrives as 21. Code 32 rotates the notice text, 31
 * asks the user to update, 93 toasts and closes, and 1 and 2 show and dismiss the progress dialog.
 */
package com.ralbetor.ttp.view;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.Toast;
import com.ralbetor.ttp.data.NoticeEntry;

final class MainHandler extends Handler {

    /**
     * The screen whose fields are shared with the loader threads and listeners created here.
     */
    TTPActMain main;

    MainHandler(TTPActMain main) {
        super();
        this.main = main;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                main.progressDialog = ProgressDialog.show(main, null,
                        main.launchParamB, true, true,
                        new MainProgressCancelListener(this));
                break;
            case 2:
                main.progressDialog.dismiss();
                break;
            case 10:
                // Skips reloading when both banner sets are already held.
                if (main.itemListData == null || main.itemBoxData == null) {
                    new MainLoadThread(main).start();
                }
                break;
            case 20:
                new MainImageLoadThread(main).start();
                break;
            case 21:
                // arg1 is an image position in itemImages, and a position with no view ignores the
                // bitmap.
                ImageView imageView = (ImageView) main.itemImages.get(msg.arg1);
                if (imageView != null) {
                    imageView.setImageBitmap((Bitmap) msg.obj);
                }
                break;
            case 11:
                TTPActMain.showItemList(main);
                main.handler.sendEmptyMessage(20);
                break;
            case 31:
                new AlertDialog.Builder(main)
                        .setTitle(main.cTTPView.getStringId("ttp_title_udpate"))
                        .setCancelable(false)
                        .setMessage(main.cTTPView.getStringId("ttp_msg_update"))
                        .setPositiveButton(main.cTTPView.getStringId("ttp_btn_update"),
                                new UpdateConfirmListener(this))
                        .setNegativeButton(main.cTTPView.getStringId("ttp_btn_cancel"),
                                new UpdateCancelListener(this))
                        .show();
                break;
            case 75:
                if (main.launchReady) {
                    main.handler.sendEmptyMessage(79);
                } else {
                    new MainLoadAllThread(main).start();
                }
                break;
            case 32:
                // Rotates the notice banner every three seconds
                main.resultCode++;
                if (main.resultCode >= main.itemBoxData.notices.size()) {
                    main.resultCode = 0;
                }
                NoticeEntry entry = (NoticeEntry) main.itemBoxData.notices
                        .get(main.resultCode);
                main.bannerText.setText(entry.text);
                // A single notice is shown once and no further 32 is scheduled.
                if (main.itemBoxData.notices.size() > 1) {
                    main.handler.sendEmptyMessageDelayed(32, 3000);
                }
                break;
            case 79:
                // A launch needs both a type and a value; launchFrom is passed through as is.
                if (main.launchType != null && main.paramValue != null) {
                    main.launchItem(
                            main.launchFrom, main.launchType, main.paramValue);
                }
                // When finishAfterResult is set, the menus and banners are not loaded.
                if (!main.finishAfterResult) {
                    TTPActMain.initMenuViews(main);
                    main.handler.sendEmptyMessage(10);
                }
                break;
            case 93:
                Toast.makeText(main.getApplicationContext(),
                        main.launchParamA, Toast.LENGTH_SHORT).show();
                main.finish();
                break;
            case 80:
                new MainRefreshThread(main).start();
                break;
        }
    }
}
