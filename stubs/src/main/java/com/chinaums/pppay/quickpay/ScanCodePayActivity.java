// Stand-in for the ChinaUMS pay plug-in's ScanCodePayActivity (com.chinaums.pppay.quickpay): the scan-to-pay
// screen; only its flag "the payment was asked for by a remote app" is used.
package com.chinaums.pppay.quickpay;

import com.chinaums.pppay.BasicActivity;

public class ScanCodePayActivity extends BasicActivity {
    public static boolean isFromRemote = false;
}
