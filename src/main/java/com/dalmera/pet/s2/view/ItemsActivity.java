/*
 * Lists purchasable items for one page type, read from an XML string, and lets the user buy a
 * single item or the whole list with in-game cash or gold. onCreate stores the "type" extra in
 * pageType, then setUI binds the views and setGallery parses the XML into itemList and attaches
 * the adapter. Every switch on pageType handles only R.id.btnPresent. Tapping a row calls present,
 * which checks level and balance through checkGoldAndLevel, asks for confirmation, then deducts
 * cash, records the unlock, pushes two stat effects and opens the video screen through showMovie,
 * which also closes this activity. Any shortfall leads to showStoreDialog.
 */
package com.dalmera.pet.s2.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalmera.pet.s1.custom.CustomDialog;
import com.dalmera.pet.s2.base.BaseActivity;
import com.dalmera.pet.s2.config.DomainConfig;
import com.dalmera.pet.s2.data.CashData;
import com.dalmera.pet.s2.data.ConditionData;
import com.dalmera.pet.s2.data.EffectData;
import com.dalmera.pet.s2.data.GoldData;
import com.dalmera.pet.s2.data.ItemLockData;
import com.dalmera.pet.s2.data.LevelData;
import com.dalmera.pet.s2.data.XMLStorage;
import com.dalmera.pet.s2.object.EffectObject;
import com.dalmera.pet.s2.object.GalleryObject;
import com.dalmera.pet.s2.view.element.GalleryAdapter;
import com.priterix.util.FormatHelper;
import com.priterix.util.GoogleTracker;
import com.priterix.util.R;
import com.priterix.util.RootingHelper;
import com.priterix.util.SoundHelper;

import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/*--------------------------------------------------
 * - 아이템 리스트 엑티비티
 * 
 */
public class ItemsActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * Bound in setUI and used by setGallery, so setUI must run first.
	 */
	private ListView list = null;
	/**
	 * Filled by setGallery in XML order; a row position from the ListView is used as a direct
	 * index into this list.
	 */
	private ArrayList<GalleryObject> itemList = null; //리스트형 이미지 로드를 위한 오브젝트 배열
	/**
	 * Created in setGallery; buyAll asks it to redraw after a confirmed purchase.
	 */
	private GalleryAdapter adapter = null;
	/**
	 * Set in onCreate from the "type" extra and compared against view ids such as R.id.btnPresent
	 * in each switch.
	 */
	private int pageType = -1; //페이지 구분
	
	/*--------------------------------------------------
	 * 
	 * 과정 설명
	 * 	- 리스트 아이템 클릭
	 * 
	 */
	AdapterView.OnItemClickListener clickHandler			= new AdapterView.OnItemClickListener(){
	
		@Override
		//*--------------------------------------------------
		// * - View에 적용된 클릭 이벤트 리스너
		// *
		// * @param parent
		// * @param view
		// * @param position
		// * @param id
		//---------------------------------------------------*/
		public void onItemClick(AdapterView<?> parent, View view, int position, long id){
			// The click sound plays on every row tap, even when pageType matches no case.
			SoundHelper.getInstance().playEft(ItemsActivity.this, R.raw.click);
			
			// Only the present page reacts to taps; any other pageType ignores them.
			switch(pageType){
				// * - 선물 버튼
				case R.id.btnPresent		: present(itemList.get(position)); break;
			}
		}
		
	};
	
	/*--------------------------------------------------
	 * 과정 설명
	 * 	- 모두 구매
	 * 
	 */
	private void buyAll(){
		
		// Keys are appended back to back with no separator, so keys "a1" and "b2" give "a1b2", the
		// single string later passed to ItemLockData.appendPresent.
		String itemCode				= "";
		int cashTotal			= 0;
		int goldSum			= 0;
		int size				= itemList.size();
		
		for(int i = 0;i < size;i++){
			cashTotal			+= itemList.get(i).cash;
			goldSum			+= itemList.get(i).gold;
			
			itemCode			+= itemList.get(i).key;
		}
		
		// 일괄 구매 시 10% 할인
		final int cashSum				= cashTotal - (int)(cashTotal * 0.1);
		
		String msg = "";
		// Example: cash prices 300 and 250 give cashTotal 550, a discount of (int)55.0 = 55 and
		// cashSum 495. Because the cast truncates, 105 gives a discount of 10 and a cashSum of 95.
		// The gold total is shown only when the discounted cash sum is zero.
		if(cashSum > 0){
			msg			= getString(R.string.buy_all_msg_front) + cashSum + getString(R.string.cash) + getString(R.string.buy_msg_back);
		}
		else{
			// Gold gets the same truncating 10% reduction, and only when it is the price shown.
			goldSum = goldSum - (int)(goldSum * 0.1);
			msg			= getString(R.string.buy_all_msg_front) + goldSum + getString(R.string.gold) + getString(R.string.buy_msg_back);
		}
		
		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		builder.setTitle(getString(R.string.buy_all_title));
		// The assembled text may carry HTML from string resources; fromHtml followed by toString
		// reduces it to plain text for the dialog.
		builder.setMessage(Html.fromHtml(msg).toString());
		
		// An effectively final copy lets the anonymous listener capture the concatenated key
		// string.
		final String itemCode1	= itemCode;
		builder.setPositiveButton(R.drawable.style_subpage_btn_yes,
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						
						switch(pageType){
							// * - 선물 버튼
							case R.id.btnPresent		: {
								
								// Balance is checked at confirmation time against the discounted
								// cashSum. On a shortfall it opens the store prompt and breaks out
								// of the case, but the dialog is still dismissed below.
								if(CashData.getCash(ItemsActivity.this) < cashSum){
									showStoreDialog(R.id.txtCash);
									break;
								}
								
								// Cash is deducted and then the combined key is recorded; unlike a
								// single purchase, no effects are pushed and no movie opens.
								CashData.appendCash(ItemsActivity.this, (cashSum * -1));
								ItemLockData.appendPresent(ItemsActivity.this, itemCode1);
								showMsg(getString(R.string.msg_34) + getString(R.string.buy_msg_fin_s));
								
							} break;
						}
						
						// Runs after every branch, including the shortfall path, so the adapter
						// always redraws once the user confirms.
						dialog.dismiss();
						adapter.notifyDataSetChanged();
					}
				});

		builder.setNegativeButton(R.drawable.style_subpage_btn_no,
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

		builder.create().show();
	}
	
	/*--------------------------------------------------
	 * - 해금 가능 항목 인지 확인
	 * 
	 * @param obj
	 * @param isGoldItem
	 * @return boolean
	 */
	private boolean checkGoldAndLevel(GalleryObject obj, boolean isGoldItem){
		
		// Returns true only when the level is high enough and the chosen currency covers the
		// price; each failure shows its own dialog and returns false.
		boolean flag = false;
		
		// Level is checked first, and a level shortfall shows an info dialog and skips the
		// currency check entirely.
		if(LevelData.getLevel(this) < obj.level){
			
			CustomDialog.Builder builder = new CustomDialog.Builder(this);
			builder.setTitle(getApplication().getString(R.string.msg_50));
			builder.setMessage(getString(R.string.level) + getString(R.string.buy_msg_fin_f));			
			
			builder.setPositiveButton(R.drawable.style_subpage_btn_ok,
					new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			
			builder.create().show();
			
		}
		else{
			
			if(isGoldItem){
				
				Log.e("PRITERIX", GoldData.getGold(this) + "/" + obj.gold);
				
				// An equal balance passes: with gold 100 and a price of 100, flag becomes true.
				if(GoldData.getGold(this) < obj.gold){
					showStoreDialog(R.id.txtGold);
				}
				else{
					flag = true;
				}
				
			}
			else{
				
				if(CashData.getCash(this) < obj.cash){
					showStoreDialog(R.id.txtCash);
				}
				else{
					flag = true;
				}
				
			}
			
		}
		return flag;
		
	}
	
	/*--------------------------------------------------
	 * - 조건 추가
	 * 
	 * @param ability
	 * @param point
	 */
	private EffectObject editCondition(int ability, int point){
		
		// Maps ability codes 1 to 9 onto one ConditionData stat each; any other code changes no
		// stat but still yields an EffectObject.
		switch(ability){
			case 2				: {
				ConditionData.appendHunger(this, point);
			} break;
			
			case 4				: {
				ConditionData.appendDirty(this, point);
			} break;
			
			case 3				: {
				ConditionData.appendBoring(this, point);
			} break;
			
			case 1				: {
				ConditionData.appendTried(this, point);
			} break;
			
			case 5				: {
				ConditionData.appendSmart(this, point);
			} break;
			
			case 6				: {
				ConditionData.appendSexy(this, point);
			} break;
			
			case 7				: {
				ConditionData.appendPure(this, point);
			} break;
			
			case 8				: {
				ConditionData.appendCute(this, point);
			} break;
			
			case 9			: {
				ConditionData.appendPopularity(this, point);
			} break;
		}
		
		// The returned object records the category and point for the EffectData queue, whether or
		// not a stat was changed.
		EffectObject eft  = new EffectObject();
		eft.caterory				= ability;
		eft.value					= point;
		
		return eft;
		
	}
	
	/*--------------------------------------------------
	 * - 의상 해금
	 * 
	 * @param obj
	 */
	private void glass(final GalleryObject obj){
		
		// An index of -1 means the key is not yet unlocked; an unlocked item goes straight to its
		// movie with no charge.
		if(ItemLockData.getGlassCodeIndex(this, obj.key) == -1){
			if(checkGoldAndLevel(obj, true)){

				CustomDialog.Builder builder = new CustomDialog.Builder(this);
				builder.setTitle(getString(R.string.buy_msg_title));
				builder.setMessage(Html.fromHtml(obj.title + getString(R.string.buy_msg_front) + FormatHelper.intToUnitOfCurrency(obj.gold) + getString(R.string.gold) + getString(R.string.buy_msg_back)).toString());
				
				builder.setPositiveButton(R.drawable.style_subpage_btn_yes,
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog, int which) {
								
								// Order: deduct gold, record the unlock, apply both stat effects,
								// then showMovie, which finishes this activity.
								GoldData.appendGold(ItemsActivity.this, (obj.gold * -1));
								ItemLockData.appendGlassCode(ItemsActivity.this, obj.key);
								EffectData.getInstance().push(editCondition(obj.categoryOne, obj.valueOne));
								EffectData.getInstance().push(editCondition(obj.categoryTwo, obj.valueTwo));
								showMovie(obj);
								
								dialog.dismiss();
							}
						});

				builder.setNegativeButton(R.drawable.style_subpage_btn_no,
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});

				builder.create().show();
				
			}
		}
		else{
			showMovie(obj);
		}
		
	}

	/*--------------------------------------------------
	 * - 선물 해금
	 * 
	 * @param obj
	 */
	private void present(final GalleryObject obj){
		
		// An index of -1 means the present is still locked; an owned present replays its movie
		// with no charge.
		if(ItemLockData.getPresentIndex(this, obj.key) == -1){
			if(checkGoldAndLevel(obj, false)){

				CustomDialog.Builder builder = new CustomDialog.Builder(this);
				builder.setTitle(getString(R.string.buy_msg_title));
				builder.setMessage(Html.fromHtml(obj.title + getString(R.string.buy_msg_front) + FormatHelper.intToUnitOfCurrency(obj.cash) + getString(R.string.cash) + getString(R.string.buy_msg_back)).toString());
				
				builder.setPositiveButton(R.drawable.style_subpage_btn_yes,
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog, int which) {
								
								// Same sequence as glass but paid in cash: deduct, record the key,
								// push both effects, open the movie.
								CashData.appendCash(ItemsActivity.this, (obj.cash * -1));
								ItemLockData.appendPresent(ItemsActivity.this, obj.key);
								EffectData.getInstance().push(editCondition(obj.categoryOne, obj.valueOne));
								EffectData.getInstance().push(editCondition(obj.categoryTwo, obj.valueTwo));
								showMovie(obj);
								
								dialog.dismiss();
							}
						});

				builder.setNegativeButton(R.drawable.style_subpage_btn_no,
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});

				builder.create().show();
				
			}
		}
		else{
			showMovie(obj);
		}
		
	}

	/*--------------------------------------------------
	 * - 목록 그리기
	 */
	private void setGallery(){
		
		// A fresh list on each call; the adapter below is built even if parsing fails, so any
		// items added before an error still show.
		itemList	= new ArrayList<GalleryObject>();
		
		try{
			// * - xml 파서 처리
			XmlPullParserFactory xmlParser = XmlPullParserFactory.newInstance();
			xmlParser.setNamespaceAware(true);
			XmlPullParser parser = xmlParser.newPullParser();
			
			GalleryObject gallery = null;
			switch(pageType){
				// * - 선물 리스트 생성
				case R.id.btnPresent			: {
					parser.setInput(new StringReader(XMLStorage.Present(1)));
				} break;
			}
			
			// * - xml 구조 분석
			while (parser.getEventType() != XmlPullParser.END_DOCUMENT) {
				
				// Each item start tag begins a new GalleryObject that the following child tags
				// fill; a child tag before any item tag meets a null gallery, and the exception
				// ends the parse at the catch.
				if (parser.getEventType() == XmlPullParser.START_TAG) {
					
					if (parser.getName().equals("item")) {
						gallery = new GalleryObject();
					}
					if (parser.getName().equals("title")) {
						gallery.title = parser.nextText();
					}
					if (parser.getName().equals("msg")) {
						gallery.msg = parser.nextText();
					}
					if (parser.getName().equals("key")) {
						gallery.key = parser.nextText();
					}
					if (parser.getName().equals("thumb")) {
						gallery.thumb = parser.nextText();
					}
					if (parser.getName().equals("level")) {
						// Non-numeric text makes parseInt throw, which stops parsing, but items
						// already added stay in the list.
						gallery.level = Integer.parseInt(parser.nextText());
					}
					if (parser.getName().equals("categoryOne")) {
						gallery.categoryOne = Integer.parseInt(parser.nextText());
					}
					if (parser.getName().equals("categoryTwo")) {
						gallery.categoryTwo = Integer.parseInt(parser.nextText());
					}
					if (parser.getName().equals("valueOne")) {
						gallery.valueOne = Integer.parseInt(parser.nextText());
					}
					if (parser.getName().equals("valueTwo")) {
						gallery.valueTwo = Integer.parseInt(parser.nextText());
					}
					if (parser.getName().equals("cash")) {
						gallery.cash = Integer.parseInt(parser.nextText());
					}
					if (parser.getName().equals("gold")) {
						gallery.gold = Integer.parseInt(parser.nextText());
					}
				}
				else if (parser.getEventType() == XmlPullParser.END_TAG) {
					// An object is added only on its closing item tag, so an item whose end tag
					// never arrives is not listed.
					if (parser.getName().equals("item")) {
						itemList.add(gallery);
					}
				}
				
				// nextText leaves the parser on the field's END_TAG, so this call moves past it to
				// the next event.
				parser.next();
			}
		}
		catch(Throwable e){
			// Catches Throwable so that any parse error still leaves the adapter and click
			// listener set up below.
			Log.e("PRITERIX", e.getMessage());
		}
		
		adapter = new GalleryAdapter(this, R.layout.adapter_items, itemList);
		list.setAdapter(adapter);
		list.setOnItemClickListener(clickHandler);

		
	}
	
	/*--------------------------------------------------
	 * - UI 제어
	 * 		버튼 리스너와 타이틀을 적용한다.
	 */
	private void setUI(){
		
		// Must be found here before setGallery attaches the adapter.
		list			= (ListView)findViewById(R.id.list);
		((ImageButton)findViewById(R.id.btnBack)).setOnClickListener(this);
		((ImageButton)findViewById(R.id.btnAllBuy)).setOnClickListener(this);
		
		// * - 텍스트 및 애널리스트 세팅
		switch(pageType){
		
			// * - 선물 리스트
			case R.id.btnPresent			: {
				((TextView)findViewById(R.id.txtTitle)).setText(getString(R.string.present_title));
				// Sends an analytics screen path, only for the present page.
				GoogleTracker.run(this, "UA-00000000-0", "MAIN/STGAGE/PRESENT");
			} break;
			
		}
		
	}
	
	/*--------------------------------------------------
	 * - 비디오 액티비티 호출
	 * 
	 * @param obj
	 */
	private void showMovie(GalleryObject obj){
		
		Intent intent			= new Intent(this, VideoViewActivity.class);
		// The item key identifies which movie the video screen plays.
		intent.putExtra("movie", obj.key);
		intent.putExtra("xml_movie_pre_download_list", 2);
		startActivity(intent);
		
		// Finishing removes this list from the back stack, so Back from the video does not return
		// here.
		finish();
		
	}
	
	/*--------------------------------------------------
	 * - 메시지 접근
	 * 
	 * @param text
	 */
	private void showMsg(String text){
		
		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		builder.setTitle(getString(R.string.msg_50));
		builder.setMessage(text);
		
		builder.setPositiveButton(R.drawable.style_subpage_btn_ok,
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		
		builder.create().show();
		
	}
	
	
	/*--------------------------------------------------
	 * - 스토어 액티비티 호출 다이얼로그
	 * 
	 * @param tab
	 */
	private void showStoreDialog(final int tab){
		
		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		builder.setTitle(getString(R.string.msg_50));
		// The gold tab gets msg_47 and any other tab msg_48; the same tab id is forwarded to
		// StoreActivity as the "tab" extra.
		if(tab == R.id.txtGold){
			builder.setMessage(Html.fromHtml(getString(R.string.msg_47)).toString());
		}
		else{
			builder.setMessage(Html.fromHtml(getString(R.string.msg_48)).toString());
		}
		
		// * - 페이지 이동
		builder.setPositiveButton(R.drawable.style_subpage_btn_yes,
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						
						Intent intent = new Intent(ItemsActivity.this, StoreActivity.class);
						intent.putExtra("tab", tab);
						startActivity(intent);

						dialog.dismiss();
					}
				});

		// * - 다이얼로그 종료
		builder.setNegativeButton(R.drawable.style_subpage_btn_no,
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		
		// The free-charge button appears only when DomainConfig.SHOW_OFFERWALL() is true, and it
		// closes the dialog before opening the offer wall.
		if(DomainConfig.SHOW_OFFERWALL()){
			builder.setNeutralButton(R.drawable.style_freecharge_btn,
					new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							showOfferwall(ItemsActivity.this);
						}
					});
		}

		builder.create().show();
		
	}
	
	@Override
	/*--------------------------------------------------
	 * * - View에 적용된 클릭 이벤트 리스너
	 * 
	 * @param view
	 */
	public void onClick(View view){
		SoundHelper.getInstance().playEft(this, R.raw.click);
		
		// Back closes the screen; the all-buy button opens the bulk purchase dialog.
		switch(view.getId()){
		
			case R.id.btnBack						: this.finish(); break;
			case R.id.btnAllBuy						: buyAll(); break;
		
		}
		
	}

	@Override
	/*--------------------------------------------------
	 * - 엑티비티 호출
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.items);

		// The default 0 matches no pageType case, leaving the title unset and taps ignored.
		pageType			= getIntent().getIntExtra("type", 0);
		
		// setUI must precede setGallery because setGallery uses the list view bound there.
		setUI();
		setGallery();
		
	}
	
	@Override
	/*--------------------------------------------------
	 * - 엑티비티 포커싱
	 */
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		
		// Runs on every focus gain, so whenever RootingHelper.isRooting() is true the toast shows
		// and the activity closes, even after returning from another screen.
		if(hasFocus && RootingHelper.isRooting()){
			Toast.makeText(this, getString(R.string.msg_45), Toast.LENGTH_SHORT).show();
			finish();
		}
		
	}
	
}
