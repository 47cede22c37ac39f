package com.ralbetor.ttp.data;

import android.widget.TextView;
import com.ralbetor.ttp.core.CommonUtil;

/**
* 수량선택 데이터
*/
public final class ItemCounter {
	/**
	 * 장바구니 항목 번호
	 */
	public int id;

	/**
	 * 선택한 옵션의 키 (옵션명*선택명, '$' 로 연결)
	 */
	public String optionKey = "";

	/**
	 * 선택 가능한 수량의 최소값
	 */
	public int minCount = 0;

	/**
	 * 수량 선택 메뉴의 라벨
	 */
	public String label = "";

	/**
	 * 수량 텍스트
	 */
	public TextView countView;
	
	/**
	 * 가격 텍스트
	 */
	public TextView priceView;
	
	/**
	 * 현재 선택된 수량
	 */
	public int quantity = 1;

	/**
	 * 현재 선택된 수량에 대한 가격
	 */
	public int totalPrice = 0;

	/**
	 * 현재 선택된 옵션의 단가
	 */
	public int unitPrice = 0;

	/**
	 * 현재 선택된 옵션으로 구매할 수 있는 최대 수량
	 */
	public int maxQuantity = 0;
	
	/**
	 * 수량/가격 정보 표시
	 */
	public final void refresh() {
		this.totalPrice = quantity * unitPrice;
		
		this.countView.setText(Integer.toString(quantity));
		this.priceView.setText(CommonUtil.formatWon(totalPrice));
	}
}
