// Stand-in for the ChinaUMS pay plug-in's PosInfo (com.chinaums.pppay.model): what the pay terminal sent.
package com.chinaums.pppay.model;

public class PosInfo {
    public String payAmount;
    public String posCurrentTime;
    public String securityModuleNum;
    public String posVersionNum;
}
