/*
 * Runs the dress room screen: it fills a Gallery with dress items parsed from XMLStorage, lets the
 * player buy one item or every item with cash, and makes sure the movie files for the chosen dress
 * are on storage before handing over to DressUpActivity. A tap goes through dressup, which checks
 * ownership, level and cash, charges the item and applies its two condition effects, then calls
 * checkMovieFile. checkMovieFile compares a bundled name/size list with local file lengths;
 * differing files are queued, confirmed in askDownload and fetched by a DownloaderTask whose
 * progress messages reach downloadHandler. selectedDressName, downloadList and downloadSize carry
 * state from checkMovieFile through the download to changeDress.
 */
package com.dalmera.pet.s2.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.dalmera.pet.s1.custom.CustomDialog;
import com.dalmera.pet.s2.base.BaseActivity;
import com.dalmera.pet.s2.config.DomainConfig;
import com.dalmera.pet.s2.data.CashData;
import com.dalmera.pet.s2.data.ConditionData;
import com.dalmera.pet.s2.data.DressData;
import com.dalmera.pet.s2.data.EffectData;
import com.dalmera.pet.s2.data.GoldData;
import com.dalmera.pet.s2.data.ItemLockData;
import com.dalmera.pet.s2.data.LevelData;
import com.dalmera.pet.s2.data.XMLStorage;
import com.dalmera.pet.s2.object.EffectObject;
import com.dalmera.pet.s2.object.GalleryObject;
import com.dalmera.pet.s2.util.DownloaderTask;
import com.dalmera.pet.s2.view.element.GalleryAdapter;
import com.priterix.util.FormatHelper;
import com.priterix.util.GoogleTracker;
import com.priterix.util.R;
import com.priterix.util.RootingHelper;
import com.priterix.util.SoundHelper;

import java.io.File;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 의상실 화면
 *
 */
public class DressRoomActivity extends BaseActivity implements View.OnClickListener {
    private Gallery gallery = null;
    /**
     * Gallery row last reported by selectHandler; touchHandler highlights it and the next
     * selection clears it, so at most one row carries a background.
     */
    private View currentView = null;
    private ArrayList<GalleryObject> itemList = null;
    private GalleryAdapter adapter = null;

    private ProgressDialog downloadDialog = null;

    /**
     * Arguments for DownloaderTask: the movie directory path first, then the file names to fetch,
     * as built by checkMovieFile.
     */
    private ArrayList<String> downloadList = null;

    /**
     * Total expected size of the queued files, taken from the bundled size list; used for the
     * megabyte estimate in askDownload and as the progress bar maximum.
     */
    private int downloadSize;
    /**
     * Dress key saved by checkMovieFile so downloadHandler can apply the same dress once the
     * download completes.
     */
    private String selectedDressName;

    /**
     * 갤러리 선택시 반응
     */
    AdapterView.OnItemClickListener itemHandler = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> av, View v, int pos, long id) {
            SoundHelper.getInstance().playEft(DressRoomActivity.this, R.raw.click);
            // pos indexes itemList directly because the adapter was built on that same list in
            // setGallery.
            dressup(itemList.get(pos));
        }
    };

    /**
     * 갤러리 사이클 선택시 반응
     */
    AdapterView.OnItemSelectedListener selectHandler = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            // Clears the background of the previously selected row before remembering the new one.
            if (currentView != null)
                currentView.setBackgroundResource(android.R.color.transparent);

            currentView = view;
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {
        }
    };

    /**
     * 갤러리 터치 선택시 반응
     */
    View.OnTouchListener touchHandler = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Only a press highlights the selected row; returning false lets the Gallery still
            // handle the touch for scrolling and clicks.
            if (event.getAction() == MotionEvent.ACTION_DOWN)
                if (currentView != null)
                    currentView.setBackgroundResource(R.color.selector);
            return false;
        }
    };

    private Handler downloadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // what 0 is a progress step that adds msg.arg1 to the bar; any other what value is
            // taken as completion, closing the dialog and applying the stored dress.
            if (msg.what == 0)
                downloadDialog.setProgress(downloadDialog.getProgress() + msg.arg1);
            else {
                downloadDialog.dismiss();
                changeDress(selectedDressName);
            }
        }

    };

    private void askDownload() {
        final CustomDialog.Builder builder = new CustomDialog.Builder(this);

        builder.setCancelable(false);
        builder.setTitle(getString(R.string.msg_31));
        // Size is shown in whole megabytes rounded up by integer division plus one, e.g. 3,500,000
        // bytes gives 3 + 1 = 4; an exact 3,145,728 also shows 4.
        builder.setMessage(Html.fromHtml(getString(R.string.msg_32)
                + (downloadSize / 1024 / 1024 + 1) + getString(R.string.msg_33)).toString());

        builder.setPositiveButton(R.drawable.style_subpage_btn_yes,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        doDownload();
                        dialog.dismiss();
                    }

                });
        builder.setNegativeButton(R.drawable.style_subpage_btn_no,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Declining closes the whole screen instead of applying a dress whose
                        // movie files are not present.
                        dialog.dismiss();
                        finish();
                    }

                });

        builder.create().show();
    }

    private void buyAll() {
        int cash = 0;
        int gold = 0;
        String dressKey = "";

        // Sums every item in the list whatever its ownership, and joins all keys with no separator
        // into one code for ItemLockData.
        for (int i = 0, len = itemList.size(); i < len; i++) {
            cash += itemList.get(i).cash;
            gold += itemList.get(i).gold;
            dressKey += itemList.get(i).key;
        }

        // Ten percent off, with the discount truncated: cash 1250 gives 1250 - 125 = 1125, cash 15
        // gives 15 - 1 = 14.
        int totalC = cash - (int) (cash * 0.1);
        int totalG = gold - (int) (gold * 0.1);
        String msg = "";

        // The message quotes the discounted cash total when it is positive, otherwise the
        // discounted gold total.
        if (totalC > 0) {
            msg = getString(R.string.buy_all_msg_front) + (int) totalC
                    + getString(R.string.cash) + getString(R.string.buy_msg_back);
        } else {
            msg = getString(R.string.buy_all_msg_front) + (int) totalG
                    + getString(R.string.gold) + getString(R.string.buy_msg_back);
        }

        final String itemCode = dressKey;
        // Only the cash total is carried into the confirm handler; that is the amount compared and
        // deducted.
        final int sum = totalC;

        final CustomDialog.Builder builder = new CustomDialog.Builder(this);

        builder.setTitle(getString(R.string.buy_all_title));
        builder.setMessage(Html.fromHtml(msg).toString());

        builder.setPositiveButton(R.drawable.style_subpage_btn_yes,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // With too little cash the store opens on its cash tab and nothing is
                        // charged or unlocked.
                        if (CashData.getCash(DressRoomActivity.this) < sum) {
                            showStoreDialog(R.id.txtCash);
                        }
                        else {
                            CashData.appendCash(DressRoomActivity.this, -1 * sum);
                            ItemLockData.appendDress(DressRoomActivity.this, itemCode);

                            showMsg(getString(R.string.msg_34)
                                    + getString(R.string.buy_msg_fin_s));
                        }

                        dialog.dismiss();
                        // Runs after either branch, so the gallery rows are redrawn once the
                        // dialog closes.
                        adapter.notifyDataSetChanged();
                    }

                });
        builder.setNegativeButton(R.drawable.style_subpage_btn_no,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }

                });

        builder.create().show();
    }

    /**
     * 의상 변경 후 스테이지 이동
     *
     * @param dressName
     *            드레스 네임
     */
    private void changeDress(String dressName) {
        // Dress choice is saved before DressUpActivity starts, since that screen applies it
        // through DressData.dressUp.
        DressData.setDressShow(getApplicationContext(), true);
        DressData.setDressName(this, dressName);

        Intent intent = new Intent(this, DressUpActivity.class);
        startActivityForResult(intent, 1);

        // This screen closes right after launching the dress-up screen, so back does not return to
        // it.
        finish();
    }

    /**
     * 해당 아이템을 구매할 수 있는지 골드 및 레벨 체크
     *
     * @param item
     *            구매할 아이템
     * @param isGold
     *            골드로 구매하는지 여부
     * @return 구매 가능 여부
     */
    private boolean checkGoldAndLevel(GalleryObject item, boolean isGold) {
        boolean result = false;

        // Level is checked before price; a level shortfall only shows a notice and does not offer
        // the store.
        if (LevelData.getLevel(DressRoomActivity.this) < item.level) {
            final CustomDialog.Builder builder2 = new CustomDialog.Builder(
                    this);

            builder2.setTitle(getApplication().getString(R.string.msg_50));
            builder2.setMessage(getString(R.string.level)
                    + getString(R.string.buy_msg_fin_f));

            builder2.setPositiveButton(R.drawable.style_subpage_btn_ok,
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }

                    });

            builder2.create().show();

            return result;
        } else {
            // isGold picks which balance is compared; a shortfall opens the store on the matching
            // tab and returns false.
            if (isGold) {
                Log.e("PRITERIX",
                        GoldData.getGold(DressRoomActivity.this) + "/" + item.gold);
                if (GoldData.getGold(DressRoomActivity.this) < item.gold) {
                    showStoreDialog(R.id.txtGold);
                    return result;
                }
            } else {
                if (CashData.getCash(DressRoomActivity.this) < item.cash) {
                    showStoreDialog(R.id.txtCash);
                    return result;
                }
            }
        }

        // Reached only when neither the level check nor the balance check returned early.
        result = true;

        return result;
    }

    /**
     * 무비 파일 체그, 다운로드 유무 체크
     */
    private void checkMovieFile(String key) {
        // Per-call state is reset so a previous dress's queue and size are not reused.
        selectedDressName = key;
        downloadSize = 0;
        downloadList = new ArrayList<String>();

        HashMap<String, Long> list = new HashMap<String, Long>();
        XmlResourceParser xml = getResources().getXml(
                R.xml.movie_pre_download_list_dress);
        try {
            String name = null;
            // A name tag's text is kept until the next size tag, which stores the pair, so each
            // file must list name before size; a repeated name keeps its last size.
            while (xml.getEventType() != XmlResourceParser.END_DOCUMENT) {
                if (xml.getEventType() == XmlResourceParser.START_TAG) {
                    if (xml.getName().equals("name"))
                        name = xml.nextText();

                    if (xml.getName().equals("size"))
                        list.put(name, Long.parseLong(xml.nextText()));
                } else if (xml.getEventType() == XmlResourceParser.END_TAG) {

                }

                xml.next();
            }
        } catch (Throwable t) {
            // Any parse error is logged and the map keeps whatever pairs were read before it.
            Log.e("PRITERIX", "ERROR");
        } finally {
            xml.close();
        }

        String path = getString(R.string.movie_root_path)
                + getString(R.string.movie_app_path)
                + getString(R.string.movie_ver_path);
        String key2 = null;

        Iterator<String> keyset = list.keySet().iterator();
        while (keyset.hasNext()) {
            key2 = keyset.next();

            File f = new File(path + key2);

            // Any difference counts, including a missing file, whose length reads 0: expected
            // 2,000,000 against 0 gives 2,000,000 and the file is queued.
            long diff = list.get(key2) - f.length();
            if (diff != 0) {
                // While downloadSize is still zero the directory path is queued ahead of the
                // names, and the root, app and version directories are made one level at a time
                // because mkdir creates no parents.
                if (downloadSize == 0) {
                    downloadList.add(path);
                    new File(getString(R.string.movie_root_path)).mkdir();
                    new File(getString(R.string.movie_root_path)
                            + getString(R.string.movie_app_path)).mkdir();
                    new File(getString(R.string.movie_root_path)
                            + getString(R.string.movie_app_path)
                            + getString(R.string.movie_ver_path)).mkdir();
                }

                Log.i("PRITERIX", "key : " + key2);
                // The compound assignment narrows the long size into the int total.
                downloadSize += list.get(key2);
                downloadList.add(key2);
            }
        }

        // 만약 다운받을 파일이 없으면 의상 변경하고 종료
        if (downloadList.size() == 0) {
            changeDress(key);
        } else {
            askDownload();
        }
    }

    private void doDownload() {
        // Check network connection
        if (isOffline()) {
            // Without a connection a non-cancellable notice is shown and confirming it closes the
            // screen.
            final CustomDialog.Builder builder = new CustomDialog.Builder(this);

            builder.setTitle(getString(R.string.msg_50));
            builder.setMessage(getString(R.string.msg_54));
            builder.setCancelable(false);

            builder.setPositiveButton(R.drawable.style_subpage_btn_yes,
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }

                    });

            builder.create().show();
        } else {
            final DownloaderTask task = new DownloaderTask();
            task.setProgressHandler(downloadHandler);

            // Bar maximum is downloadSize, so it fills when the msg.arg1 steps added by
            // downloadHandler reach that total.
            downloadDialog = new ProgressDialog(this);
            downloadDialog.setCancelable(false);
            downloadDialog.setTitle(getString(R.string.msg_31));
            downloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            downloadDialog.setMax(downloadSize);
            downloadDialog.setButton(getString(R.string.cancel),
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Cancel closes the dialog, stops the task and leaves the screen
                            // without changing the dress.
                            downloadDialog.dismiss();

                            task.stop();

                            finish();
                        }
                    });
            downloadDialog.show();

            // downloadList becomes the task's varargs, directory path first.
            task.execute(downloadList.toArray(new String[downloadList.size()]));
        }
    }

    private void dressup(final GalleryObject item) {
        // -1 means the dress is not owned yet; an owned dress skips purchase and goes straight to
        // the movie check.
        int dressIdx = ItemLockData.getDressIndex(this, item.key);

        // Check buy
        if (dressIdx == -1) {
            // Check gold
            if (!checkGoldAndLevel(item, false))
                return;

            // Passing false makes the earlier check compare cash, the currency this dialog quotes
            // and charges.
            final CustomDialog.Builder builder = new CustomDialog.Builder(DressRoomActivity.this);

            builder.setTitle(getString(R.string.buy_msg_title));
            builder.setMessage(Html
                    .fromHtml(
                            item.title
                                    + getString(R.string.buy_msg_front)
                                    + FormatHelper
                                    .intToUnitOfCurrency(item.cash)
                                    + getString(R.string.cash)
                                    + getString(R.string.buy_msg_back))
                    .toString());

            builder.setPositiveButton(R.drawable.style_subpage_btn_yes,
                    new android.content.DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Confirming deducts the cash price, records ownership, applies both
                            // condition effects, then runs the movie check for this dress.
                            CashData.appendCash(DressRoomActivity.this, -1 * item.cash);
                            ItemLockData.appendDress(DressRoomActivity.this, item.key);

                            EffectData.getInstance().push(
                                    editCondition(item.categoryOne, item.valueOne));
                            EffectData.getInstance().push(
                                    editCondition(item.categoryTwo, item.valueTwo));

                            checkMovieFile(item.key);

                            dialog.dismiss();
                        }

                    });
            builder.setNegativeButton(R.drawable.style_subpage_btn_no,
                    new android.content.DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }

                    });

            builder.create().show();
        }
        // Change dress
        else {
            checkMovieFile(item.key);
        }
    }

    /**
     * Adds value to the stat chosen by category 1 to 9; any other category changes no stat but
     * still yields an EffectObject with the same pair for EffectData.
     */
    private EffectObject editCondition(int caterory, int value) {
        switch (caterory) {
            case 1:
                ConditionData.appendTried(DressRoomActivity.this, value);
                break;
            case 2:
                ConditionData.appendHunger(DressRoomActivity.this, value);
                break;
            case 3:
                ConditionData.appendBoring(DressRoomActivity.this, value);
                break;
            case 4:
                ConditionData.appendDirty(DressRoomActivity.this, value);
                break;
            case 5:
                ConditionData.appendSmart(DressRoomActivity.this, value);
                break;
            case 6:
                ConditionData.appendSexy(DressRoomActivity.this, value);
                break;
            case 7:
                ConditionData.appendPure(DressRoomActivity.this, value);
                break;
            case 8:
                ConditionData.appendCute(DressRoomActivity.this, value);
                break;
            case 9:
                ConditionData.appendPopularity(DressRoomActivity.this, value);
                break;
        }

        EffectObject object = new EffectObject();
        object.caterory = caterory;
        object.value = value;

        return object;
    }

    /**
     * Offline means there is no active network or it is not connected.
     */
    private boolean isOffline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo nai = cm.getActiveNetworkInfo();

        if (nai == null || !nai.isConnected())
            return true;
        else
            return false;
    }

    /**
     * 갤러리 셋팅
     */
    private void setGallery() {
        // A fresh list each call; the adapter is attached below even if parsing fails part way.
        itemList = new ArrayList<GalleryObject>();

        try {
            XmlPullParserFactory f = XmlPullParserFactory.newInstance();
            f.setNamespaceAware(true);
            XmlPullParser p = f.newPullParser();

            GalleryObject item = null;

            p.setInput(new StringReader(XMLStorage.Dress(1)));

            // A new GalleryObject starts at each item tag, child tags fill its fields, and it is
            // added to the list at the item end tag.
            while (p.getEventType() != XmlPullParser.END_DOCUMENT) {
                if (p.getEventType() == XmlPullParser.START_TAG) {
                    if (p.getName().equals("item"))
                        item = new GalleryObject();

                    if (p.getName().equals("title"))
                        item.title = p.nextText();

                    if (p.getName().equals("msg"))
                        item.msg = p.nextText();

                    if (p.getName().equals("key"))
                        item.key = p.nextText();

                    if (p.getName().equals("thumb"))
                        item.thumb = p.nextText();

                    if (p.getName().equals("level"))
                        item.level = Integer.parseInt(p.nextText());

                    if (p.getName().equals("categoryOne"))
                        item.categoryOne = Integer.parseInt(p.nextText());

                    if (p.getName().equals("categoryTwo"))
                        item.categoryTwo = Integer.parseInt(p.nextText());

                    if (p.getName().equals("valueOne"))
                        item.valueOne = Integer.parseInt(p.nextText());

                    if (p.getName().equals("valueTwo"))
                        item.valueTwo = Integer.parseInt(p.nextText());

                    if (p.getName().equals("cash"))
                        item.cash = Integer.parseInt(p.nextText());

                    if (p.getName().equals("gold"))
                        item.gold = Integer.parseInt(p.nextText());
                } else if (p.getEventType() == XmlPullParser.END_TAG) {
                    if (p.getName().equals("item"))
                        itemList.add(item);
                }

                p.next();
            }
        } catch (Throwable t) {
            // Any parse error stops parsing; items already added stay in the gallery.
            Log.e("PRITERIX", t.getMessage());
        }

        adapter = new GalleryAdapter(this, R.layout.adapter_dress, itemList);
        gallery.setAdapter(adapter);
        gallery.setOnItemClickListener(itemHandler);
        gallery.setOnItemSelectedListener(selectHandler);
        gallery.setOnTouchListener(touchHandler);
    }

    /**
     * 화면 요소 초기화
     */
    private void setUI() {
        gallery = (Gallery) findViewById(R.id.gallery);

        ((ImageButton) findViewById(R.id.btnBack)).setOnClickListener(this);
        ((ImageButton) findViewById(R.id.btnAllBuy)).setOnClickListener(this);

        // Reports this screen's page path to the tracker.
        GoogleTracker.run(DressRoomActivity.this, "UA-00000000-0",
                "MAIN/STGAGE/DRESS_ROOM");

        ((TextView) findViewById(R.id.txtTitle)).setText(getString(R.string.dressup_title));
    }

    private void showMsg(String msg) {
        CustomDialog.Builder b = new CustomDialog.Builder(this);
        b.setTitle(getString(R.string.msg_50));
        b.setMessage(msg);
        b.setPositiveButton(R.drawable.style_subpage_btn_ok,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }

                });
        b.create().show();
    }

    /**
     * tab is a view id passed to StoreActivity as the "tab" extra; the gold id picks the gold
     * message and any other id the cash message.
     */
    private void showStoreDialog(final int tab) {
        CustomDialog.Builder b = new CustomDialog.Builder(this);

        b.setTitle(getString(R.string.msg_50));

        if (tab == R.id.txtGold) {
            b.setMessage(Html.fromHtml(getString(R.string.msg_47)).toString());
        } else {
            b.setMessage(Html.fromHtml(getString(R.string.msg_48)).toString());
        }

        b.setPositiveButton(R.drawable.style_subpage_btn_yes,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(DressRoomActivity.this,StoreActivity.class);
                        intent.putExtra("tab", tab);
                        startActivity(intent);

                        dialog.dismiss();
                    }
                });
        b.setNegativeButton(R.drawable.style_subpage_btn_no,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        // The free-charge button is added only when the offerwall is enabled in DomainConfig.
        if (DomainConfig.SHOW_OFFERWALL())
            b.setNeutralButton(R.drawable.style_freecharge_btn, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();

                    showOfferwall(DressRoomActivity.this);
                }

            });

        b.create().show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Closes this screen whenever a screen it started returns a result.
        finish();
    }

    /**
     * 버튼 클릭 이벤트 리스너
     */
    @Override
    public void onClick(View v) {
        SoundHelper.getInstance().playEft(this, R.raw.click);
        switch (v.getId()) {
            case R.id.btnBack:
                finish();
                break;

            case R.id.btnAllBuy:
                buyAll();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dress_room);

        setUI();
        setGallery();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (hasFocus) {
            // Checked each time the window regains focus; on a rooted device a toast is shown and
            // the screen closes.
            if (RootingHelper.isRooting()) {
                Toast.makeText(this, getString(R.string.msg_45), Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }
}
