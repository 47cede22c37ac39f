/*
 * Fetches the text and image banners for the main screen on a background thread. It stores them in
 * the screen's itemBoxData and itemListData and sends 11 once both are present, so the handler
 * builds the list.
 */
package com.ralbetor.ttp.view;

import com.ralbetor.ttp.api.BannerApi;

final class MainLoadThread extends Thread {

    private TTPActMain main;

    public MainLoadThread(TTPActMain main) {
        super();
        this.main = main;
    }

    @Override
    public final void run() {
        try {
            main.itemBoxData = BannerApi.fetchTextBanners(
                    main.ttpCore.getCommKey(),
                    main.ttpCore.getAppKey(),
                    main.ttpCore.getAppCode());
            main.itemListData = BannerApi.fetchImageBanners(
                    main.ttpCore.getCommKey(),
                    main.ttpCore.getAppKey(),
                    main.ttpCore.getAppCode());
            // If back was pressed by the time both fetches finish, no message is sent to the
            // closing screen.
            if (main.backPressed) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An exception or a null from either fetch leaves that field null, and then 11 is not
        // sent.
        if (main.itemListData != null && main.itemBoxData != null) {
            main.handler.sendEmptyMessage(11);
        }
    }
}
