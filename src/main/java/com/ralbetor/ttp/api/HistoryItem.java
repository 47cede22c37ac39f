/*
 * Holds seven public, mutable string fields, filled in order by the constructor. price and
 * salePrice are strings, so any arithmetic on them needs parsing first.
 */
package com.ralbetor.ttp.api;

/**
 * 사용자가 본 상품 (최근 본 상품 기록에 보관)
 */
public final class HistoryItem {
  public String itemCode;
  public String itemUrl;
  public String itemName;
  public String price;
  public String salePrice;
  public String cpName;
  public String itemKey;

  public HistoryItem(String itemCode, String itemUrl, String itemName, String price, String salePrice, String cpName, String itemKey) {
    this.itemCode = itemCode;
    this.itemUrl = itemUrl;
    this.itemName = itemName;
    this.price = price;
    this.salePrice = salePrice;
    this.cpName = cpName;
    this.itemKey = itemKey;
  }
}
