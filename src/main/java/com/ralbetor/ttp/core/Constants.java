package com.ralbetor.ttp.core;

public final class Constants {
    /** 결제에 쓰는 상품권과 캐시의 종류 (화면 순서) */
    public static CharSequence[] couponItems = { "Culture Gift Card", "Game Cash", "Book Gift Card", "Happy Money", "Teencash", "Oncash" };
}
