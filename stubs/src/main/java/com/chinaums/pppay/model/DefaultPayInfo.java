// Stand-in for the ChinaUMS pay plug-in's DefaultPayInfo (com.chinaums.pppay.model): the card or account
// chosen for paying (paymentMedium "9" = account, "8" = credit product, else a bank card).
package com.chinaums.pppay.model;

public class DefaultPayInfo {
    public String paymentMedium = "";
    public String bankCode = "";
    public String cardNum = "";
    public String payChannel = "";
    public String seed = "";
    public String usrsysid = "";
    public String obfuscatedId = "";
    public String accountNo = "";
}
