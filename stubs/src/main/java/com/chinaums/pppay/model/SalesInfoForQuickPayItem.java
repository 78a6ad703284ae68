// Stand-in for the ChinaUMS pay plug-in's SalesInfoForQuickPayItem (com.chinaums.pppay.model): a card's discount.
package com.chinaums.pppay.model;

public class SalesInfoForQuickPayItem {
    /** 优惠金额（分） */
    public String discountAmt;
}
