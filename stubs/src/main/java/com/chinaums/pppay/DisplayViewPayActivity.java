// Stand-in for the ChinaUMS pay plug-in's DisplayViewPayActivity (com.chinaums.pppay): the pay-code screen;
// only its current pay code is used (by PayDataBuilder).
package com.chinaums.pppay;

public class DisplayViewPayActivity extends BasicActivity {
    public static String payCode = "";
}
