// Stand-in for ChinaUMS UnifyPay's UnifyPayRequest (com.chinaums.pppay.unify): channel ("01" WeChat,
// "02" Alipay) and the order data for it.
package com.chinaums.pppay.unify;

public class UnifyPayRequest {
    public String payChannel;
    public String payData;
}
