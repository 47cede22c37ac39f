/*
 * Dispatches message codes posted to the item-history screen's handler, starting background loader
 * threads and applying their results to the screen's views on the thread that owns this handler.
 * Code 10 starts the list load, and its success (11) shows the list and then queues 20 to fetch
 * images. Each fetched image arrives as 21, with its position in arg1 and the bitmap in obj. Codes
 * 90, 91 and 92 put an error text into the empty view and show it, and 1 shows the loading state.
 */
package com.ralbetor.ttp.view;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

final class ItemHistoryHandler extends Handler {

    /**
     * The screen whose fields and views every case reads and updates.
     */
    private TTPActItemHistory history;

    ItemHistoryHandler(TTPActItemHistory history) {
        super();
        this.history = history;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 10:
                new ItemHistoryLoadThread(history).start();
                break;
            case 20:
                new ItemHistoryImageThread(history).start();
                break;
            case 21:
                ImageView imageView =
                        (ImageView) history.itemImages.get(msg.arg1);
                if (imageView != null) {
                    imageView.setImageBitmap((Bitmap) msg.obj);
                }
                break;
            case 11:
                TTPActItemHistory.showHistoryList(history);
                // Images are requested only after the list views exist, because case 21 looks them
                // up in itemImages.
                history.handler.sendEmptyMessage(20);
                break;
            case 92:
                history.emptyMessage.setText(
                        history.cTTPView.getStringByName("ttp_msg_error_no_data"));
                history.showEmpty();
                break;
            case 90:
                history.emptyMessage.setText(
                        history.cTTPView.getStringByName("ttp_msg_error_data"));
                history.showEmpty();
                break;
            case 91:
                history.emptyMessage.setText(
                        history.cTTPView.getStringByName("ttp_msg_error_set_data"));
                history.showEmpty();
                break;
            case 1:
                history.showLoading();
                break;
        }
    }
}
