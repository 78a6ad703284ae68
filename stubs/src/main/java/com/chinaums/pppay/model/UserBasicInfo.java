// Stand-in for the ChinaUMS pay plug-in's UserBasicInfo (com.chinaums.pppay.model): the pay user's mobile
// number and account number.
package com.chinaums.pppay.model;

public class UserBasicInfo {
    public static String MOBILE = "";
    public static String ACCOUNTNO = "";
}
