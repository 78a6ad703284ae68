// Stand-in for the ChinaUMS pay plug-in's DialogQuickPayActivity (com.chinaums.pppay.quickpay): the quick-pay
// dialog; the plug-in's files only name it.
package com.chinaums.pppay.quickpay;

import com.chinaums.pppay.BasicActivity;

public class DialogQuickPayActivity extends BasicActivity {
}
