/*
 * Acts on a tap on the notice banner, using the notice currently shown at index resultCode, which
 * the main handler's rotation advances.
 */
package com.ralbetor.ttp.view;

import android.content.Intent;
import android.view.View;
import com.ralbetor.ttp.data.NoticeEntry;

final class MainNoticeClickListener implements View.OnClickListener {

    private TTPActMain main;

    MainNoticeClickListener(TTPActMain main) {
        this.main = main;
    }

    @Override
    public final void onClick(View v) {
        NoticeEntry entry = (NoticeEntry) main.itemBoxData.notices
                .get(main.resultCode);
        // Kind 1 opens the notice web page with a localized title. Kind 2 launches an item by
        // sequence ("SEQ") or by URL ("URL"), both with source "4". Any other kind or link type
        // does nothing.
        if (entry.kind == 1) {
            Intent myIntent = main.cTTPView.GetIntent(16);
            myIntent.putExtra("WebTitle",
                    main.getString(main.cTTPView.getStringId("ttp_title_notice")));
            myIntent.putExtra("WebUrl", "http://m.shop.example/App/Notice.aspx");
            main.startActivity(myIntent);
        } else if (entry.kind == 2) {
            if (entry.linkType.equals("SEQ")) {
                main.launchItem("4", "Item", entry.linkValue);
            } else if (entry.linkType.equals("URL")) {
                main.launchItem("4", "Url", entry.linkValue);
            }
        }
    }
}
