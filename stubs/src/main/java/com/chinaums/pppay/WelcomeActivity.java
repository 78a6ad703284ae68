// Stand-in for the ChinaUMS pay plug-in's WelcomeActivity (com.chinaums.pppay): the plug-in's entry screen;
// only the pay mode ("1", "2", "5", ...) and the amount (in fen) of the current payment are used.
package com.chinaums.pppay;

public class WelcomeActivity extends BasicActivity {
    public static String payMode = "";
    public static String payAmount = "0";
}
