/*
 * The app implements this to give library screens their resources, views, menus, intents and
 * payment. Every lookup by name, including ResourceLoader's two, forwards through default methods
 * to five raw methods: getStringRes, getIdRes, getLayoutRes, getDrawableRes and getString2. Those
 * five are the ones an implementation must supply. The other abstract methods build list rows,
 * option and address views, dialogs and menus, and supply intents.
 */
package com.ralbetor.ttp.core;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.ralbetor.ttp.api.HistoryItem;
import com.ralbetor.ttp.data.Banner;
import com.ralbetor.ttp.data.CouponItem;
import com.ralbetor.ttp.data.ItemOption;
import com.ralbetor.ttp.data.ItemRecvField;
import com.ralbetor.ttp.data.Order;
import com.ralbetor.ttp.data.RecvItem;
import com.ralbetor.ttp.data.Zipcode;

import java.util.ArrayList;

/**
 * 앱이 라이브러리에 주는 것: 이름으로 찾는 리소스, 목록 행과 대화상자의 뷰, 메뉴, 화면의 인텐트
 */
public interface ViewFactory extends ResourceLoader {
    void PayProcess(String payType, String price);

    int getStringRes(String name);

    int getIdRes(String name);

    int getLayoutRes(String name);

    int getDrawableRes(String name);

    String getString2(String name);

    String getAppCp();

    /**
     * Implementing getLayoutRes also serves ResourceLoader's getLayoutId, so code that holds only
     * a ResourceLoader sees the same ids.
     */
    default int getLayoutId(String name) {
        return getLayoutRes(name);
    }

    default int getId(String name) {
        return getIdRes(name);
    }

    // 화면들이 부르는 이름 (위의 것과 같음)
    default int getViewId(String name) { return getIdRes(name); }

    default int getStringId(String name) { return getStringRes(name); }

    default int getDrawableId(String name) { return getDrawableRes(name); }

    /**
     * This getString takes a name and returns getString2's text. It is not Context.getString(int),
     * despite the shared name.
     */
    default String getString(String name) { return getString2(name); }

    default String getMessageString(String name) { return getString2(name); }

    default String getStringByName(String name) { return getString2(name); }

    /**
     * Delegates to createItemOptionView, so changing that one method changes both.
     */
    default View makeOptionView(ItemOption option) { return createItemOptionView(option); }

    View createDivider(int margin);

    View createSpacer();

    View createCouponView(CouponItem item);

    View createStampCard(int total, int now);

    View createItemOptionView(ItemOption option);

    View createCartOptionView(String text);

    View createOrderItemView(Order order);

    View createOrderView(Order order);

    View createUserRecvAddrView(Activity act, RecvItem item, ArrayList values, String name, String tel);

    View createUserRecvSingleView(RecvItem item, ArrayList values);

    View createItemRecvAddrView(Activity act, ItemRecvField item, ArrayList values, String name, String tel);

    View createItemRecvSingleView(ItemRecvField item, ArrayList values);

    View createHistoryItemView(HistoryItem item);

    View createBannerView(Banner item);

    View createItemView(Banner item);

    View createZipcodeView(Zipcode item);

    View createAuthDialog();

    View createPayConfirmDialog(String total);

    View createKidsDialog();

    void handleMenuItem(MenuItem item);

    void inflateMenu(Menu menu);

    Intent GetIntent(int request);
}
