// Stand-in for the ChinaUMS pay plug-in's UserPayItemInfo (com.chinaums.pppay.model): one bound card or account.
package com.chinaums.pppay.model;

public class UserPayItemInfo {
    public String paymentMedium;
    public String cardType;
    public String bankName;
    public String cardNum;
}
